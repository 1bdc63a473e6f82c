/*
 * Runs one complete request/response exchange in a fixed order: validate the input, read the
 * request, let the subclass build the response through the handler, prepare the output, then write
 * it. Subclasses supply the transport steps and createResponseMessage. replyOnce is final, so
 * subclasses cannot change the order.
 */
package br.com.jalvalor.pkix.tsp.transport.server;

import br.com.jalvalor.pkix.tsp.RequestMessage;
import br.com.jalvalor.pkix.tsp.ResponseMessage;
import br.com.jalvalor.pkix.tsp.TSPDecodingException;
import br.com.jalvalor.pkix.tsp.TSPEncodingException;
import br.com.jalvalor.pkix.tsp.TransactionMessage;
import br.com.jalvalor.pkix.tsp.transport.RequestHandler;
import br.com.jalvalor.pkix.tsp.transport.RequestHandlerException;
import br.com.jalvalor.pkix.tsp.transport.TransactionTemplate;
import br.com.jalvalor.pkix.tsp.transport.TransportIOException;
import br.com.jalvalor.pkix.tsp.transport.TransportValidatorException;

public abstract class ContainerDelegateTemplate extends TransactionTemplate implements ContainerDelegate
{
    protected final void replyOnce(RequestHandler requestHandler) throws ContainerDelegateException
    {
        try
        {
            validateReading();
            TransactionMessage requestMessage = readMessage();
            // The read message must be a RequestMessage; any other type throws ClassCastException,
            // which is not wrapped.
            ResponseMessage responseMessage = createResponseMessage(requestHandler, (RequestMessage) requestMessage);
            // Output is prepared only after the response exists, so a handler failure skips
            // prepareWriting and writeMessage.
            prepareWriting();
            writeMessage(responseMessage);
        }
        catch (TransportIOException e)
        {
            // Each checked failure from the steps is rewrapped as ContainerDelegateException with
            // the original as cause.
            throw new ContainerDelegateException(e);
        }
        catch (TSPEncodingException e)
        {
            throw new ContainerDelegateException(e);
        }
        catch (TSPDecodingException e)
        {
            throw new ContainerDelegateException(e);
        }
        catch (RequestHandlerException e)
        {
            throw new ContainerDelegateException(e);
        }
        catch (TransportValidatorException e)
        {
            throw new ContainerDelegateException(e);
        }
    }


    protected abstract ResponseMessage createResponseMessage(RequestHandler requestHandler, RequestMessage requestMessage) throws RequestHandlerException;
}
