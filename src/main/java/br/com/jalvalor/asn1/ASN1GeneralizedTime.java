/*
 * ASN.1 GeneralizedTime stored as separate calendar fields and encoded as the text
 * YYYYMMDDHHMMSSZ, which getDateAsString builds. setTime and getTime convert between those fields
 * and a Date through one Calendar, created with a time zone decoded from a string. decodeContent
 * parses the text back at fixed offsets.
 */
package br.com.jalvalor.asn1;

import strings.StringDecoder;

import br.com.jalvalor.license.License;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class ASN1GeneralizedTime extends ASN1Object implements ASN1Time {
	/**
	 * Month runs 1 to 12, unlike Calendar's 0-based months. Every field is 0 until set.
	 */
	private int year, month, day, hour, minute, second;

	private Calendar calendar;

	public ASN1GeneralizedTime() {
		super(ASN1Constants.GENERALIZED_TIME_TAG, false);
		
		License.checkSDKJava();
		
		calendar = new GregorianCalendar(TimeZone.getTimeZone(StringDecoder.decode(14252)),
				Locale.getDefault());
		this.second = this.minute = this.hour = this.day = this.month = this.year = 0;
	}

	public ASN1GeneralizedTime(Date date) {
		this();
		
		License.checkSDKJava();
		
		setTime(date);
	}

	protected void recalculateContentSize(Encoder encoder) {
		// The fixed 15 assumes a four-digit year and two-digit fields.
		set_ContentSize(15); // YYYYMMDDHHMMSSZ
	}

	/**
	 * Writes a value as two digits, so 3 becomes 03 and 42 stays 42. Values of 100 or more append
	 * nothing.
	 */
	private void appendPadded(StringBuffer buffer, int aux) {
		if (aux < 10) {
			buffer.append(0);
			buffer.append(aux);
		} else if (aux < 100) {
			buffer.append(aux);
		}
	}

	protected void encodeContent(Encoder encoder) throws EncodingException {
		encoder.encodePrintableStringContent(getDateAsString());
	}

	public String getDateAsString() {
		// The content size only sets the initial buffer capacity.
		StringBuffer buffer = new StringBuffer(get_ContentSize());
		buffer.append(year);
		appendPadded(buffer, month);
		appendPadded(buffer, day);
		appendPadded(buffer, hour);
		appendPadded(buffer, minute);
		appendPadded(buffer, second);
		buffer.append('Z');
		return buffer.toString();
	}

	protected void decodeContent(Decoder decoder, int contentSize)
			throws DecodingException {
		/*
		 * Assuming contentSize is (a few) bytes long, we just use a string to
		 * store the value
		 */
		String aux = decoder.decodePrintableStringContent(contentSize);
		// YYYYMMDDHHMMSSZ
		year = Integer.parseInt(aux.substring(0, 4));
		// The year and these fields are cut at fixed offsets, so anything after the seconds, such
		// as fractions or a zone offset, is ignored. Text shorter than 14 characters throws
		// StringIndexOutOfBoundsException, and non-digit text throws NumberFormatException.
		month = Integer.parseInt(aux.substring(4, 6));
		day = Integer.parseInt(aux.substring(6, 8));
		hour = Integer.parseInt(aux.substring(8, 10));
		minute = Integer.parseInt(aux.substring(10, 12));
		second = Integer.parseInt(aux.substring(12, 14));
	}

	public void setTime(Date date) {
		calendar.setTime(date);
		this.year = calendar.get(Calendar.YEAR);
		// Calendar months are 0-based, so one is added here and subtracted again in getTime.
		this.month = calendar.get(Calendar.MONTH) + 1;
		this.day = calendar.get(Calendar.DAY_OF_MONTH);
		this.hour = calendar.get(Calendar.HOUR_OF_DAY);
		this.minute = calendar.get(Calendar.MINUTE);
		this.second = calendar.get(Calendar.SECOND);
	}

	public Date getTime() {
		// Clearing first discards milliseconds and other leftover fields. Non-lenient mode makes
		// getTime throw IllegalArgumentException for out-of-range values such as month 13.
		calendar.clear();
		calendar.setLenient(false);
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, month - 1);
		calendar.set(Calendar.DAY_OF_MONTH, day);
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, minute);
		calendar.set(Calendar.SECOND, second);
		return calendar.getTime();
	}

	public int getYear() {
		return year;
	}

	public int getMonth() {
		return month;
	}

	public int getDay() {
		return day;
	}

	public int getHour() {
		return hour;
	}

	public int getMinute() {
		return minute;
	}

	public int getSecond() {
		return second;
	}

	public void setYear(int year) {
		this.year = year;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public void setDay(int day) {
		this.day = day;
	}

	public void setHour(int hour) {
		this.hour = hour;
	}

	public void setMinute(int minute) {
		this.minute = minute;
	}

	public void setSecond(int second) {
		this.second = second;
	}

	public void toString(String indent, StringBuffer buffer) {
		// Prints the fields unpadded, joined by decoded separators, unlike the encoded form.
		buffer.append(year + StringDecoder.decode(2921) + month + StringDecoder.decode(2921) + day + StringDecoder.decode(2254) + hour + StringDecoder.decode(1345)
				+ minute + StringDecoder.decode(1345) + second);
	}
}
