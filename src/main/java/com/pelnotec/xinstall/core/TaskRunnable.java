package com.pelnotec.xinstall.core;

/**
 * Runs the task on its own thread, waits for it at most timeout seconds (0 waits without limit),
 * then runs the follow-up task whatever happened.
 */
public class TaskRunnable implements Runnable {
    private final Runnable task;
    private final Runnable then;
    long timeout;

    public TaskRunnable(Runnable task, Runnable then) {
        this.task = task;
        this.then = then;
    }

    @Override
    public void run() {
        Thread worker = new Thread(task);
        worker.start();
        try {
            worker.join(timeout * 1000L);
        } catch (InterruptedException ignored) {
        }
        then.run();
    }
}
