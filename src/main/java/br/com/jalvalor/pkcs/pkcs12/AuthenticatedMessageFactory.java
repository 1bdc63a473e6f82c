/*
 * Builds the AuthenticatedMessage at the top of a PFX from its authSafe ContentInfo and its
 * MacData, chosen by content-type OID. Signed data yields PKCS12SignedAuthMessage, which receives
 * no MacData. Plain data yields PKCS12MacAuthMessage, built over the unwrapped octet-string bytes
 * together with the MacData. A shared stateless instance serves all callers through getInstance.
 */
package br.com.jalvalor.pkcs.pkcs12;

import strings.StringDecoder;

import br.com.jalvalor.asn1.ASN1OctetString;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.pkcs.pkcs12.asn1.MacData;
import br.com.jalvalor.pkcs.pkcs7.PKCS7RawMessage;
import br.com.jalvalor.pkcs.pkcs7.PKCS7SignedMessage;
import br.com.jalvalor.pkcs.pkcs7.asn1.ContentInfo;

import org.apache.log4j.Category;

public class AuthenticatedMessageFactory {

    private static final Category logger = Category.getInstance( AuthenticatedMessageFactory.class.getName() );

    private static final AuthenticatedMessageFactory instance = new AuthenticatedMessageFactory();


    public static AuthenticatedMessageFactory  getInstance(){
        return instance;
    }


    public AuthenticatedMessage createAuthenticatedMessage(ContentInfo contentInfo, MacData macData) throws PKCS12Exception {
        String contentType = contentInfo.getContentType().toString();
        // The guard skips building the message, and the toString calls on both structures, when
        // debug logging is off.
        if (logger.isDebugEnabled()) {
            logger.debug( StringDecoder.decode(247044) + contentInfo + StringDecoder.decode(247048) + macData);
        }

        AuthenticatedMessage result;
        if (contentType.equals(PKCS7SignedMessage.OID)) {
            result = new PKCS12SignedAuthMessage(contentInfo.getContent());
        } else if (contentType.equals( PKCS7RawMessage.OID)) {
            ASN1OctetString contentOcteString =  new ASN1OctetString();
            try {
                // The content's bytes are decoded as an OCTET STRING, and only its inner value is
                // passed on. A decoding failure becomes a PKCS12Exception, and so does any
                // unsupported content type below.
                contentOcteString.decode(contentInfo.getContent().getByteArray());
                result =
                    new PKCS12MacAuthMessage(
                        contentOcteString.getByteArray(),
                        macData
                    );
            } catch (DecodingException decodingExcpt) {
                throw new PKCS12Exception(StringDecoder.decode(247054), decodingExcpt);
            }
        } else {
            throw new PKCS12Exception(StringDecoder.decode(247082) + contentType);
        }
        return result;
    }

}
