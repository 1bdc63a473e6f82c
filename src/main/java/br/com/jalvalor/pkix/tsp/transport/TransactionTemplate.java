/*
 * Declares the four steps of one request/response exchange, which
 * ContainerDelegateTemplate.replyOnce calls in the order validateReading, readMessage,
 * prepareWriting, writeMessage.
 */
package br.com.jalvalor.pkix.tsp.transport;

import br.com.jalvalor.pkix.tsp.TSPDecodingException;
import br.com.jalvalor.pkix.tsp.TSPEncodingException;
import br.com.jalvalor.pkix.tsp.TransactionMessage;

public abstract class TransactionTemplate
{
    /**
     * Throwing here stops the exchange before any message is read.
     */
    protected abstract void validateReading() throws TransportValidatorException, TransportIOException;


    protected abstract TransactionMessage readMessage() throws TransportIOException, TSPDecodingException;


    protected abstract void prepareWriting() throws TransportIOException;


    protected abstract void writeMessage(TransactionMessage message) throws TransportIOException, TSPEncodingException;
}
