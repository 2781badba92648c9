/*
 * Runs blocking work, such as Hessian remote calls, on one shared pool. getLongPool lazily creates
 * a single ThreadPoolProxy under a lock, and that proxy builds its ThreadPoolExecutor only on the
 * first execute.
 */
package com.solrazo.appjkkc.manager;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * @ClassName ThreadManager
 * @Description 线程池管理：耗时任务（如Hessian远程调用）放进长任务线程池执行
 */
public class ThreadManager {
	private static final Object LOCK = new Object();
	private static ThreadPoolProxy longPool;

	/** 长任务线程池：网络等会阻塞的任务 */
	public static ThreadPoolProxy getLongPool() {
		synchronized (LOCK) {
			if (longPool == null) {
				// This gives three core threads and five at most, and idle threads end after 5000
				// ms.
				longPool = new ThreadPoolProxy(3, 5, 5000L);
			}
			return longPool;
		}
	}

	/**
	 * 线程池代理：第一次执行任务时才创建线程池
	 */
	public static class ThreadPoolProxy {
		private ThreadPoolExecutor pool;
		private final int corePoolSize;
		private final int maximumPoolSize;
		private final long keepAliveTime;

		private ThreadPoolProxy(int corePoolSize, int maximumPoolSize, long keepAliveTime) {
			this.corePoolSize = corePoolSize;
			this.maximumPoolSize = maximumPoolSize;
			this.keepAliveTime = keepAliveTime;
		}

		/** 执行任务 */
		public synchronized void execute(Runnable run) {
			if (run == null) {
				return;
			}
			if (pool == null || pool.isShutdown()) {
				// 无界队列：核心线程满时任务排队等待
				pool = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime,
						TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
				// This lets core threads also exit after 5 seconds idle, so an unused pool holds
				// no threads. A pool that was shut down is rebuilt on the next execute.
				pool.allowCoreThreadTimeOut(true);
			}
			pool.execute(run);
		}
	}
}
