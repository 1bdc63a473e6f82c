/*
 * Turns one PKCS#7 ContentInfo from a PKCS#12 authenticated safe into the matching
 * AuthenticatedContent, chosen by content-type OID. Encrypted data becomes
 * PKCS12EncryptedSafeMessage and enveloped data PKCS12EnvelopedSafeMessage. Plain data is
 * unwrapped from its octet string and parsed as PKCS12SafeContents. A shared stateless instance is
 * exposed through getInstance.
 */
package br.com.jalvalor.pkcs.pkcs12;

import strings.StringDecoder;

import br.com.jalvalor.asn1.ASN1OctetString;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.pkcs.pkcs7.PKCS7EncryptedMessage;
import br.com.jalvalor.pkcs.pkcs7.PKCS7EnvelopedMessage;
import br.com.jalvalor.pkcs.pkcs7.PKCS7RawMessage;
import br.com.jalvalor.pkcs.pkcs7.asn1.ContentInfo;

import org.apache.log4j.Category;

public class AuthenticatedContentFactory {

    private static final Category logger = Category.getInstance( AuthenticatedContentFactory.class.getName() );

    private static final AuthenticatedContentFactory instance = new AuthenticatedContentFactory();

    public static AuthenticatedContentFactory getInstance(){
        return instance;
    }

    public AuthenticatedContent createAuthenticatedContent(ContentInfo contentInfo ) throws PKCS12Exception {
        // The OID's string form is compared with each message class's OID constant; any other type
        // throws PKCS12Exception naming that type.
        String contentType = contentInfo.getContentType().toString();

        AuthenticatedContent result;
        if (contentType.equals( PKCS7EncryptedMessage.OID)) {
            logger.info(StringDecoder.decode(245744) + contentInfo);
            result = new PKCS12EncryptedSafeMessage(contentInfo.getContent());
            logger.info(StringDecoder.decode(245775));
        } else if (contentType.equals(PKCS7EnvelopedMessage.OID)) {
            result = new PKCS12EnvelopedSafeMessage(contentInfo.getContent());
        } else if (contentType.equals( PKCS7RawMessage.OID )) {
            ASN1OctetString  contentOcteString =   new ASN1OctetString();
            try {
                // The raw content is copied into an ASN1OctetString so that its inner bytes,
                // rather than the wrapper, are parsed as safe contents; a DecodingException
                // becomes a PKCS12Exception.
                contentInfo.getContent().copyContent(contentOcteString);
            } catch(DecodingException e) {
                throw new PKCS12Exception(StringDecoder.decode(245801), e);
            }
            result =    new PKCS12UnsafeMessage(
                             new PKCS12SafeContents(contentOcteString.getByteArray())
                         );
        } else{
            throw new PKCS12Exception(StringDecoder.decode(245829)+ contentType);
        }
        return result;
    }
}
