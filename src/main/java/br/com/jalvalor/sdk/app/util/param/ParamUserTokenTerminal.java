package br.com.jalvalor.sdk.app.util.param;

/**
 * The terminal of the user's token; when given, it is used instead of the configured model.
 */
public class ParamUserTokenTerminal extends Param<String>
{
	public ParamUserTokenTerminal()
	{
	}

	public ParamUserTokenTerminal(String value)
	{
		super(value);
	}
}
