/*
 * Callback that receives the list position of an item to delete.
 */
package com.zalravan.law.app.mine.node.listener;

public interface DeleteItemListener {
    /**
     * 删除Item
     */
    void deleteItemClick(int postion);
}
