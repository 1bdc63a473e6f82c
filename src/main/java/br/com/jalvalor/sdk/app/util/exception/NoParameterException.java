package br.com.jalvalor.sdk.app.util.exception;

/**
 * A parameter the application needs was not given.
 */
public class NoParameterException extends Exception
{
	private static final long serialVersionUID = 1L;

	private String parameter;

	/**
	 * @param parameter the name of the missing parameter
	 */
	public NoParameterException(String parameter)
	{
		super("Parameter not given: " + parameter);
		this.parameter = parameter;
	}

	public String getParameter()
	{
		return parameter;
	}
}
