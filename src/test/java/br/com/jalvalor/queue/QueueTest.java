/*
 * Exercises the in-memory queue package. Messages go in through a queue's write end and are read
 * and released through its read end; a synchronizer adds timed blocking reads, a count filter
 * reports queue counts to a listener, and the two container types report additions and removals.
 * The threaded tests coordinate with wait/notifyAll on shared lists and rely on JUnit timeouts to
 * end a wait that would otherwise hang.
 */
package br.com.jalvalor.queue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The in-memory queues, the blocking reader, the count filter and the queue
 * containers.
 */
public class QueueTest {

	/**
	 * Both queue kinds read in arrival order, a read does not remove, a
	 * release removes the head, and an index past the end reads null.
	 */
	@Test
	public void queuesReadInArrivalOrderUntilReleased() throws Exception {
		// Both implementations go through identical steps, so they must behave the same.
		Queue[] queues = { new ArrayListQueue("list"), new SortedMapQueue("map") };
		for (int i = 0; i < queues.length; i++) {
			QueueMessage first = new SimpleMessage();
			QueueMessage second = new SimpleMessage();
			queues[i].getQueueWriteEnd().putMessage(first);
			queues[i].getQueueWriteEnd().putMessage(second);
			QueueReadEnd readEnd = queues[i].getQueueReadEnd();

			// Reading twice returns the head both times because readMessage leaves it in place.
			assertSame(first, readEnd.readMessage());
			assertSame(first, readEnd.readMessage());
			assertSame(second, readEnd.readMessage(1));
			// Index 2 is past the two queued messages, so the result is null.
			assertNull(readEnd.readMessage(2));
			// Removes the first message; the second becomes the head, leaving a count of 1.
			readEnd.releaseMessage();
			assertSame(second, readEnd.readMessage());
			assertEquals(1, readEnd.getNumQueuedMessages());
		}
	}

	/**
	 * A timed read of an empty queue expires; a later put wakes a waiting
	 * read, and the next read releases the message read before.
	 */
	@Test(timeout = 10000)
	public void synchronizerTimesOutAndIsWokenByPut() throws Exception {
		final ArrayListQueue queue = new ArrayListQueue("sync");
		QueueReadSynchronizer synchronizer = new QueueReadSynchronizer(queue.getQueueReadEnd());
		long start = System.currentTimeMillis();
		try {
			// With nothing queued, the 200 ms read must throw, and not before 200 ms have passed.
			synchronizer.readMessage(200);
			fail("an empty queue must time out");
		} catch (QueueReadTimeoutException e) {
			assertEquals(true, System.currentTimeMillis() - start >= 200);
		}

		final QueueMessage message = new SimpleMessage();
		// Puts after 200 ms, while the read below is already waiting for up to 5000 ms.
		new Thread() {
			public void run() {
				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
				}
				queue.getQueueWriteEnd().putMessage(message);
			}
		}.start();
		assertSame(message, synchronizer.readMessage(5000));
		// The message read is still counted: a synchronized read does not remove it on return.
		assertEquals(1, queue.getQueueReadEnd().getNumQueuedMessages());

		// Two messages are now queued; the next read releases the one read before, so the count
		// returns to 1.
		queue.getQueueWriteEnd().putMessage(new SimpleMessage());
		synchronizer.readMessage(5000);
		assertEquals(1, queue.getQueueReadEnd().getNumQueuedMessages());
	}

	/**
	 * A listener that throws stops neither the dispatch thread nor the events
	 * that follow, the close event included.
	 */
	@Test(timeout = 10000)
	public void listenerFailureDoesNotStopLaterEvents() throws Exception {
		ArrayListQueue queue = new ArrayListQueue("failing");
		final List events = new ArrayList();
		// This listener throws on every arrival but still records it first, so the test can see
		// that dispatch went on.
		queue.getQueueReadEnd().registerQueueReadEndListener(new QueueReadEndListenerAdapter() {
			public void messageArrived(QueueReadEnd source, QueueMessage message) {
				synchronized (events) {
					events.add("arrived");
					events.notifyAll();
				}
				throw new IllegalStateException("this listener fails");
			}

			public void readEndClosed(QueueReadEnd source) {
				synchronized (events) {
					events.add("closed");
					events.notifyAll();
				}
			}
		});
		queue.getQueueWriteEnd().putMessage(new SimpleMessage());
		queue.getQueueWriteEnd().putMessage(new SimpleMessage());
		queue.getQueueReadEnd().close();
		// Events may come from another thread, so the test waits until three are recorded; the
		// test timeout bounds the wait.
		synchronized (events) {
			while (events.size() < 3) {
				events.wait();
			}
		}
		// Two arrivals and then the close, in that order, despite both arrival callbacks throwing.
		assertEquals("[arrived, arrived, closed]", events.toString());
	}

	@Test(timeout = 10000)
	public void countFilterTellsItsListenerTheCount() throws Exception {
		ArrayListQueue queue = new ArrayListQueue("count");
		// The filter wraps the queue's write end, so messages put through it reach the queue.
		QueueWriteEndCountFilter filter = new QueueWriteEndCountFilter(queue.getQueueWriteEnd());
		final List counts = new ArrayList();
		filter.addListener(new QueueWriteEndCountFilterListener() {
			public void countChanged(long newCount) {
				synchronized (counts) {
					counts.add(new Long(newCount));
					counts.notifyAll();
				}
			}
		});
		for (int i = 0; i < 3; i++) {
			filter.putMessage(new SimpleMessage());
		}
		synchronized (counts) {
			// Counts may be reported one by one or out of step with the puts, so the test waits
			// until the latest count recorded is 3.
			while (counts.isEmpty() || ((Long) counts.get(counts.size() - 1)).longValue() != 3) {
				counts.wait(5000);
			}
		}
		assertEquals(3, queue.getQueueReadEnd().getNumQueuedMessages());
		// The filter is closed once its count has been checked.
		filter.close();
	}

	@Test
	public void containersTellTheirListeners() {
		final List events = new ArrayList();
		MapQueueContainer container = new MapQueueContainer();
		container.addQueueContainerListener(new QueueContainerListener() {
			public void queueAdded(Queue queue) {
				events.add("added " + queue.getName());
			}

			public void queueRemoved(Queue queue) {
				events.add("removed " + queue.getName());
			}
		});
		Queue queue = new ArrayListQueue("q1");
		container.addQueue(queue);
		assertSame(queue, container.getQueue("q1"));
		container.removeQueue("q1");
		// Removing a name already gone sends no event: the final list holds only one "removed q1".
		container.removeQueue("q1");
		assertNull(container.getQueue("q1"));

		ContainerMap map = new ContainerMap();
		map.addContainerMapListener(new ContainerMapListener() {
			public void containerAdded(String name) {
				events.add("container added " + name);
			}

			public void containerRemoved(String name) {
				events.add("container removed " + name);
			}
		});
		map.addContainer("c1", container);
		assertSame(container, map.getContainer("c1"));
		map.removeContainer("c1");
		assertNull(map.getContainer("c1"));

		// Queue events precede container events, each add before its remove.
		assertEquals("[added q1, removed q1, container added c1, container removed c1]", events.toString());
	}
}
