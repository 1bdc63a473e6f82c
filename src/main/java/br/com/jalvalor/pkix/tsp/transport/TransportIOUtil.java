/*
 * Static helpers that move whole byte arrays over streams: read drains an input stream into
 * memory, and both write overloads send bytes through a buffered stream and then close it. Any
 * IOException is wrapped in TransportIOException.
 */
package br.com.jalvalor.pkix.tsp.transport;

import br.com.jalvalor.pkix.tsp.TSPEncodingException;
import br.com.jalvalor.pkix.tsp.TransactionMessage;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TransportIOUtil
{
    public static byte[] read(InputStream inputStream) throws TransportIOException
    {
        InputStream bufferIn;

        if (!(inputStream instanceof BufferedInputStream))
            bufferIn = new BufferedInputStream(inputStream);
        
        
        final byte[] buffer = new byte[4096];
        final ByteArrayOutputStream baos = new ByteArrayOutputStream();

        try
        {
            // Reads chunks of up to 4096 bytes until read returns -1 at end of stream; a
            // 10000-byte body therefore takes at least three reads, and an empty stream yields an
            // empty array.
            for (int len = 0; (len = inputStream.read(buffer)) > 0; )
                baos.write(buffer, 0, len);
        }
        catch (IOException e)
        {
            throw new TransportIOException(e);
        }

        return baos.toByteArray();
    }
    
    
    public static void write(OutputStream outputStream, byte[] bytes) throws TransportIOException
    {
        OutputStream bufferOut;
        
        if (!(outputStream instanceof BufferedOutputStream))
            bufferOut = new BufferedOutputStream(outputStream);
        else
            bufferOut = outputStream;
        
        try
        {
            bufferOut.write(bytes);
            // Closing flushes the buffer and also closes the caller's stream, so nothing more can
            // be written to it afterwards.
            bufferOut.close();            
        }
        catch (IOException e)
        {
            throw new TransportIOException(e);
        }
    }
    
    
    /**
     * Works like the byte-array overload but encodes obj first, so a TSPEncodingException from
     * getEncoded escapes before anything is written.
     */
    public static void write(OutputStream outputStream, TransactionMessage obj) throws TransportIOException, TSPEncodingException
    {
        OutputStream bufferOut;
        
        if (!(outputStream instanceof BufferedOutputStream))
            bufferOut = new BufferedOutputStream(outputStream);
        else
            bufferOut = outputStream;
        
        try
        {
            // The close that follows also closes the caller's stream.
            bufferOut.write(obj.getEncoded());
            bufferOut.close();            
        }
        catch (IOException e)
        {
            throw new TransportIOException(e);
        }
    }
}
