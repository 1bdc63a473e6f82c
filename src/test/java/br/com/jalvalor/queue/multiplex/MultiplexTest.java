package br.com.jalvalor.queue.multiplex;

import static br.com.jalvalor.license.LicenceRefusal.assertRefused;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;

import br.com.jalvalor.pkix.cmp.CMPMessage;
import br.com.jalvalor.pkix.cmp.asn1.CMPCodecTest;
import br.com.jalvalor.queue.ArrayListQueue;
import br.com.jalvalor.queue.QueueReadEnd;
import br.com.jalvalor.queue.SimpleMessage;

/**
 * The routing write end and the prioritized read end.
 */
public class MultiplexTest {

	/**
	 * A message of another kind is refused; a CMP message (the openssl ir) goes to the queue added
	 * under its alias. Building the CMP message runs behind the licence check, which refuses.
	 */
	@Test
	public void routesCmpMessagesByAlias() throws Exception {
		MultiplexedQueueWriteEnd mux = new MultiplexedQueueWriteEnd();
		ArrayListQueue queue = new ArrayListQueue("ra");
		mux.add(" ra ", queue.getQueueWriteEnd());
		try {
			mux.putMessage(new SimpleMessage());
			fail("Only InternalCMPQueueMessage is routed");
		} catch (IllegalArgumentException expected) {
		}
		byte[] der = CMPCodecTest.resource("ir.der");
		Throwable thrown = null;
		try {
			CMPMessage message = new CMPMessage();
			message.decode(der);
			InternalCMPQueueMessage queued = new InternalCMPQueueMessage("ra", message);
			mux.putMessage(queued);
			assertEquals(queued, queue.getQueueReadEnd().readMessage());
		} catch (Throwable t) {
			thrown = t;
		}
		assertRefused(thrown);
	}

	/**
	 * Queues are kept by descending priority, the earlier first among equals. A read then looks
	 * each queue up by the name after the priority separator, StringDecoder.decode(845): the
	 * stand-in gives "845", three characters, while the code strips one, so the name looked up is
	 * "45" and the queue's name, no queue is found and the read stops with a NullPointerException.
	 * So do releaseMessage, getNumQueuedMessages and readAllMessages.
	 */
	@Test
	public void keepsQueuesByPriorityUpToTheHiddenSeparator() throws Exception {
		PrioritizedQueueReadEnd end = new PrioritizedQueueReadEnd();
		String[] names = { "b", "a", "c", "d" };
		int[] priorities = { 5, 9, 5, 1 };
		for (int i = 0; i < names.length; i++) {
			ArrayListQueue queue = new ArrayListQueue(names[i]);
			queue.getQueueWriteEnd().putMessage(new SimpleMessage());
			end.addQueue(priorities[i], names[i], queue.getQueueReadEnd());
		}
		try {
			end.addQueue(3, "a", new ArrayListQueue("a").getQueueReadEnd());
			fail("A name is added once");
		} catch (QueueAlreadyAddedException expected) {
		}
		Field field = PrioritizedQueueReadEnd.class.getDeclaredField("orderedNames");
		field.setAccessible(true);
		List ordered = (List) field.get(end);
		String[] expected = { "9a", "5b", "5c", "1d" };
		assertEquals(expected.length, ordered.size());
		for (int i = 0; i < expected.length; i++) {
			String entry = (String) ordered.get(i);
			assertTrue(entry, entry.startsWith(expected[i].substring(0, 1))
					&& entry.endsWith(expected[i].substring(1)));
		}
		try {
			end.readMessage();
			fail("The stand-in separator lets no lookup succeed");
		} catch (NullPointerException stopsHere) {
		}
	}
}
