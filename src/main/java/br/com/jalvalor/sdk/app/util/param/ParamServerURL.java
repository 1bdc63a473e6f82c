package br.com.jalvalor.sdk.app.util.param;

import java.net.URL;

/**
 * The URL of the application's server.
 */
public class ParamServerURL extends Param<URL>
{
	public ParamServerURL()
	{
	}

	public ParamServerURL(URL value)
	{
		super(value);
	}
}
