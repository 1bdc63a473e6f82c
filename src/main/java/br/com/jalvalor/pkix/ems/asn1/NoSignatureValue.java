/*
 * Gives an ASN.1 OCTET STRING a distinct type for the enrollment visitor: each constructor only
 * forwards to ASN1OctetString, and accept dispatches to the NoSignatureValue overload.
 */
package br.com.jalvalor.pkix.ems.asn1;

import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ASN1OctetString;
import br.com.jalvalor.asn1.ByteSource;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.VisitorException;

public class NoSignatureValue extends ASN1OctetString {
    public NoSignatureValue() {
    }

    public NoSignatureValue(byte[] value) {
        super(value);
    }

    public NoSignatureValue(ByteSource value) {
        super(value);
    }

    public NoSignatureValue(ASN1Object obj) throws EncodingException {
        super(obj);
    }

	public void accept(EnrollmentMessageSyntaxVisitor visitor) throws VisitorException {
        visitor.visit(this);
    }
}
