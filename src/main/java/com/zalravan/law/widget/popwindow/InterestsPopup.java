/*
 * Bottom popup listing interests as tags. Tapping a tag flips the selected flag of the matching
 * bean and restyles the tag; the confirm button runs the caller's listener. The caller's list is
 * kept by reference, so toggles change its beans directly, and getSelected reads those flags back.
 * The activity window is dimmed to 0.5 and restored to 1 on dismissal.
 */
package com.zalravan.law.widget.popwindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import com.zalravan.law.R;
import com.zalravan.law.model.InterestsInfo;
import com.zalravan.law.widget.TagContainerLayout;

import java.util.ArrayList;
import java.util.List;

public class InterestsPopup extends PopupWindow {

    private Activity mContext;
    private List<InterestsInfo.DataBean> mData;

    public InterestsPopup(Activity context, View.OnClickListener itemsOnClick, List<InterestsInfo.DataBean> mData) {
        this.mContext = context;
        this.mData = mData;
        initViews(itemsOnClick);
    }

    private void initViews(View.OnClickListener itemsOnClick) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_interests_popup, null);
        setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        BitmapDrawable dw = new BitmapDrawable();
        this.setBackgroundDrawable(dw);
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.note_pop_animation_bottom);
        setOnDismissListener(() -> backgroundAlpha(1f));
        // Dimming here and again in showAtLocation means the activity is dimmed from construction
        // on, and dimmed again when the popup is shown after an earlier dismissal.
        backgroundAlpha(0.5f);
        TagContainerLayout interestsTag = view.findViewById(R.id.tag_interests_choose);
        // position is the index passed when the tag was added below, so it addresses mData
        // directly; tag order has to match list order.
        interestsTag.setOnInterestPopupTagClickListener((position, interestTagView) -> {
            mData.get(position).setSelected(!mData.get(position).isSelected());
            if (mData.get(position).isSelected()) {
                interestTagView.setTextColor(Color.parseColor("#FFFFFF"));
                interestTagView.setBackground(mContext.getResources().getDrawable(R.drawable.shape_interest_bg_selected));
            } else {
                interestTagView.setTextColor(Color.parseColor("#888888"));
                interestTagView.setBackground(mContext.getResources().getDrawable(R.drawable.shape_interest_bg_unselected));
            }
        });
        // Each tag gets its list index and starting selected state; an empty list leaves the
        // container without tags.
        for (int i = 0; i < mData.size(); i++) {
            InterestsInfo.DataBean interests = mData.get(i);
            interestsTag.addInterestPopupTag(interests.getInterestName(), i, interests.isSelected());
        }
        Button btConfirm = view.findViewById(R.id.bt_confirm);
        // Nothing here dismisses on confirm; that is left to the passed listener.
        btConfirm.setOnClickListener(itemsOnClick);
    }

    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        mContext.getWindow().setAttributes(lp);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Re-applies the dim before each show, since the dismiss listener reset it to 1.
        backgroundAlpha(0.5f);
        super.showAtLocation(parent, gravity, x, y);
    }

    /**
     * 获取选中的Info
     */
    public List<InterestsInfo.DataBean> getSelected(){
        List<InterestsInfo.DataBean> selectData=new ArrayList<>();
        for (int i=0;i<mData.size();i++){
            if (mData.get(i).isSelected()){
                selectData.add(mData.get(i));
            }
        }
        return selectData;
    }
}
