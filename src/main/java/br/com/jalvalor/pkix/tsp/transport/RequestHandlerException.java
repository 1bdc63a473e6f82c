/*
 * Signals that a request handler cannot answer a request. The constructors hand the message and/or
 * cause straight to TransportException.
 */
package br.com.jalvalor.pkix.tsp.transport;

/**
 * A request handler cannot answer a request.
 */
public class RequestHandlerException extends TransportException
{
	private static final long serialVersionUID = 1L;

	public RequestHandlerException(String msg)
	{
		super(msg);
	}

	public RequestHandlerException(String msg, Throwable cause)
	{
		super(msg, cause);
	}

	public RequestHandlerException(Throwable cause)
	{
		super(cause);
	}
}
