/*
 * A CountDownTimer that ticks once a second. Each tick writes the remaining time into an optional
 * TextView, and the finish event goes to an optional TimeFinishListener. The display view and the
 * listener can be set after construction, and each is null-checked before use.
 */
package com.zalravan.law.app.examination.util;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.zalravan.law.app.examination.listener.TimeFinishListener;

/**
 * 倒计时方法
 */
public class CountdownTime extends CountDownTimer {
    private TextView textView;
    private TimeFinishListener listener;

    public CountdownTime(long timeStamp) {
        // The total duration in milliseconds, with a tick interval of 1000 ms.
        super(timeStamp, 1000);
    }

    public TextView getDisplayView() {
        return textView;
    }

    public void setDisplayView(TextView view) {
        this.textView = view;
    }

    public TimeFinishListener getListener() {
        return listener;
    }

    public void setListener(TimeFinishListener listener) {
        this.listener = listener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (textView != null) {
            String myFormat = getMyformat(millisUntilFinished);
            textView.setText(myFormat);
        }
    }

    @Override
    public void onFinish() {
        if (listener != null) {
            listener.onTimeFinish();
        }
    }

    /**
     * Splits the milliseconds into days, hours, minutes and seconds by subtracting the larger
     * units in turn. Days and hours are printed only when non-zero, while minutes and seconds are
     * always padded to two digits. Example: 3,725,000 ms gives 1 h, 2 min and 5 s, so the result
     * is "01:02:05", and 125,000 ms gives "02:05".
     */
    private String getMyformat(long mss) {
        long days = mss / 86400000;//86400000 = 1天
        long hours = (mss - days * 86400000) / (60 * 60 * 1000);
        long minutes = (mss - days * 86400000 - hours * 3600000) / (60 * 1000);//1小时=3600000 毫秒 1分钟=60000 毫秒
        long second = (mss - days * 86400000 - hours * 3600000 - minutes * 60000) / 1000;
        String time = "";
        if (days != 0) {
            time += days + "天:";
        }
        if (hours > 9) {
            time += hours + ":";
        } else if (hours > 0) {
            time += "0" + hours + ":";
        }

        if (minutes > 9) {
            time += minutes + ":";
        } else {
            time += "0" + minutes + ":";
        }

        if (second > 9) {
            time += second;
        } else {
            time += "0" + second;
        }
        return time;
    }
}
