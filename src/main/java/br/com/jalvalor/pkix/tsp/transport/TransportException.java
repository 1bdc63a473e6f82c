/*
 * Base checked exception of the transport layer, extending TSPException; each constructor passes
 * its message and cause unchanged to the superclass.
 */
package br.com.jalvalor.pkix.tsp.transport;

import br.com.jalvalor.pkix.tsp.TSPException;

public class TransportException extends TSPException
{
    private static final long serialVersionUID = -3405859130682306568L;


    public TransportException()
    {
    }


    public TransportException(String msg)
    {
        super(msg);
    }


    public TransportException(String msg, Throwable cause)
    {
        super(msg, cause);
    }


    public TransportException(Throwable cause)
    {
        super(cause);
    }
}
