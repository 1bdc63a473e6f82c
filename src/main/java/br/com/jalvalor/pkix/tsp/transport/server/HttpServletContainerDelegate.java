/*
 * Serves one time-stamp exchange over a servlet request/response pair. It checks the request
 * content type, reads the whole body into a TSPRequest and passes it to the RequestHandler's
 * query. It then sets the response content type and length and writes the encoded reply. Every
 * step uses the request and response given to the constructor, and the output stream is closed
 * after writing, so an instance answers once.
 */
package br.com.jalvalor.pkix.tsp.transport.server;

import strings.StringDecoder;

import br.com.jalvalor.pkix.tsp.RequestMessage;
import br.com.jalvalor.pkix.tsp.ResponseMessage;
import br.com.jalvalor.pkix.tsp.TSPDecodingException;
import br.com.jalvalor.pkix.tsp.TSPEncodingException;
import br.com.jalvalor.pkix.tsp.TSPRequest;
import br.com.jalvalor.pkix.tsp.TransactionMessage;
import br.com.jalvalor.pkix.tsp.transport.RequestHandler;
import br.com.jalvalor.pkix.tsp.transport.RequestHandlerException;
import br.com.jalvalor.pkix.tsp.transport.TransportIOException;
import br.com.jalvalor.pkix.tsp.transport.TransportIOUtil;
import br.com.jalvalor.pkix.tsp.transport.TransportValidatorException;

import java.io.IOException;

import javax.servlet.ServletInputStream;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

public class HttpServletContainerDelegate extends ContainerDelegateTemplate
{
    private static Logger logger = Logger.getLogger(HttpServletContainerDelegate.class);
    
    
    private HttpServletRequest request;
    private HttpServletResponse response;
    
    
    public HttpServletContainerDelegate(HttpServletRequest request, HttpServletResponse response)
    {
        this.request = request;
        this.response = response;
    }
    
    
    @Override
    public void reply(RequestHandler requestHandler) throws ContainerDelegateException
    {
        // Delegates to the template so the steps run in their fixed order.
        replyOnce(requestHandler);
    }
         
    
    
    @Override
    protected ResponseMessage createResponseMessage(RequestHandler requestHandler, RequestMessage requestMessage) throws RequestHandlerException
    {
        // The cast holds because readMessage builds a TSPRequest on every successful return.
        return requestHandler.query((TSPRequest) requestMessage);
    }


    @Override
    protected void validateReading() throws TransportValidatorException, TransportIOException
    {
        // Calling equals on the decoded constant means a missing content type fails the check
        // instead of throwing NullPointerException.
        if (!StringDecoder.decode(81447).equals(request.getContentType()))
        {
            String errorMsg = StringDecoder.decode(241663);
            
            try {
                // The client gets a 400 reply before the exchange is aborted; if sending it fails,
                // the IOException is reported instead of the validation error.
                response.sendError(HttpServletResponse.SC_BAD_REQUEST, errorMsg);
            }
            catch (IOException e)
            {
                throw new TransportIOException(e);
            }
            throw new TransportValidatorException(errorMsg);
        }            
    }
    
    
    @Override
    protected TransactionMessage readMessage() throws TransportIOException, TSPDecodingException
    {
        ServletInputStream inputStream = null;

        byte[] requestBytes;
        
        try
        {
            inputStream = request.getInputStream();
        } catch (IOException e)
        {
            throw new TransportIOException(e);
        }

        // The whole body is buffered in memory before decoding.
        requestBytes = TransportIOUtil.read(inputStream);
        
        return new TSPRequest(requestBytes);
    }


    @Override
    protected void prepareWriting() throws TransportIOException
    {
        response.setContentType(StringDecoder.decode(81475));        
    }


    @Override
    protected void writeMessage(TransactionMessage responseMessage) throws TransportIOException, TSPEncodingException
    {
        // Encoding first puts the exact byte count into Content-Length before the output stream is
        // opened; a 512-byte reply sets 512.
        byte[] respBytes = responseMessage.getEncoded();
        response.setContentLength(respBytes.length);
        
        ServletOutputStream outputStream = null;
        
        try
        {
            outputStream = response.getOutputStream();
        } catch (IOException e)
        {
            throw new TransportIOException(e);
        }
        
        // This write closes the servlet output stream.
        TransportIOUtil.write(outputStream, respBytes);
    }
}
