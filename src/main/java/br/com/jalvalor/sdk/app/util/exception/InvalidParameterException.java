package br.com.jalvalor.sdk.app.util.exception;

/**
 * A parameter of the application has a value it cannot use.
 */
public class InvalidParameterException extends Exception
{
	private static final long serialVersionUID = 1L;

	private String parameter;

	/**
	 * @param parameter the name of the parameter
	 * @param message what is wrong with its value
	 */
	public InvalidParameterException(String parameter, String message)
	{
		super(message);
		this.parameter = parameter;
	}

	public String getParameter()
	{
		return parameter;
	}
}
