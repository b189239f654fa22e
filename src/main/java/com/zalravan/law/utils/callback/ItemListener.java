/*
 * Callback that hands one integer value to whoever implements it.
 */
package com.zalravan.law.utils.callback;

public interface ItemListener {
    void onItemListener(int num);
}
