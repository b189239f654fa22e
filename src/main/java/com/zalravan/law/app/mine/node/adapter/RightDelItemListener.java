/*
 * Receives the position of a row whose swiped-open delete button was tapped.
 */
package com.zalravan.law.app.mine.node.adapter;

public interface RightDelItemListener {

    void delOnItemListener(int position);

}
