/*
 * putMessage submits a task to the pool and returns at once; a pool thread later calls
 * next.putMessage, and its return value is discarded. The order of delivery and the handling of
 * exceptions downstream therefore depend on the ThreadPool, not on the caller.
 */
package br.com.jalvalor.queue.tools;

import br.com.jalvalor.queue.QueueMessage;
import br.com.jalvalor.queue.QueueWriteEnd;
import br.com.jalvalor.threadpool.ThreadPool;

/**
 * A filter that hands each message to the next write end through a ThreadPool.
 */
public class ThreadPoolFilter implements QueueWriteEnd {

	private final ThreadPool threadPool;
	private final String name;
	private final QueueWriteEnd next;
	
	public ThreadPoolFilter(String name, ThreadPool threadPool, QueueWriteEnd next) {
		this.threadPool = threadPool;
		this.name = name;
		this.next = next;
	}
	
	public ThreadPool getThreadPool() {
		return threadPool;
	}

	public String getName() {
		return name;
	}

	public QueueMessage putMessage(final QueueMessage msg) {
		threadPool.executeTask(new Runnable() {
			public void run() {
				next.putMessage(msg);
			}
		});
		// Returns the incoming message itself, not the result of the downstream write end, which
		// is not yet known at this point.
		return msg;
	}

}
