package br.com.jalvalor.sdk.app.util.param;

import java.util.HashMap;
import java.util.Map;

/**
 * The parameters of the application, one per parameter class. A parameter that was not set is
 * asked of the parameter factory.
 */
public class Parameters
{
	private Map<Class<?>,Param<?>> params = new HashMap<Class<?>,Param<?>>();
	private ParamFactory paramFactory;

	/**
	 * Sets the parameter, replacing the one of the same class.
	 */
	public void setParameter(Param<?> param)
	{
		params.put(param.getClass(), param);
	}

	/**
	 * @param key a parameter of the class wanted
	 * @return the parameter set, else the factory's, else null
	 */
	@SuppressWarnings("unchecked")
	public <T> Param<T> getParameter(Param<T> key)
	{
		Param<?> param = params.get(key.getClass());
		if (param == null && paramFactory != null)
		{
			param = paramFactory.createParam(key);
		}
		return (Param<T>) param;
	}

	public void setParamFactory(ParamFactory paramFactory)
	{
		this.paramFactory = paramFactory;
	}
}
