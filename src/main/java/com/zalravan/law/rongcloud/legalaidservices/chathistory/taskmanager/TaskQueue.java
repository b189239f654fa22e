package com.zalravan.law.rongcloud.legalaidservices.chathistory.taskmanager;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Queue of tasks worked off by a fixed number of TaskExecutor threads; with one executor the tasks
 * run one at a time, in the order they were added.
 */
public class TaskQueue {
    private final BlockingQueue<ITask> mTaskQueue = new LinkedBlockingQueue<>();
    private final TaskExecutor[] mTaskExecutors;

    public TaskQueue(int executorCount) {
        mTaskExecutors = new TaskExecutor[executorCount];
    }

    public void add(ITask task) {
        mTaskQueue.add(task);
    }

    public int getTaskQueueSize() {
        return mTaskQueue.size();
    }

    /**
     * Starts the executors. They are daemon threads, so an idle queue does not keep the process
     * alive.
     */
    public void start(OnTaskListener onTaskListener) {
        for (int i = 0; i < mTaskExecutors.length; i++) {
            mTaskExecutors[i] = new TaskExecutor(mTaskQueue, onTaskListener);
            mTaskExecutors[i].setDaemon(true);
            mTaskExecutors[i].start();
        }
    }
}
