package br.com.jalvalor.util.digest;

import strings.StringDecoder;

/**
 * This class uses MessageDigest to calculate MD2 hash of a file
 * 
 * @see java.security.MessageDigest
 */
public class MD2Operation extends MessageDigestOperation {
    /**
     * Create a MD2Operation instance using a specific provider for MD2 Digest
     * 
     * @throws MessageDigestException
     */
    public MD2Operation() throws MessageDigestException {
        // The two-argument constructor is used, so either a missing algorithm or a missing named
        // provider raises MessageDigestException.
        super( StringDecoder.decode( 27010), StringDecoder.decode( -28462) );
    }

}
