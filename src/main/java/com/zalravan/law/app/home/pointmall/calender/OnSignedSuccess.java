/*
 * Declares one callback method that takes no arguments and returns nothing.
 */
package com.zalravan.law.app.home.pointmall.calender;

public interface OnSignedSuccess {
    void OnSignedSuccess();
}
