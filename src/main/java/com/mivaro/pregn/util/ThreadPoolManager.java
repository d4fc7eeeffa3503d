package com.mivaro.pregn.util;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A single process-wide instance is created when the class loads. It has CPU-count core threads
 * and at most 2 × CPU + 4 threads (8 cores gives 20). Extra idle threads end after 1 second, and
 * 20 tasks can wait in the executor's own queue.
 */
public class ThreadPoolManager {

    private static int corePoolSize = Runtime.getRuntime().availableProcessors();
    private static int maximumPoolSize = Runtime.getRuntime()
            .availableProcessors() * 2 + 4;
    private static int keepAliveTime = 1;

    static ThreadPoolManager threadPoolManager = new ThreadPoolManager();

    BlockingQueue<Runnable> taskQueue = new ArrayBlockingQueue<Runnable>(500);

    /**
     * When the executor is full, a rejected task is parked in taskQueue (capacity 500), waiting up
     * to 1 second for room. If there is still no room, or the wait is interrupted, the task is
     * dropped; a task that is a Future is cancelled, so its get() throws CancellationException
     * instead of waiting for ever. An interrupt is set again on the thread.
     */
    RejectedExecutionHandler rejectedExecutionHandler = new RejectedExecutionHandler() {

        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
            try {
                if (!taskQueue.offer(r, 1000, TimeUnit.MILLISECONDS) && r instanceof Future)
                    ((Future<?>) r).cancel(false);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                if (r instanceof Future)
                    ((Future<?>) r).cancel(false);
            }
        }
    };

    /**
     * Every 50 ms this moves one parked task back into the executor. If the executor rejects it
     * again, the handler parks it again.
     */
    Runnable runnable = new Runnable() {
        public void run() {
            if (taskQueue == null || taskQueue.isEmpty())
                return;
            try {
                Runnable taskRun = taskQueue.take();
                threadPool.execute(taskRun);
            } catch (InterruptedException e) {
            }
        }
    };

    ScheduledExecutorService scheduledExecutorService = Executors
            .newScheduledThreadPool(1);
    private final ThreadPoolExecutor threadPool;

    private ThreadPoolManager() {
        scheduledExecutorService.scheduleWithFixedDelay(runnable, 0, 50,
                TimeUnit.MILLISECONDS);
        threadPool = new ThreadPoolExecutor(corePoolSize, maximumPoolSize,
                keepAliveTime, TimeUnit.SECONDS,
                new ArrayBlockingQueue<Runnable>(20), rejectedExecutionHandler);
    }

    public static ThreadPoolManager getInstance() {
        return threadPoolManager;
    }

    /**
     * submit captures any exception from the task in the Future, and this method discards it, so
     * the exception is never thrown or logged here.
     */
    public void addExecuteTask(Runnable task) {
        if (task != null)
            threadPool.submit(task);
    }

    public <T> Future<T> addExecuteTask(Callable<T> task) {
        if (task != null) {
            return threadPool.submit(task);
        }
        return null;
    }

    public void removeExecuteTask(Runnable task) {

        if (task != null)
            threadPool.remove(task);
    }

}
