package br.com.jalvalor.sdk.app.util.entity;

/**
 * A document the user may sign and send; checked when it is marked to be.
 */
public class Record
{
	private Boolean checked = Boolean.FALSE;

	public void setChecked(Boolean checked)
	{
		this.checked = checked;
	}
}
