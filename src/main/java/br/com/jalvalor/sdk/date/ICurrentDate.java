/*
 * Single-method source of the current date, so callers can swap clocks.
 */
package br.com.jalvalor.sdk.date;

import java.util.Date;

public interface ICurrentDate {

	public Date getCurrentDate();
	
}
