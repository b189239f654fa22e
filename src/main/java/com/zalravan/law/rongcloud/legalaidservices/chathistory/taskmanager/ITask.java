/*
 * Job contract: run does the work, then reports the remaining queue count to the listener.
 */
package com.zalravan.law.rongcloud.legalaidservices.chathistory.taskmanager;

public interface ITask {
    void run(OnTaskListener onTaskListener, int taskQueueSize);
}
