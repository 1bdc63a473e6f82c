package br.com.jalvalor.sdk.app.util.param;

/**
 * Supplied by the application: gives the value of a parameter that its caller did not set.
 */
public interface ParamFactory
{
	/**
	 * @param key a parameter of the class wanted
	 * @return the application's parameter of the key's class, or null if it has none
	 */
	Param<?> createParam(Param<?> key);
}
