/*
 * Shows a bottom popup with two radio choices, rb_legal_work_day and rb_custom, and reports each
 * selection change to an ItemListener using the checked button's view id. This code checks neither
 * button at the start. Clicking a button that ends up checked dismisses the popup.
 */
package com.zalravan.law.utils.popwindow;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zalravan.law.R;
import com.zalravan.law.utils.callback.ItemListener;

public class WorkDayPopWindow extends PopupWindow implements RadioGroup.OnCheckedChangeListener{
    private View contentView;
    private LayoutInflater inflater;
    private RadioGroup mRg;
    private RadioButton mIegalWorkDay,mCustom;
    private ItemListener listener;


    public WorkDayPopWindow(Activity context, ItemListener listener) {
        super(context);
        initView(context,listener);
    }

    private void initView(Activity activity, ItemListener listener) {
        inflater = LayoutInflater.from(activity);
        contentView = inflater.inflate(R.layout.pop_work_day, null);
        setContentView(contentView);
        setFocusable(true);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.note_pop_animation_bottom);
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(false);
        // A null listener leaves the field null, and onCheckedChanged checks for that before
        // calling it.
        if (listener!=null){
            this.listener = listener;
        }

        mRg = (RadioGroup) contentView.findViewById(R.id.rg_pop_set);
        mIegalWorkDay = contentView.findViewById(R.id.rb_legal_work_day);
        mCustom = contentView.findViewById(R.id.rb_custom);

        mRg.setOnCheckedChangeListener(this);
        mIegalWorkDay.setOnClickListener(v -> {
            // Clicking the option that is already checked keeps it checked, so the popup dismisses
            // without a change being reported.
            if (mIegalWorkDay.isChecked()){
                dismiss();
            }
        });
        mCustom.setOnClickListener(v -> {
            if (mCustom.isChecked()){
                dismiss();
            }
        });
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
       if (listener!=null){
           listener.onItemListener(checkedId);
       }
    }
}
