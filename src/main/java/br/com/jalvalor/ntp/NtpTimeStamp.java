package br.com.jalvalor.ntp;

import java.util.Date;

/**
 * Result of one SNTP exchange (RFC 4330). The four times are in milliseconds of the Java epoch: t1
 * the client's send time, t2 the server's receive time, t3 the server's send time, t4 the client's
 * receive time.
 */
public class NtpTimeStamp {

	/**
	 * Milliseconds to add to the local clock to get the server's time.
	 */
	private long offset;

	NtpTimeStamp(long t1, long t2, long t3, long t4) {
		// RFC 4330, section 5: t = ((T2 - T1) + (T3 - T4)) / 2.
		this.offset = ((t2 - t1) + (t3 - t4)) / 2;
	}

	/**
	 * @return the local clock corrected by the offset measured against the server.
	 */
	public Date getPreciseCurrentDate() {
		return new Date(System.currentTimeMillis() + offset);
	}

}
