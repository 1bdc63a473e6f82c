/*
 * Wraps a PKCS#12 PFX structure, built from DER bytes, from a decoded PFX, or from an
 * AuthenticatedMessage. It keeps only a version and the authenticated message. Decoding passes the
 * authSafe ContentInfo and MacData to AuthenticatedMessageFactory. Encoding asks the message for a
 * PFX and stamps the stored version on it. toString renders an indented tree and delegates the
 * nested part to the message.
 */
package br.com.jalvalor.pkcs.pkcs12;

import strings.StringDecoder;

import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.misc.Tools;
import br.com.jalvalor.pkcs.pkcs12.asn1.MacData;
import br.com.jalvalor.pkcs.pkcs12.asn1.PFX;
import br.com.jalvalor.pkcs.pkcs7.asn1.ContentInfo;

import org.apache.log4j.Category;

public class PFXMessage {

    private static final Category logger = Category.getInstance(PFXMessage.class.getName());


    private AuthenticatedMessage authMessage;
    /**
     * Version 3 applies when the object is built from an AuthenticatedMessage; loading from a PFX
     * replaces it with the version read from the input.
     */
    private int version = 3;

    public PFXMessage(PFX pfxEstrutura) throws PKCS12Exception {
        super();
        loadFromPfx(pfxEstrutura);
    }

    /**
     * Decoding sits in a static helper because this(...) must be the first statement; a
     * DecodingException becomes a PKCS12Exception before any field is set.
     */
    public PFXMessage(byte[] encoding) throws PKCS12Exception {
        this(decodePfx(encoding));
    }

    public PFXMessage(AuthenticatedMessage authMessage) {
        this.authMessage = authMessage;
    }

    public AuthenticatedMessage getAuthMessage() {
        return this.authMessage;
    }

    /**
     * The PFX is rebuilt from the message on every call, since the decoded input structure is not
     * stored.
     */
    public PFX getPFX() throws PKCS12Exception {
        return buildPfx();
    }

    public byte[] getEncoded() throws PKCS12Exception {
        try {
            return getPFX().getBytes();
        } catch (EncodingException e) {
            throw new PKCS12Exception(StringDecoder.decode(246954), e);
        }
    }

    private static PFX decodePfx(byte[] dataInput) throws PKCS12Exception {
        if ( logger.isDebugEnabled() ) {
            // The hex dump of the whole input is built only when debug logging is on, as its cost
            // grows with the input size.
            logger.debug( StringDecoder.decode(246973) + Tools.toHex(dataInput));
        }
        try {
            PFX pfx = new PFX();
            pfx.decode(dataInput);
            logger.debug( StringDecoder.decode(246995) + pfx);
            return pfx;
        } catch (DecodingException e) {
            throw new PKCS12Exception(StringDecoder.decode(247000), e);
        }
    }

    private void loadFromPfx(PFX pfx) throws PKCS12Exception {
        // Only the version, authSafe and MacData are taken from the PFX; the structure itself is
        // not kept.
        this.version = pfx.getVersion().getValue().intValue();
        ContentInfo content = pfx.getAuthSafe();
        MacData macData = pfx.getMacData();
        if ( logger.isDebugEnabled() ) {
            logger.debug( StringDecoder.decode(247019) + content + StringDecoder.decode(247033) + macData);
        }
        this.authMessage = AuthenticatedMessageFactory.getInstance().createAuthenticatedMessage(content, macData);
    }

    private PFX buildPfx() throws PKCS12Exception {
        PFX pfx = authMessage.encodePFX();
        pfx.setVersion(this.version);
        return pfx;
    }


    /**
     * Appends to a shared buffer so nested structures can add their own lines, each level
     * extending tabs; authMessage must be non-null here.
     */
    public void toString(StringBuffer strBuffer, String tabs) {
        strBuffer.append(StringDecoder.decode(2018) + tabs + StringDecoder.decode(246927));
        strBuffer.append(tabs + StringDecoder.decode(-31713) + this.version + StringDecoder.decode(2018));
        strBuffer.append(tabs + StringDecoder.decode(246940));
        this.authMessage.toString(strBuffer, tabs + StringDecoder.decode(2046));
        strBuffer.append(StringDecoder.decode(2018) + tabs + StringDecoder.decode(2256));
    }

    /**
     * Starts the tree with an empty indent.
     */
    public String toString() {
        StringBuffer strBuffer = new StringBuffer();

        toString(strBuffer, "");

        return strBuffer.toString();
    }

}
