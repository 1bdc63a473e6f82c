/*
 * Holds an instant as whole-second milliseconds and converts it to and from UTCTime text through a
 * UTC Gregorian calendar. Encoding always writes the 13-character text built by format, which is
 * why the content size can be fixed. Decoding reads printable text and hands it to parse. A new
 * value starts at the epoch, 1970-01-01 00:00:00Z, until setTime or decoding replaces it.
 */
package br.com.jalvalor.asn1;

import br.com.jalvalor.license.License;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * UTCTime (X.680 47): written as YYMMDDHHMMSSZ in UTC, as DER requires (X.690 11.8). Decoding
 * also accepts the forms without seconds and with a +hhmm or -hhmm offset. Two-digit years 50 to
 * 99 are 1950 to 1999, and 00 to 49 are 2000 to 2049 (RFC 5280 4.1.2.5.1).
 */
public class ASN1UTCTime extends ASN1Object implements ASN1Time {

	/**
	 * Whole seconds since the epoch, in milliseconds.
	 */
	private long time;

	public ASN1UTCTime() {
		super(ASN1Constants.UTC_TIME_TAG, false);

		License.checkSDKJava();
	}

	public Date getTime() {
		return new Date(time);
	}

	/**
	 * Milliseconds are dropped, since UTCTime holds whole seconds.
	 */
	public void setTime(Date date) {
		// floorMod rounds toward the past even before the epoch: -1500 ms has remainder 500 and
		// becomes -2000, not -1000.
		time = date.getTime() - Math.floorMod(date.getTime(), 1000L);
	}

	private static Calendar newCalendar() {
		Calendar calendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
		calendar.clear();
		// In strict mode, getTimeInMillis throws IllegalArgumentException for fields out of range,
		// such as month 13 or February 30. decodeContent turns that into a DecodingException.
		calendar.setLenient(false);
		return calendar;
	}

	private String format() {
		Calendar calendar = newCalendar();
		calendar.setTimeInMillis(time);
		int year = calendar.get(Calendar.YEAR);
		// Only these years come back unchanged through the two-digit pivot. For example, 2050
		// would be written as 50 and read back as 1950.
		if (year < 1950 || year > 2049) {
			throw new IllegalStateException("UTCTime holds the years 1950 to 2049, not " + year);
		}
		int[] fields = { year % 100, calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH),
				calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND) };
		StringBuffer buffer = new StringBuffer(13);
		for (int i = 0; i < fields.length; i++) {
			buffer.append((char) ('0' + fields[i] / 10)).append((char) ('0' + fields[i] % 10));
		}
		return buffer.append('Z').toString();
	}

	protected void recalculateContentSize(Encoder encoder) {
		set_ContentSize(13); // YYMMDDHHMMSSZ
	}

	protected void encodeContent(Encoder encoder) throws EncodingException {
		try {
			encoder.encodePrintableStringContent(format());
		} catch (IllegalStateException ex) {
			throw new EncodingException(ex.getMessage());
		}
	}

	protected void decodeContent(Decoder decoder, int contentSize) throws DecodingException {
		int position = decoder.getPosition();
		String text = decoder.decodePrintableStringContent(contentSize);
		try {
			// Bad digits, text that is too short and fields out of range all reach here as
			// IllegalArgumentException or IndexOutOfBoundsException.
			time = parse(text);
		} catch (IllegalArgumentException | IndexOutOfBoundsException ex) {
			throw new DecodingException("Not a UTCTime: \"" + text + "\"", position, ex);
		}
	}

	private static int digits(String text, int at) {
		char c1 = text.charAt(at);
		char c2 = text.charAt(at + 1);
		if (c1 < '0' || c1 > '9' || c2 < '0' || c2 > '9') {
			throw new IllegalArgumentException("Digits expected at " + at);
		}
		return (c1 - '0') * 10 + (c2 - '0');
	}

	/**
	 * Parses YYMMDDhhmm[ss](Z|+hhmm|-hhmm).
	 */
	private static long parse(String text) {
		// Ten digits for YYMMDDhhmm plus at least a 'Z' make 11 characters, the shortest form
		// accepted.
		if (text.length() < 11) {
			throw new IllegalArgumentException("Too short");
		}
		int year = digits(text, 0);
		Calendar calendar = newCalendar();
		calendar.set(year < 50 ? 2000 + year : 1900 + year, digits(text, 2) - 1, digits(text, 4),
				digits(text, 6), digits(text, 8), 0);
		int at = 10;
		// A digit at index 10 means seconds are present, as in "991231235959Z". Otherwise the
		// seconds stay 0.
		if (Character.isDigit(text.charAt(at))) {
			calendar.set(Calendar.SECOND, digits(text, at));
			at += 2;
		}
		long offset = 0;
		// What follows the time must be exactly 'Z' or a five-character offset. Anything else,
		// including trailing text, is rejected.
		if (at == text.length() - 1 && text.charAt(at) == 'Z') {
			offset = 0;
		} else if (at == text.length() - 5 && (text.charAt(at) == '+' || text.charAt(at) == '-')) {
			int hours = digits(text, at + 1);
			int minutes = digits(text, at + 3);
			if (hours > 23 || minutes > 59) {
				throw new IllegalArgumentException("Bad offset");
			}
			// Example: "0001010000+0130" gives an offset of 90 minutes, so 2000-01-01 00:00 local
			// time becomes 1999-12-31 22:30 UTC.
			offset = (hours * 60L + minutes) * 60000L * (text.charAt(at) == '+' ? 1 : -1);
		} else {
			throw new IllegalArgumentException("Z or an offset expected at " + at);
		}
		// Local time = UTC + offset.
		return calendar.getTimeInMillis() - offset;
	}

	public void toString(String indent, StringBuffer buffer) {
		buffer.append("UTCTime ").append(getTime());
	}

	public boolean equals(Object obj) {
		return obj instanceof ASN1UTCTime && time == ((ASN1UTCTime) obj).time;
	}

	public int hashCode() {
		return (int) (time ^ (time >>> 32));
	}
}
