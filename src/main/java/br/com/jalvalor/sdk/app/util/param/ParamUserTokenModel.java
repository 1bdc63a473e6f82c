package br.com.jalvalor.sdk.app.util.param;

/**
 * The model of the user's token, searched with its serial number among the terminals.
 */
public class ParamUserTokenModel extends Param<String>
{
	public ParamUserTokenModel()
	{
	}

	public ParamUserTokenModel(String value)
	{
		super(value);
	}
}
