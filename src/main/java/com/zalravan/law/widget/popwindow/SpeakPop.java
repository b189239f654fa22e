/*
 * Bottom panel for speech settings. It restores the stored speed and speaker into a seek bar and
 * two radio buttons, then forwards speed changes and voice taps to mListener. Cancel asks the
 * listener to stop speaking and closes the panel. It uses the no-argument PopWindow constructor,
 * so only the content built here is shown.
 */
package com.zalravan.law.widget.popwindow;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.tts.client.SpeechSynthesizer;
import com.zalravan.law.R;
import com.zalravan.law.utils.SizeUtils;
import com.zalravan.law.utils.SpUtil;

public class SpeakPop extends PopWindow {


    public interface OnButtonClickListener {
        void onMaleClick();

        void onFemaleClick();

        void onStopSpeak();

        void onSpeedChange(int progress);
    }

    /**
     * Must be set before the user interacts, because none of the calls on it are null-checked.
     */
    private OnButtonClickListener mListener;

    public OnButtonClickListener getmListener() {
        return mListener;
    }

    public void setmListener(OnButtonClickListener mListener) {
        this.mListener = mListener;
    }

    public SpeakPop(Activity context){
        super();
        View view = LayoutInflater.from(context).inflate(R.layout.popup_speak_layout, null);
        setContentView(view);
        setAnimationStyle(R.style.note_pop_animation_bottom);
        setFocusable(true);
        setTouchable(true);
        BitmapDrawable dw = new BitmapDrawable();
        setBackgroundDrawable(dw);
        setOutsideTouchable(true);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(SizeUtils.dip2px(context,200f));
        SeekBar seekBar=view.findViewById(R.id.seekbar);
        RadioButton male=view.findViewById(R.id.male);
        RadioButton female=view.findViewById(R.id.female);
        TextView tvCancle=view.findViewById(R.id.cancle);
        String speed = SpUtil.getData(SpeechSynthesizer.PARAM_SPEED);
        String speeker = SpUtil.getData(SpeechSynthesizer.PARAM_SPEAKER);
        // The stored speed must be an integer string, or parseInt throws. This runs before the
        // seek listener is attached, so restoring does not call mListener.
        seekBar.setProgress(Integer.parseInt(speed));
        // A stored "1" selects male; any other value selects female.
        if (speeker.equals("1")){
            male.setChecked(true);
        }else{
            female.setChecked(true);
        }
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Fires for every change made after this point, including changes from code.
                mListener.onSpeedChange(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        male.setOnClickListener(v -> {
            mListener.onMaleClick();
        });
        female.setOnClickListener(v -> {
            mListener.onFemaleClick();
        });
        tvCancle.setOnClickListener(v -> {
            // onStopSpeak runs before dismissal here; outside taps and the back key dismiss
            // without calling it.
            mListener.onStopSpeak();
            dismiss();
        });
    }
}
