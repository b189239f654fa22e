/*
 * Default constants: empty red text at size 16, duration 800, a Y delta from 0 to DISTANCE (60),
 * and alpha going from 1 to 0.
 */
package com.zalravan.law.widget.goodview;

import android.graphics.Color;

public interface IGoodView {

    int DISTANCE=60;
    String TEXT="";
    int DURATION=800;
    int TEXT_SIZE=16;
    int FROM_Y_DELTA=0;
    int TO_Y_DELTA=DISTANCE;
    int TEXT_COLOR= Color.RED;
    float FROM_ALPHA=1.0f;
    float TO_ALPHA=0.0f;

}
