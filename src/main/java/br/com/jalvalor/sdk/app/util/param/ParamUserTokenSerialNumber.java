package br.com.jalvalor.sdk.app.util.param;

/**
 * The serial number of the user's token.
 */
public class ParamUserTokenSerialNumber extends Param<String>
{
	public ParamUserTokenSerialNumber()
	{
	}

	public ParamUserTokenSerialNumber(String value)
	{
		super(value);
	}
}
