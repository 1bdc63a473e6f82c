package br.com.jalvalor.pkcs.pkcs12;

import br.com.jalvalor.asn1.ASN1Any;

/**
 * An AuthenticatedSafe entry whose SafeContents is encrypted for a recipient's public key (an
 * EnvelopedData ContentInfo). The EnvelopedData is kept as received.
 */
public class PKCS12EnvelopedSafeMessage extends AuthenticatedContent {

    private ASN1Any envelopedData;

    public PKCS12EnvelopedSafeMessage(ASN1Any envelopedData) {
        this.envelopedData = envelopedData;
    }

    /**
     * The encoding of the EnvelopedData.
     */
    public ASN1Any getEnvelopedData() {
        return envelopedData;
    }

    public String toString() {
        return "PKCS12EnvelopedSafeMessage { " + envelopedData + " }";
    }
}
