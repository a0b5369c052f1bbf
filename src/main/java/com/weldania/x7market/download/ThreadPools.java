/*
 * Provides two shared TaskExecutors, each created lazily under its own lock so concurrent first
 * calls get the same pool. The work pool has 8 core and 12 maximum threads, the limited pool 2 and
 * 2, and both keep idle threads alive for 5 seconds.
 */
package com.weldania.x7market.download;

/**
 * 公用线程池(提供2个线程池工作/限制),防止程序太多线程，
 */
public class ThreadPools
{
    private static Object workPoolLock = new Object();
    private static Object limitedPoolLock = new Object();
    private static TaskExecutor workPool;           // 工作池线程
    private static TaskExecutor limitedPool;        // 限制池线程
    private static Object spareLock = new Object();

    public static TaskExecutor getWorkPool()
    {
        synchronized ( workPoolLock)
        {
            if (workPool == null)
            {
                // 创建单例实例线程队列
                workPool = new TaskExecutor(8, 12, 5);
            }
        }
        return workPool;
    }

    public static TaskExecutor getLimitedPool()
    {
        synchronized( limitedPoolLock)
        {
            if (limitedPool == null)
            {
                // Two threads at most, for tasks that must not take many threads at once.
                limitedPool = new TaskExecutor(2, 2, 5);
            }
        }
        return limitedPool;
    }
}
