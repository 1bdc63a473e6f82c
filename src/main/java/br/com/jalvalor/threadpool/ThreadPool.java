package br.com.jalvalor.threadpool;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs tasks on a fixed number of daemon worker threads. Tasks wait in
 * arrival order while all workers are busy.
 */
public class ThreadPool {

	private final ThreadPoolExecutor executor;

	/**
	 * @param name Prefix of the worker thread names.
	 * @param size Number of worker threads.
	 */
	public ThreadPool(final String name, int size) {
		this.executor = new ThreadPoolExecutor(size, size, 0L, TimeUnit.MILLISECONDS,
				new LinkedBlockingQueue(), new ThreadFactory() {
					private int count = 0;

					public synchronized Thread newThread(Runnable task) {
						Thread thread = new Thread(task, name + "-" + (++count));
						thread.setDaemon(true);
						return thread;
					}
				});
	}

	/**
	 * Hands the task to a worker thread and returns at once.
	 * @param task The task to run.
	 */
	public void executeTask(Runnable task) {
		this.executor.execute(task);
	}

}
