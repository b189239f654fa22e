/*
 * Shows a small popup of four radio buttons for choosing a text size and reports each selection
 * change to an ItemListener. The constructor's checkedPostion picks the initially checked button
 * before the change listener is attached, so that preset is not reported. Clicking a checked size
 * button, or the cancel text, dismisses the popup.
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
import android.widget.TextView;

import com.zalravan.law.R;
import com.zalravan.law.utils.callback.ItemListener;

/**
 * Description: 设置字体大小
 */
public class TextSizePopWindow extends PopupWindow implements RadioGroup.OnCheckedChangeListener{
    private View contentView;
    private LayoutInflater inflater;
    private RadioGroup mRg;
    private RadioButton mSmall,mMiddle,mBig,mBigger;
    private ItemListener listener;


    public TextSizePopWindow(Activity context, int checkedPostion, ItemListener listener) {
        super(context);
        initView(context, checkedPostion,listener);
    }

    private void initView(Activity activity, int checkedPostion, ItemListener listener) {
        inflater = LayoutInflater.from(activity);
        contentView = inflater.inflate(R.layout.pop_textsize, null);
        setContentView(contentView);
        setFocusable(true);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(false);
        if (listener!=null){
            this.listener = listener;
        }

        mRg = (RadioGroup) contentView.findViewById(R.id.rg_pop_textsize);
        mSmall = contentView.findViewById(R.id.rb_small);
        mMiddle = contentView.findViewById(R.id.rb_middle);
        mBig = contentView.findViewById(R.id.rb_big);
        mBigger = contentView.findViewById(R.id.rb_bigger);
        // Positions 0 to 3 map to small, middle, big and bigger; any other value leaves no button
        // checked.
        switch (checkedPostion){
            case 0:
                mSmall.setChecked(true);
                break;
            case 1:
                mMiddle.setChecked(true);
                break;
            case 2:
                mBig.setChecked(true);
                break;
            case 3:
                mBigger.setChecked(true);
                break;
        }

        // This is registered only after the preset above, so checking the initial button does not
        // call the listener.
        mRg.setOnCheckedChangeListener(this);
        mSmall.setOnClickListener(v -> {
            // A radio button stays checked when it is clicked again, so tapping the current size
            // still dismisses the popup without reporting a change.
            if (mSmall.isChecked()){
                dismiss();
            }
        });
        mMiddle.setOnClickListener(v -> {
            if (mMiddle.isChecked()){
                dismiss();
            }
        });
        mBig.setOnClickListener(v -> {
            if (mBig.isChecked()){
                dismiss();
            }
        });
        mBigger.setOnClickListener(v -> {
            if (mBigger.isChecked()){
                dismiss();
            }
        });

        TextView cancleTv = contentView.findViewById(R.id.tv_textsize_cancel);
        cancleTv.setOnClickListener(v -> {
            dismiss();
        });
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
       if (listener!=null){
           // This passes the checked button's view id, such as R.id.rb_big, not the 0 to 3
           // position that the constructor takes.
           listener.onItemListener(checkedId);
       }
    }

}
