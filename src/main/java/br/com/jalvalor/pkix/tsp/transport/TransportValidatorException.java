/*
 * Signals that an incoming transport request failed a check before being read, as thrown by
 * validateReading; each constructor passes its message and cause to TransportException.
 */
package br.com.jalvalor.pkix.tsp.transport;

public class TransportValidatorException extends TransportException
{
    private static final long serialVersionUID = 3905785264737588968L;

    public TransportValidatorException()
    {
    }


    public TransportValidatorException(String msg)
    {
        super(msg);
    }


    public TransportValidatorException(Throwable cause)
    {
        super(cause);
    }


    public TransportValidatorException(String msg, Throwable cause)
    {
        super(msg, cause);
    }
}
