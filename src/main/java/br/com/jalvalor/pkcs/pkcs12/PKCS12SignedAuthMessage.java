/*
 * Wraps the encoded SignedData of a public-key-integrity PFX and gives access to its signature and
 * its signed content. getSignedMessage rebuilds the authSafe ContentInfo through encodePFX and
 * parses it with PKCS7Message.getInstance on every call. verifySignature and getAuthenticatedSafe
 * both go through getSignedMessage, so no parsed state is kept between calls. The SignedData must
 * carry Data, and its bytes are copied out in full as the AuthenticatedSafe.
 */
package br.com.jalvalor.pkcs.pkcs12;

import br.com.jalvalor.asn1.ASN1Any;
import br.com.jalvalor.asn1.ByteSource;
import br.com.jalvalor.asn1.ByteSourceException;
import br.com.jalvalor.asn1.ByteSourceStream;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.pkcs.pkcs12.asn1.PFX;
import br.com.jalvalor.pkcs.pkcs7.PKCS7Message;
import br.com.jalvalor.pkcs.pkcs7.PKCS7RawMessage;
import br.com.jalvalor.pkcs.pkcs7.PKCS7SignedMessage;
import br.com.jalvalor.pkcs.pkcs7.asn1.ContentInfo;
import br.com.jalvalor.pkcs.pkcs7.asn1.ContentType;

import java.security.GeneralSecurityException;
import java.security.PublicKey;

/**
 * A public-key-integrity PFX (RFC 7292, 4): the AuthenticatedSafe is the Data content of a
 * SignedData.
 */
public class PKCS12SignedAuthMessage extends AuthenticatedMessage {

    private ASN1Any signedData;

    /**
     * @param signedData the encoding of the SignedData
     */
    public PKCS12SignedAuthMessage(ASN1Any signedData) {
        this.signedData = signedData;
    }

    private PKCS7SignedMessage getSignedMessage() throws PKCS12Exception {
        try {
            // encodePFX labels the ContentInfo with the SignedData OID, so getInstance is expected
            // to return a PKCS7SignedMessage here.
            return (PKCS7SignedMessage) PKCS7Message.getInstance(encodePFX().getAuthSafe().getBytes());
        } catch (GeneralSecurityException e) {
            throw new PKCS12Exception("Cannot read the SignedData of the PFX", e);
        } catch (EncodingException e) {
            throw new PKCS12Exception("Cannot encode the SignedData of the PFX", e);
        }
    }

    /**
     * Checks the signature of the first signer with its public key.
     */
    public void verifySignature(PublicKey key) throws GeneralSecurityException {
        PKCS7SignedMessage signed = getSignedMessage();
        // Only signer index 0 is checked; any further SignerInfos are ignored.
        signed.verifySignature(signed.getSignerInformation(0), key);
    }

    protected byte[] getAuthenticatedSafe() throws PKCS12Exception {
        PKCS7Message content = getSignedMessage().getSubMessage();
        if (!(content instanceof PKCS7RawMessage)) {
            throw new PKCS12Exception("The SignedData of the PFX does not hold Data");
        }
        ByteSource source = ((PKCS7RawMessage) content).getByteSource();
        // The buffer is sized up front from the reported source size, so the loop below has to
        // fill exactly that many bytes.
        byte[] result = new byte[source.getSize()];
        try {
            ByteSourceStream in = source.getReadStream();
            try {
                int read = 0;
                while (read < result.length) {
                    // readBytes may return fewer bytes than requested, so reading resumes at
                    // offset read until the buffer is full; e.g. a 100-byte content read as 60 and
                    // then 40 bytes.
                    int n = in.readBytes(result, read, result.length - read);
                    // A count of zero or less before the buffer is full means the source held
                    // fewer bytes than its reported size.
                    if (n <= 0) {
                        throw new PKCS12Exception("The signed content ended early");
                    }
                    read += n;
                }
            } finally {
                // Closing in finally releases the stream even when the short-read exception is
                // thrown.
                in.close();
            }
        } catch (ByteSourceException e) {
            throw new PKCS12Exception("Cannot read the signed content", e);
        }
        return result;
    }

    /**
     * Version 3 is set, and no MacData, because integrity comes from the SignedData rather than a
     * password MAC.
     */
    public PFX encodePFX() throws PKCS12Exception {
        PFX pfx = new PFX();
        try {
            ContentInfo contentInfo = new ContentInfo();
            contentInfo.setContentType(new ContentType(PKCS7SignedMessage.OID));
            contentInfo.setContent(signedData);
            pfx.setAuthSafe(contentInfo);
        } catch (EncodingException e) {
            throw new PKCS12Exception("Cannot encode the authSafe", e);
        }
        pfx.setVersion(3);
        return pfx;
    }

    public void toString(StringBuffer sb, String tabs) {
        sb.append("\n" + tabs + "PKCS12SignedAuthMessage {");
        sb.append("\n" + tabs + "  signedData: ");
        signedData.toString(tabs + "    ", sb);
        sb.append("\n" + tabs + "}");
    }
}
