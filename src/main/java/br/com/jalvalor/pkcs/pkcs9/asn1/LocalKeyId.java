/*
 * An OCTET STRING type whose four constructors forward to ASN1OctetString, taking nothing, raw
 * bytes, a ByteSource or another ASN1Object. accept dispatches it to the PKCS9Visitor overload for
 * LocalKeyId.
 */
package br.com.jalvalor.pkcs.pkcs9.asn1;

import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ASN1OctetString;
import br.com.jalvalor.asn1.ByteSource;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.VisitorException;

public class LocalKeyId extends ASN1OctetString {

    public LocalKeyId() {
        super();
    }

    public LocalKeyId(byte[] aBytes) {
        super(aBytes);
    }

    public LocalKeyId(ByteSource aContent) {
        super(aContent);
    }

    public LocalKeyId(ASN1Object aOriginal) 
        throws EncodingException
    {
        super (aOriginal);
    }

    public void accept(PKCS9Visitor v) throws VisitorException {
        v.visit(this);
    }

}
