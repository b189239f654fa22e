/*
 * Worker thread that blocks on a shared queue, takes tasks one at a time and runs each one on this
 * thread. It passes each task the listener and the queue size left after the take. quit clears the
 * running flag and interrupts the thread, which wakes a blocked take. The loop then stops between
 * tasks or while waiting.
 */
package com.zalravan.law.rongcloud.legalaidservices.chathistory.taskmanager;

import java.util.concurrent.BlockingQueue;

public class TaskExecutor extends Thread {
    private BlockingQueue<ITask> mTaskQueue;
    private boolean isRunning = true;
    private OnTaskListener mOnTaskListener;

    public TaskExecutor(BlockingQueue<ITask> taskQueue, OnTaskListener onTaskListener) {
        this.mTaskQueue = taskQueue;
        setOnTaskListener(onTaskListener);
    }

    private void setOnTaskListener(OnTaskListener onCheckListener) {
        this.mOnTaskListener = onCheckListener;
    }

    public void quit() {
        isRunning = false;
        interrupt();
    }

    @Override
    public void run() {
        while (isRunning) {//只有运行标志为true时才执行任务
            ITask task;
            try {
                task = mTaskQueue.take();//取出队列头部的任务
            } catch (InterruptedException e) {
                if (!isRunning)//如果在等待新任务的过程中取消了当前线程
                {
                    interrupt();//恢复中断状态
                    break;//退出循环
                }
                // An interrupt that arrives while the flag is still true is ignored, and the wait
                // resumes.
                continue;
            }
            // The size is read after take, so with three tasks queued the first run gets 2 and the
            // last gets 0.
            task.run(mOnTaskListener, mTaskQueue.size());//执行任务,并传递队列中剩余任务的个数
        }
    }
}
