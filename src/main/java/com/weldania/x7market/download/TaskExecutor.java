/*
 * Wraps a ThreadPoolExecutor that submit builds on first use and rebuilds whenever the last one is
 * shut down or terminated. It uses the sizes and keep-alive seconds given to the constructor. Each
 * task is wrapped in a QueuedTask that remembers its Runnable, so removeTask can find a task still
 * waiting in the queue and take it out. The queue is an unbounded LinkedBlockingQueue, so
 * ThreadPoolExecutor adds threads beyond corePoolSize only if the queue refuses a task.
 */
package com.weldania.x7market.download;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 任务执行队列线程池类
 *
 */
public class TaskExecutor
{
    private int               corePoolSize     = 0;
    private int               maxPoolSize      = 0;
    private long              keepAliveSeconds = 0;

    private ThreadPoolExecutor executor;

    public TaskExecutor(int corePoolSize, int maxPoolSize, long keepAliveSeconds)
    {
        this.corePoolSize = corePoolSize;
        this.maxPoolSize = maxPoolSize;
        this.keepAliveSeconds = keepAliveSeconds;
    }

    public synchronized Future<?> submit(Runnable task)
    {
        if (task == null)
        {
            // A null task is not queued, and the caller gets null in place of a Future.
            return null;
        }
        // 过程中关闭后重新创建或者为空情况
	    if (executor == null || executor.isShutdown() || executor.isTerminated())
	    {
		     // 存活时间的度量单位:秒
		    TimeUnit unit = TimeUnit.SECONDS;
		     // 阻塞新的任务队列（BlockingQueue）
		    BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>();
		     // 创建新的的工厂方法
		    ThreadFactory threadFactory = Executors.defaultThreadFactory();
		     // 丢弃任务的拒绝策略
	        RejectedExecutionHandler handler = new ThreadPoolExecutor.DiscardPolicy();

	        executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAliveSeconds, unit, workQueue,
	                threadFactory, handler);
	    }
        // Queued as a QueuedTask, so removeTask can find it by the runnable it wraps.
        QueuedTask future = new QueuedTask(task);
        executor.execute(future);
        return future;
    }

    /**
    * 移除相应任务
    * @param task 要移除的任务
    */
    public boolean removeTask (Runnable task){
	    // Needs an executor, so submit must have run at least once first. Only tasks still waiting
	    // are found; running or finished ones give false. The match is by identity, and only the
	    // first one found is removed.
	    for (Runnable queued : executor.getQueue())
	    {
	        if (queued instanceof QueuedTask && ((QueuedTask) queued).task == task)
	        {
	            return executor.getQueue().remove(queued);
	        }
	    }
	    return false;
    }

    /**
     * FutureTask built with a null result, keeping the wrapped Runnable so removeTask can compare
     * it.
     */
    private static class QueuedTask extends FutureTask<Object>
    {
        final Runnable task;

        QueuedTask(Runnable task)
        {
            super(task, null);
            this.task = task;
        }
    }

    // The other names callers use for submit and removeTask.
    public void execute(Runnable task) { submit(task); }
    public boolean remove(Runnable task) { return removeTask(task); }
    public boolean cancel(Runnable task) { return removeTask(task); }

}
