/*
 * Callback contract for a tapped share item, passing the usual AdapterView click arguments plus a
 * typed value, and a separate back notification.
 */
package com.zalravan.law.utils.share;

import android.view.View;
import android.widget.AdapterView;

public interface ShareListener<T> {
    /**
     * share item click back
     */
    void onItemListener(AdapterView<?> parent, View view, int position, long id, T type);

    void onHandlerBack();
}
