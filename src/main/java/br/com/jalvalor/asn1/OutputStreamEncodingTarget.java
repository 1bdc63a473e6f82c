/*
 * Sends encoded output straight to a caller-supplied OutputStream instead of collecting it, so
 * bytes reach the stream in the order the add methods are called. Every add method writes at once
 * and turns an IOException into an EncodingException that carries the original as its cause.
 * addByteSource drains a source's read stream through a fixed buffer, and close closes the wrapped
 * stream itself.
 */
package br.com.jalvalor.asn1;

import strings.StringDecoder;

import br.com.jalvalor.license.License;

import java.io.IOException;
import java.io.OutputStream;

import org.apache.log4j.Category;

/**
 * An EncodingTarget that redirects the encoded byte stream to an OutputStream instance.
 * 
 * This class is not thread-safe.
 */
public class OutputStreamEncodingTarget implements EncodingTarget {

    private final static Category log = Category.getInstance(OutputStreamEncodingTarget.class);

    private final OutputStream os;

    /**
     * Creates a new instance containing the specified OutputStream.
     * 
     * @param os the stream to write to.
     */
    public OutputStreamEncodingTarget(OutputStream os) {
        License.checkSDKJava();
        this.os = os;
    }

    public void addByte(byte b) throws EncodingException {
        try {
            // OutputStream.write(int) keeps only the low 8 bits, so a byte of -1 is written as
            // 0xFF.
            os.write(b);
        } catch (IOException e) {
            throw new EncodingException(StringDecoder.decode(280666), e);
        }
    }

    public void addByteArray(byte[] byteArray) throws EncodingException {
        try {
            os.write(byteArray);
        } catch (IOException e) {
            throw new EncodingException(StringDecoder.decode(280666), e);
        }
    }

    public void addByteArray(byte[] byteArray, int offset, int length) throws EncodingException {
        try {
            os.write(byteArray, offset, length);
        } catch (IOException e) {
            throw new EncodingException(StringDecoder.decode(280666), e);
        }
    }
    
    /**
     * 65536 bytes, allocated once per addByteSource call whatever the source's size.
     */
    private static final int BUFFER_SIZE = 64 * 1024;

    public void addByteSource(ByteSource byteSource) throws EncodingException {
        if (log.isDebugEnabled()) {
            log.debug(StringDecoder.decode(280611) + byteSource.getSize() + StringDecoder.decode(280632) + byteSource);
        }
        
        try {
            ByteSourceStream bsIs = byteSource.getReadStream();
            try {
            
                byte[] buf = new byte[BUFFER_SIZE];
            
                int nRead;
            
                // A negative count ends the copy, as SingleByteSourceStream and
                // ListByteSourceStream return -1 at the end; only the first nRead bytes of buf
                // hold data on each pass.
                while ((nRead = bsIs.readBytes(buf)) >= 0) {
                    if (log.isDebugEnabled()) {
                        log.debug(StringDecoder.decode(280637) + bsIs + StringDecoder.decode(280661) + nRead);
                    }
                    os.write(buf, 0, nRead);
                }

            } finally {
                // In finally so the source stream is closed even when a write or read fails.
                bsIs.close();
            }
        } catch (IOException e) {
            throw new EncodingException(StringDecoder.decode(280666), e);
        } catch (ByteSourceException e) {
            throw new EncodingException(StringDecoder.decode(280666), e);
        }
    }

    public void close() throws EncodingException {
        try {
            os.close();
        } catch (IOException e) {
            throw new EncodingException(StringDecoder.decode(280592), e);
        }
    }

}
