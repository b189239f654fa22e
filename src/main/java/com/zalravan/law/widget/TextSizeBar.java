/*
 * A seek bar for picking one of four text sizes, 75, 100, 125 or 150, shown as progress 0, 10, 20
 * and 30. Only the AttributeSet constructor inflates the layout, finds the bar and moves it to the
 * size stored through SpUtil. setSizeChangeListener wraps a size callback in a
 * SeekBarTextSizeChangeListener, which handles the user's drags. setProgress moves the bar
 * directly and reports the chosen size.
 */
package com.zalravan.law.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.zalravan.law.R;
import com.zalravan.law.listener.SeekBarTextSizeChangeListener;
import com.zalravan.law.utils.SpUtil;

public class TextSizeBar extends LinearLayout {
    private SeekBar seekBar;
    private SeekBarTextSizeChangeListener.SizeChangeListener mListener;
    /**
     * Set only by the two-argument constructor; the listener built in setSizeChangeListener
     * receives it.
     */
    private Context mContext;
    public TextSizeBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TextSizeBar(Context context) {
        super(context);
    }

    public TextSizeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.textsize_seekbar_layout, this);
        seekBar = findViewById(R.id.curse_item_progress_tv);
        int fontSize = SpUtil.getTextSize();
        // This runs before any listener can be set, so restoring the saved size only moves the bar
        // and notifies no one.
        setProgress(fontSize);
    }

    public void setSizeChangeListener(SeekBarTextSizeChangeListener.SizeChangeListener listener){
        this.mListener = listener;
        // Each call builds a new wrapper and installs it on the bar, replacing the one from any
        // earlier call.
        SeekBarTextSizeChangeListener seekBarTextSizeChangeListener = new SeekBarTextSizeChangeListener(mContext);
        seekBarTextSizeChangeListener.setSizeChangeListener(mListener);
        seekBar.setOnSeekBarChangeListener(seekBarTextSizeChangeListener);
    }

    /**
     * Moves the bar to the position for a size and, if a listener is set, reports that size. For
     * example, 125 gives progress 20 and sizechange(125).
     */
    public void setProgress(int textsize){
        switch(textsize){
            case 75:
                seekBar.setProgress(0);
                if(mListener != null ){
                    mListener.sizechange(75);
                }
                break;
            case 100:
                seekBar.setProgress(10);
                if(mListener != null ){
                    mListener.sizechange(100);
                }
                break;
            case 125:
                seekBar.setProgress(20);
                if(mListener != null ){
                    mListener.sizechange(125);
                }
                break;
            case 150:
                seekBar.setProgress(30);
                if(mListener != null ){
                    mListener.sizechange(150);
                }
                break;
            // Any other size, such as 110, falls back to progress 10 and reports 100.
            default:
                seekBar.setProgress(10);
                if(mListener != null ){
                    mListener.sizechange(100);
                }
                break;
        }
    }
}
