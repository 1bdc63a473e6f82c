package br.com.jalvalor.pkcs.pkcs12;

/**
 * A bag of a PKCS#12 SafeContents (RFC 7292, 4.2) with its attributes.
 */
public abstract class PKCS12SafeBag {

    private PKCS12AttributeSet attributes;

    /**
     * attributes is null for a bag without bagAttributes.
     */
    protected PKCS12SafeBag(PKCS12AttributeSet attributes) {
        this.attributes = attributes;
    }

    /**
     * Null when the bag has no attributes.
     */
    public PKCS12AttributeSet getAttributes() {
        return attributes;
    }
}
