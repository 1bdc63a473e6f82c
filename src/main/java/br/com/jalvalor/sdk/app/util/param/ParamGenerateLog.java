package br.com.jalvalor.sdk.app.util.param;

/**
 * Tells whether the application log is written.
 */
public class ParamGenerateLog extends Param<Boolean>
{
	public ParamGenerateLog()
	{
	}

	public ParamGenerateLog(Boolean value)
	{
		super(value);
	}
}
