/*
 * Holds the CPS pointer qualifier as a plain string. X509PolicyQualifierInfo.getInstance creates
 * it through the no-argument constructor and then calls decodeQualifier, while
 * getPolicyQualifierInfo wraps getOid and getQualifier for encoding.
 */
package br.com.jalvalor.pkix.x509.imp;

import br.com.jalvalor.asn1.ASN1Any;
import br.com.jalvalor.asn1.ASN1IA5String;
import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.DecodingException;

/**
 * The CPS pointer qualifier: CPSuri ::= IA5String.
 */
public class X509CPSQualifierInfo extends X509PolicyQualifierInfo {
    /** id-qt-cps. */
    public static final String OID = "1.3.6.1.5.5.7.2.1";

    /**
     * Null after the no-argument constructor until decodeQualifier sets it.
     */
    private String uri;

    public X509CPSQualifierInfo() {
    }

    public X509CPSQualifierInfo(String uri) {
        this.uri = uri;
    }

    public String getOid() {
        return OID;
    }

    protected void decodeQualifier(ASN1Any qualifier) throws DecodingException {
        ASN1IA5String text = new ASN1IA5String();
        // Copies the qualifier's content into an IA5String and keeps its text.
        qualifier.copyContent(text);
        uri = text.getText();
    }

    protected ASN1Object getQualifier() {
        return new ASN1IA5String(uri);
    }
}
