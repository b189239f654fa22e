/*
 * Callback that receives how many tasks were still queued after a finished task was taken.
 */
package com.zalravan.law.rongcloud.legalaidservices.chathistory.taskmanager;

public interface OnTaskListener {
    void onTask(int remainTask);
}
