/*
 * Collects a review in a full-width popup 336 dp tall: a star rating, free text and a set of tag
 * checkboxes. Each checkbox adds or removes its fixed code in mLabels as it toggles. The submit
 * button joins those codes and hands the star count, the trimmed text and the code list to
 * OnButtonClickListener, while the cancel text only dismisses.
 */
package com.zalravan.law.utils.popwindow;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalravan.law.R;
import com.zalravan.law.utils.SizeUtils;
import com.zalravan.law.widget.LastInputEditText;
import com.zalravan.law.widget.RatingBar;

import java.util.ArrayList;

public class CommentPopWindow extends PopupWindow implements View.OnClickListener {
    private LayoutInflater inflater;
    private View contentView;
    private RatingBar ratingbar;
    private RadioGroup mRg;
    private LastInputEditText edit;
    private OnButtonClickListener mListener;
    /**
     * Codes of the checked tags, in the order they were checked: cb_time 1, cb_patience 2,
     * cb_professional 3, cb_analyze_deep 4, cb_service_quality 5, cb_serious_responsible 6.
     */
    ArrayList<String> mLabels = new ArrayList<>();


    public OnButtonClickListener getmListener() {
        return mListener;
    }

    public void setmListener(OnButtonClickListener mListener) {
        this.mListener = mListener;
    }


    /**
     * A null listener leaves mListener unset, and setmListener can supply one later.
     */
    public CommentPopWindow(Activity context, OnButtonClickListener mListener) {
        super(context);
        initView(context, mListener);
    }

    private void initView(Activity context, OnButtonClickListener mListener) {
        // The layout is inflated with no parent, so its root layout params are dropped and the
        // sizes set below decide the window's dimensions.
        this.inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.comment_pop_layout, null);
        setContentView(contentView);
        setFocusable(true);
        setWidth(RadioGroup.LayoutParams.MATCH_PARENT);
        setHeight(SizeUtils.dip2px(context, 336));
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(false);
        if (mListener != null) {
            this.mListener = mListener;
        }
        TextView button = contentView.findViewById(R.id.button);
        TextView cancle = contentView.findViewById(R.id.cancle);
        CheckBox cb_time = (CheckBox)contentView.findViewById(R.id.cb_time);
        CheckBox cb_professional = (CheckBox)contentView.findViewById(R.id.cb_professional);
        CheckBox cb_patience = (CheckBox)contentView.findViewById(R.id.cb_patience);
        CheckBox cb_analyze_deep = (CheckBox)contentView.findViewById(R.id.cb_analyze_deep);
        CheckBox cb_serious_responsible = (CheckBox)contentView.findViewById(R.id.cb_serious_responsible);
        CheckBox cb_service_quality = (CheckBox)contentView.findViewById(R.id.cb_service_quality);
        // ratingbar and edit are kept as fields because onClick reads them at submit time; the
        // checkboxes are reached only through their listeners.
        ratingbar = contentView.findViewById(R.id.ratingBar);
        edit = contentView.findViewById(R.id.edittext);
        // remove(Object) drops the matching string, so an unchecked tag leaves the list, and
        // checking it again appends it at the end.
        cb_time.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    mLabels.add("1");
                }else {
                    mLabels.remove("1");
                }
            }
        });
        cb_professional.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    mLabels.add("3");
                }else {
                    mLabels.remove("3");
                }
            }
        });
        cb_patience.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    mLabels.add("2");
                }else {
                    mLabels.remove("2");
                }
            }
        });
        cb_analyze_deep.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    mLabels.add("4");
                }else {
                    mLabels.remove("4");
                }
            }
        });
        cb_serious_responsible.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    mLabels.add("6");
                }else {
                    mLabels.remove("6");
                }
            }
        });
        cb_service_quality.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    mLabels.add("5");
                }else {
                    mLabels.remove("5");
                }
            }
        });
        // The submit button is handled by onClick below, and the popup stays open afterwards, so
        // the listener or the caller has to dismiss it.
        button.setOnClickListener(this);
        cancle.setOnClickListener(e -> {
            dismiss();
        });

    }

    /**
     * Does nothing if no listener is set. Joins mLabels with commas and no trailing comma:
     * checking cb_time and then cb_patience gives "1,2", and with nothing checked the label is the
     * empty string. The comment text is trimmed and may be empty.
     */
    @Override
    public void onClick(View view) {
        if (mListener != null) {
            String string= edit.getText().toString().trim();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < mLabels.size(); i++) {
                if (i==mLabels.size()-1){
                    sb.append(mLabels.get(i));
                }else {
                    sb.append(mLabels.get(i)+",");
                }
            }
            mListener.onClick(ratingbar.getStarNum(), string, sb.toString());
        }
    }

    /**
     * star comes from RatingBar.getStarNum, comment is the trimmed input and label is the
     * comma-joined code list.
     */
    public interface OnButtonClickListener {
        void onClick(int star, String comment,String label);
    }

}
