/*
 * Computes millisecond delays for a scheduler, for either one run at a fixed date or runs
 * repeating daily, weekly or monthly from a start date. Call nextTime once per run: the first call
 * clears firstRun, and later calls return the plain period, or -1 for a fixed date.
 */
package br.com.jalvalor.sdk.crl.cache;

import java.util.Date;

public class ScheduleInfo {

    private int scheduleType, frequency;

    private Date date;

    private boolean firstRun = true;

    private long period;

    public static final int PERIODIC_TYPE = 0;

    public static final int SPECIFIC_DATE_TYPE = 1;

    public static final int DAILY = 0;
    public static final int WEEKLY = 1;

    public static final int MONTHLY = 2;

    public ScheduleInfo(int frequency, Date date) {
        this.scheduleType = PERIODIC_TYPE;
        this.frequency = frequency;
        this.date = date;
        if (this.frequency == MONTHLY) {
            // Long arithmetic is needed here because thirty days is 2,592,000,000 ms, beyond int's
            // maximum; the weekly 604,800,000 still fits in int.
            this.period = 24L * 60 * 60 * 1000 * 30;
        } else if (this.frequency == WEEKLY) {
            this.period = 7 * 24 * 60 * 60 * 1000;
        } else {
            this.period = 24 * 60 * 60 * 1000;
            // Any frequency other than MONTHLY or WEEKLY is stored as DAILY.
            this.frequency = DAILY;
        }
    }

    public ScheduleInfo(Date date) {
        this.scheduleType = SPECIFIC_DATE_TYPE;
        this.date = date;
    }

    public long nextTime() {

        long nextTime = 0;
        if (firstRun) {
            if (scheduleType == SPECIFIC_DATE_TYPE) {
                nextTime = this.date.getTime() - System.currentTimeMillis();
            } else {
                // computeDelay must run before firstRun is cleared below, because it reads
                // firstRun to choose the aligned first delay.
                nextTime = computeDelay();
            }
            firstRun = false;
        } else {
            if (this.scheduleType == SPECIFIC_DATE_TYPE) {
                return -1;
            } else {
                return computeDelay();
            }
        }
        return nextTime;
    }

    private long computeDelay() {
        long delay = 0;
        if (!firstRun) {
            delay = this.period;
        } else {
            if (this.date.getTime() < System.currentTimeMillis()) {
                // Java's % keeps the sign, so the delay for a past start falls in (0, period]. For
                // example, a daily start 30 h ago gives 24h + (-6h) = 18 h, and a daily start 30 h
                // ahead gives 6 h.
                delay = this.period
                        + ((this.date.getTime() - System.currentTimeMillis()) % this.period);
            } else {
                delay = (this.date.getTime() - System.currentTimeMillis())
                        % this.period;
            }
        }
        return delay;
    }
}
