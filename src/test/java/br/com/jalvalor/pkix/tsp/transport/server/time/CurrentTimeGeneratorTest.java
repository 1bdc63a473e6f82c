package br.com.jalvalor.pkix.tsp.transport.server.time;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import br.com.jalvalor.ntp.NtpHost;

import org.junit.Test;

/**
 * The TSA's time sources. The NTP one asks the test chronyd on 127.0.0.1 (started by .ci/run).
 */
public class CurrentTimeGeneratorTest {

	@Test
	public void localClock() {
		CurrentTime time = new LocalComputerCurrentTimeGenerator().generateTime();
		assertTrue(Math.abs(time.getTime().getTime() - System.currentTimeMillis()) < 1000);
		assertNull(time.getTspAccuracy());
		assertFalse(time.isOrdering());
	}

	/**
	 * A chronyd just started answers "not synchronized" for a few seconds, so this asks again.
	 */
	@Test
	public void ntpOnOwnHost() throws InterruptedException {
		NTPCurrentTimeGenerator generator = new NTPCurrentTimeGenerator();
		generator.addNtpHost(new NtpHost("127.0.0.1"));
		CurrentTime time = null;
		for (int i = 0; time == null; i++) {
			try {
				time = generator.generateTime();
			} catch (IllegalStateException e) {
				if (i == 10) {
					throw e;
				}
				Thread.sleep(1000);
			}
		}
		assertTrue(Math.abs(time.getTime().getTime() - System.currentTimeMillis()) < 2000);
	}

	@Test
	public void ntpWithoutServerRefusesToGuess() {
		try {
			new NTPCurrentTimeGenerator().generateTime();
			fail("no server, no time");
		} catch (IllegalStateException expected) {
		}
	}
}
