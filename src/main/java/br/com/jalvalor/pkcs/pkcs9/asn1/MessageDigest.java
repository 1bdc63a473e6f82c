/*
 * An OCTET STRING type whose four constructors forward to ASN1OctetString, taking nothing, raw
 * bytes, a ByteSource or another ASN1Object. accept dispatches it to the PKCS9Visitor overload for
 * MessageDigest.
 */
package br.com.jalvalor.pkcs.pkcs9.asn1;

import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ASN1OctetString;
import br.com.jalvalor.asn1.ByteSource;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.VisitorException;

public class MessageDigest extends ASN1OctetString {

    public MessageDigest() {
        super();
    }

    public MessageDigest(byte[] aBytes) {
        super(aBytes);
    }

    public MessageDigest(ByteSource aContent) {
        super(aContent);
    }

    public MessageDigest(ASN1Object aOriginal) 
        throws EncodingException
    {
        super (aOriginal);
    }

    public void accept(PKCS9Visitor v) throws VisitorException {
        v.visit(this);
    }

}
