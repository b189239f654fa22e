/*
 * Reading-settings panel with a brightness bar, a radio that marks the bar as holding the system
 * brightness, and a text-size bar. Brightness changes are saved through SpUtil and reported to an
 * optional listener. Views are bound before listeners so the initial restore triggers no
 * callbacks, and dismissal notifies the listener before closing.
 */
package com.zalravan.law.widget.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.zalravan.law.R;
import com.zalravan.law.listener.SeekBarTextSizeChangeListener;
import com.zalravan.law.utils.ScreenBrightnessHelper;
import com.zalravan.law.utils.SizeUtils;
import com.zalravan.law.utils.SpUtil;
import com.zalravan.law.widget.TextSizeBar;

public class ReadingSetPopup extends PopupWindow implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    private final String TAG = "ReadingSetPopup";
    private AppCompatSeekBar mBrightnessSeekBar;
    private RadioButton mRadioBtn;
    /**
     * Last brightness taken from the bar, starting with the stored value.
     */
    private int mBrightness;
    private Context mContext;

    /**
     * Optional; each call on it is null-checked.
     */
    private OnSettingChangedListener mListener;
    private TextSizeBar mTextsizeSeekBar;

    public ReadingSetPopup(Activity context) {
        this.mContext = context;
        initViews();
        // initEvents runs after initViews, so the setProgress during restore fires no change
        // callback and neither unchecks the radio nor saves again.
        initEvents();
    }

    public void setOnSettingChangedListener(OnSettingChangedListener listener) {
        this.mListener = listener;
    }

    private void initViews() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.popup_reading_set_layout, null);
        setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // A fixed 100dp height, converted to pixels for this display.
        this.setHeight(SizeUtils.dip2px(mContext, 100));
        BitmapDrawable dw = new BitmapDrawable();
        this.setBackgroundDrawable(dw);
        this.setOutsideTouchable(true);
        this.setAnimationStyle(R.style.note_pop_animation_bottom);
        mBrightnessSeekBar = (AppCompatSeekBar) view.findViewById(R.id.seekbar_brightness);
        mRadioBtn = (RadioButton) view.findViewById(R.id.radiobtn);
        mTextsizeSeekBar = view.findViewById(R.id.textsize_bar);
        int systemBrightness = ScreenBrightnessHelper.getSystemBrightness(mContext);
        mBrightness = SpUtil.getBrightness(mContext);
        mBrightnessSeekBar.setProgress(mBrightness);
        // For example, stored 120 with system 120 starts the radio checked; stored 90 leaves it
        // unchecked.
        if (mBrightness == systemBrightness) {
            mRadioBtn.setChecked(true);
        } else {
            mRadioBtn.setChecked(false);
        }
    }

    @Override
    public void dismiss() {
        // The listener hears onDismiss before the window closes, including on dismissals caused by
        // outside touches.
        if (mListener != null) {
            mListener.onDismiss();
        }
        super.dismiss();
    }

    private void initEvents() {
        mBrightnessSeekBar.setOnSeekBarChangeListener(this);
        mRadioBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking snaps the bar to the system brightness. That setProgress reaches
                // onProgressChanged, which unchecks the radio, so it is re-checked below. The
                // re-check re-enters here, but setting the same progress fires no further change,
                // which ends the loop. Unchecking does nothing.
                if (isChecked) {
                    int systemBrightness = ScreenBrightnessHelper.getSystemBrightness(mContext);
                    mBrightnessSeekBar.setProgress(systemBrightness);
                    SpUtil.setBrightness(systemBrightness);
                    if (!mRadioBtn.isChecked()) {
                        mRadioBtn.setChecked(true);
                    }
                }
            }
        });
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        // Every change, whether from code or the user, unchecks the radio, stores and saves the
        // value, and notifies the listener; fromUser is not consulted.
        if (seekBar.getId() == R.id.seekbar_brightness) {
            if (mRadioBtn.isChecked()) {
                mRadioBtn.setChecked(false);
            }
            mBrightness = progress;
            SpUtil.setBrightness(progress);
            if (mListener != null) {
                mListener.onBrightnessChanged(mBrightness);
            }
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Unchecks as soon as a drag starts, before any value changes.
        if (seekBar.getId() == R.id.seekbar_brightness) {
            if (mRadioBtn.isChecked()) {
                mRadioBtn.setChecked(false);
            }
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onClick(View v) {

    }


    /**
     * Callbacks for brightness moves and for dismissal.
     */
    public interface OnSettingChangedListener {
        void onBrightnessChanged(int brightness);

        void onDismiss();
    }

    /**
     * Order matters: setProgress unchecks the radio through onProgressChanged, then this re-checks
     * it only when the brightness equals the current system brightness.
     */
    public void setBrightness(int brightness) {
        mBrightnessSeekBar.setProgress(brightness);
        if (!mRadioBtn.isChecked() && brightness == ScreenBrightnessHelper.getSystemBrightness(mContext)) {
            mRadioBtn.setChecked(true);
        }
    }

    /**
     * Last value seen from the bar, including values set through setBrightness.
     */
    public int getmBrightness() {
        return mBrightness;
    }

    public void setSizeChangeLinsener(SeekBarTextSizeChangeListener.SizeChangeListener sizeChangeListner) {
        // Only forwards to the text-size bar; this class keeps no text-size state.
        mTextsizeSeekBar.setSizeChangeListener(sizeChangeListner);
    }

    public void setTextSizeBarProgress(int fsValue) {
        mTextsizeSeekBar.setProgress(fsValue);
    }
}
