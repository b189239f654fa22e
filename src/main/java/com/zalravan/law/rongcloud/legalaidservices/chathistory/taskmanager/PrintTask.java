/*
 * Demo task that sleeps half a second, prints its id and reports the remaining count. main queues
 * ten of these and prints each count the listener receives.
 */
package com.zalravan.law.rongcloud.legalaidservices.chathistory.taskmanager;

public class PrintTask implements ITask {
    private int id;

    public PrintTask(int id) {
        this.id = id;
    }

    @Override
    public void run(OnTaskListener onTaskListener, int taskQueueSize) {
        // An interrupt cuts the sleep short and is swallowed, so the id is still printed and the
        // listener still called.
        try {
            Thread.sleep(500);//停500毫秒,模拟任务执行
        } catch (InterruptedException e) {

        }
        System.out.println("id是：" + id);
        onTaskListener.onTask(taskQueueSize);
    }

    public static void main(String... args) {
        TaskQueue tq = new TaskQueue(1);
        for (int i = 0; i < 10; i++) {
            tq.add(new PrintTask(i));
        }

        System.out.println("taskQueueSize：" + tq.getTaskQueueSize());
        tq.start(new OnTaskListener() {
            @Override
            public void onTask(int remainTask) {
                System.out.println("taskQueueSize：" + remainTask);
            }
        });
    }

}
