/*
 * Wraps any failure during a container reply as its cause, so callers catch one type.
 */
package br.com.jalvalor.pkix.tsp.transport.server;

import br.com.jalvalor.pkix.tsp.transport.TransportException;

public class ContainerDelegateException extends TransportException
{
    public ContainerDelegateException(Throwable cause)
    {
        super(cause);
    }
}
