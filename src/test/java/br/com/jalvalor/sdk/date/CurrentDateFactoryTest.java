/*
 * Checks that the shared date factory gives the local clock by default and, once another source is
 * set, hands out that source's date through later getInstance calls.
 */
package br.com.jalvalor.sdk.date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Date;

import org.junit.Test;

public class CurrentDateFactoryTest {

	@Test
	public void handsOutTheSourceThatWasSet() {
		CurrentDateFactory factory = CurrentDateFactory.getInstance();
		assertTrue(Math.abs(factory.getCurrentDate().getTime() - System.currentTimeMillis()) < 1000);
		// One day after the epoch, a value the real clock cannot give.
		final Date fixed = new Date(86400000L);
		try {
			factory.setCurrentDate(new ICurrentDate() {
				public Date getCurrentDate() {
					return fixed;
				}
			});
			assertEquals(fixed, CurrentDateFactory.getInstance().getCurrentDate());
		} finally {
			// Puts the local-clock source back so later tests that share the singleton get the
			// real time.
			factory.setCurrentDate(new LocalComputerCurrentDate());
		}
	}

}
