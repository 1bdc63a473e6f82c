/*
 * Returns a new Date from the local system clock on each call.
 */
package br.com.jalvalor.sdk.date;

import java.util.Date;

public class LocalComputerCurrentDate implements ICurrentDate {

	public Date getCurrentDate() {
		return new Date();
	}

}
