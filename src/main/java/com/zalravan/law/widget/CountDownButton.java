/*
 * A button whose start runs a 60-second CountDownTimer: while it runs the button is disabled and
 * shows the seconds left followed by tickText, and when it ends or is cancelled the saved text and
 * enabled state come back. Detaching from the window cancels the timer.
 */
package com.zalravan.law.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * 获取验证码按钮: start() disables the button and shows the seconds left, followed by the tick
 * text, for 60 seconds; then the text set before start comes back and the button is enabled
 * again.
 */
public class CountDownButton extends AppCompatButton {
    private static final long COUNT_DOWN_MILLIS = 60 * 1000;
    private String tickText = "s";
    private CharSequence normalText;
    private CountDownTimer timer;

    public CountDownButton(Context context) {
        super(context);
    }

    public CountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTickText(String tickText) {
        this.tickText = tickText;
    }

    public void start() {
        // Cancelling first restores the saved text, so restarting mid-count saves the label, not a
        // countdown value.
        cancel();
        normalText = getText();
        setEnabled(false);
        timer = new CountDownTimer(COUNT_DOWN_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up: 59,400 ms left shows 60, 400 ms shows 1.
                setText((millisUntilFinished + 999) / 1000 + tickText);
            }

            @Override
            public void onFinish() {
                // Cleared so a later cancel, such as on detach, does not restore the text a second
                // time.
                timer = null;
                setText(normalText);
                setEnabled(true);
            }
        };
        timer.start();
    }

    private void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
            setText(normalText);
            setEnabled(true);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancel();
        super.onDetachedFromWindow();
    }
}
