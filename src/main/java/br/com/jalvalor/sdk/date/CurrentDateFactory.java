/*
 * Shared holder of the ICurrentDate used to read the time, created on the first getInstance call
 * and starting with the local clock. setCurrentDate changes the source for every caller of that
 * instance.
 */
package br.com.jalvalor.sdk.date;

import java.util.Date;

public class CurrentDateFactory {

	static private CurrentDateFactory instancia = null;

	private ICurrentDate currentDate = new LocalComputerCurrentDate();

	public static CurrentDateFactory getInstance() {
		if (instancia == null) {
			instancia = new CurrentDateFactory();
		}
		return instancia;
	}

	public void setCurrentDate(ICurrentDate currentDate) {
		this.currentDate = currentDate;
	}

	public Date getCurrentDate() {
		return currentDate.getCurrentDate();
	}

}
