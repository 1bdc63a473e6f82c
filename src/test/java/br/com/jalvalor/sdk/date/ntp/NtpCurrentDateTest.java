package br.com.jalvalor.sdk.date.ntp;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import br.com.jalvalor.ntp.NtpException;
import br.com.jalvalor.ntp.NtpHost;
import br.com.jalvalor.ntp.pool.NTPPoolServer;

import org.junit.Test;

/**
 * Needs the test NTP server on 127.0.0.1 (chronyd with src/test/resources/chrony.conf), which
 * serves the machine's own clock.
 */
public class NtpCurrentDateTest {

	@Test
	public void dateFromOwnServer() {
		NtpCurrentDate date = new NtpCurrentDate();
		date.addNtpHost(new NtpHost("127.0.0.1"));
		assertNotNull("no answer from the NTP server on 127.0.0.1", date.getNtpTimeStamp());
		assertTrue(Math.abs(date.getCurrentDate().getTime() - System.currentTimeMillis()) < 2000);
	}

	/**
	 * Nothing serves NTP on 127.0.0.2: the pool throws and the date falls back to the local clock.
	 */
	@Test
	public void fallbackWhenNoHostAnswers() {
		NTPPoolServer pool = new NTPPoolServer("silent");
		pool.addServer(new NtpHost("127.0.0.2"));
		try {
			pool.requestDate();
			fail();
		} catch (NtpException expected) {
		}
		NtpCurrentDate date = new NtpCurrentDate(pool);
		assertNull(date.getNtpTimeStamp());
		assertTrue(Math.abs(date.getCurrentDate().getTime() - System.currentTimeMillis()) < 1000);
	}

}
