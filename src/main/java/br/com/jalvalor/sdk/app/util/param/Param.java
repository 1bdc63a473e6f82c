package br.com.jalvalor.sdk.app.util.param;

/**
 * A parameter of the application. Its class names it: an instance made without a value is the
 * key that looks the parameter up in {@link Parameters}, an instance made with a value is the
 * parameter itself.
 */
public abstract class Param<T>
{
	private T value;

	protected Param()
	{
	}

	protected Param(T value)
	{
		this.value = value;
	}

	public T getValue()
	{
		return value;
	}

	/**
	 * @return the parameter's name: the simple name of its class
	 */
	public String getName()
	{
		return getClass().getSimpleName();
	}
}
