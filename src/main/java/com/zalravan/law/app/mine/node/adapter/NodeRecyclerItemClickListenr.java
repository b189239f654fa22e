/*
 * Receives a row tap made outside manager mode, with the row's position.
 */
package com.zalravan.law.app.mine.node.adapter;

import android.view.View;

public interface NodeRecyclerItemClickListenr {
    void onNodeRecyclerItemClick(View view, int position);
}
