/*
 * Wraps an I/O failure from the transport layer as its cause.
 */
package br.com.jalvalor.pkix.tsp.transport;

public class TransportIOException extends TransportException
{
    public TransportIOException(Throwable cause)
    {
        super(cause);
    }
}
