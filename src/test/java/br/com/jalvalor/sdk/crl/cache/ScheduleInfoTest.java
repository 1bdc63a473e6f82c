package br.com.jalvalor.sdk.crl.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

public class ScheduleInfoTest {

	private static final long DAY = 24L * 60 * 60 * 1000;

	/** The last millisecond of a month: months from now, 0 for this one, -1 for the last one. */
	private static Date monthEnd(int months) {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.DAY_OF_MONTH, 1);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		c.add(Calendar.MONTH, months + 1);
		return new Date(c.getTimeInMillis() - 1);
	}

	/**
	 * Each periodic run falls a whole number of periods from the anchor (a month's end, past or
	 * to come) within one period from now, and the runs after it one period apart. The month is
	 * thirty days, more than an int of milliseconds holds, so a schedule anchored at the end of a
	 * month comes back on the thirtieth day, not at the next month's end.
	 */
	@Test
	public void periodicRunsFollowTheMonthEndAnchor() {
		int[] frequencies = { ScheduleInfo.DAILY, ScheduleInfo.WEEKLY, ScheduleInfo.MONTHLY };
		long[] periods = { DAY, 7 * DAY, 30 * DAY };
		for (int f = 0; f < frequencies.length; f++) {
			for (int m = -1; m <= 0; m++) {
				Date anchor = monthEnd(m);
				ScheduleInfo schedule = new ScheduleInfo(frequencies[f], anchor);
				long now = System.currentTimeMillis();
				long first = schedule.nextTime();
				assertTrue(first >= 0 && first <= periods[f]);
				long offset = Math.abs(now + first - anchor.getTime()) % periods[f];
				assertTrue("frequency " + f + ", month " + m + ": " + offset,
						offset < 1000 || periods[f] - offset < 1000);
				assertEquals(periods[f], schedule.nextTime());
				assertEquals(periods[f], schedule.nextTime());
			}
		}
	}

	/** A one-shot schedule runs once, at its date, then never again. */
	@Test
	public void oneShotRunsOnce() {
		Date end = monthEnd(0);
		ScheduleInfo schedule = new ScheduleInfo(end);
		long first = schedule.nextTime();
		assertTrue(Math.abs(end.getTime() - System.currentTimeMillis() - first) < 1000);
		assertEquals(-1, schedule.nextTime());
		assertEquals(-1, schedule.nextTime());
	}
}
