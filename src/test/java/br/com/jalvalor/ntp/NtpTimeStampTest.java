/*
 * Checks NTP clock correction from the four timestamps, and the conversion between Java
 * milliseconds and NTP timestamps on both sides of the 2036 rollover.
 */
package br.com.jalvalor.ntp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.TimeZone;
import java.util.GregorianCalendar;

import org.junit.Test;

public class NtpTimeStampTest {

	/**
	 * RFC 4330 offset ((T2 - T1) + (T3 - T4)) / 2: a server 60 s ahead, 100 ms each way.
	 */
	@Test
	public void correctsByMeasuredOffset() {
		long t1 = 1000000;
		// T2 - T1 is 60100 and T3 - T4 is 59900, so the offset is 60000 ms.
		NtpTimeStamp ts = new NtpTimeStamp(t1, t1 + 60100, t1 + 60150, t1 + 250);
		long diff = ts.getPreciseCurrentDate().getTime() - System.currentTimeMillis();
		// Up to a second of slack absorbs the time between construction and the clock read.
		assertTrue("offset " + diff, Math.abs(diff - 60000) < 1000);
	}

	/**
	 * Seconds with the high bit set count from 1900, without it from 2036-02-07 06:28:16 UTC.
	 */
	@Test
	public void timestampEras() {
		// The low four bytes 0x80000000 are half a second, the 500 ms added below.
		byte[] b = { (byte) 0xE9, 0x3C, 0x7F, 0x00, (byte) 0x80, 0, 0, 0 };
		assertEquals(utc(2024, 0, 1) + 500, NtpRequester.fromNtpTime(b, 0));

		long after2036 = utc(2040, 5, 1) + 250;
		NtpRequester.toNtpTime(after2036, b, 0);
		assertEquals(0, b[0] & 0x80);
		assertEquals(after2036, NtpRequester.fromNtpTime(b, 0));
		b = new byte[8];
		assertEquals(utc(2036, 1, 7) + (6 * 3600 + 28 * 60 + 16) * 1000L, NtpRequester.fromNtpTime(b, 0));
	}

	/**
	 * Months are zero-based; clear() zeroes the time fields, so the result is midnight UTC.
	 */
	private static long utc(int year, int month, int day) {
		GregorianCalendar c = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
		c.clear();
		c.set(year, month, day);
		return c.getTimeInMillis();
	}

}
