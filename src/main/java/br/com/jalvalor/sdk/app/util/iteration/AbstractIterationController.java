package br.com.jalvalor.sdk.app.util.iteration;

import br.com.jalvalor.sdk.app.util.exception.InvalidParameterException;
import br.com.jalvalor.sdk.app.util.exception.NoParameterException;
import br.com.jalvalor.sdk.app.util.param.Parameters;

/**
 * Drives the application's work with the user; supplied by the application. The frame hands it
 * the parameters before it builds the main panel.
 */
public abstract class AbstractIterationController
{
	protected Parameters parameters;
	/** False when the libraries for tokens and the system's key store could not be checked. */
	protected boolean fullDevices;

	/**
	 * Takes the parameters. A subclass that needs a parameter checks it here.
	 */
	public void setParameters(Parameters parameters, boolean fullDevices) throws NoParameterException, InvalidParameterException
	{
		this.parameters = parameters;
		this.fullDevices = fullDevices;
	}
}
