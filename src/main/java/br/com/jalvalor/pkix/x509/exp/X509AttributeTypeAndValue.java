package br.com.jalvalor.pkix.x509.exp;

import br.com.jalvalor.asn1.ASN1Any;
import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ASN1ObjectIdentifier;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.ObjectIdentifierClassTable;
import br.com.jalvalor.pkix.x509.exp.asn1.AttributeType;
import br.com.jalvalor.pkix.x509.exp.asn1.AttributeTypeAndValue;
import br.com.jalvalor.pkix.x509.exp.asn1.AttributeValue;

/**
 * Class that encapsulates the Object AttributeTypeAndValue.
 */
public abstract class X509AttributeTypeAndValue {
    /** Table mapping attribute type object identifiers to their X509AttributeTypeAndValue implementations. */
    private static ObjectIdentifierClassTable objectIdentifierTable = ObjectIdentifierClassTable.getInstance();

    /**
     * Returns an instance of X509AttributeTypeAndValue.
     *
     * @return X509AttributeTypeAndValue                an instance of X509AttributeTypeAndValue
     * @param value                                     array of bytes containing a Attribute in raw encoded format
     * @exception DecodingException                     if there is any problem in the decoding
     */

    public static X509AttributeTypeAndValue getInstance(byte[] value) throws DecodingException {
        // The raw bytes are first decoded into a fresh ASN1 structure. A DecodingException from
        // that step propagates before any implementation lookup happens.
        AttributeTypeAndValue AttributeTypeAndValue = new AttributeTypeAndValue();

        AttributeTypeAndValue.decode(value);

        return getInstance(AttributeTypeAndValue);
    }

    /**
     * Returns an instance of X509AttributeTypeAndValue.
     *
     * @return X509AttributeTypeAndValue                an instance of X509AttributeTypeAndValue
     * @param value                                     an instance ASN1 AttributeTypeAndValue
     * @exception DecodingException                     if there is any problem in the decoding
     */

    public static X509AttributeTypeAndValue getInstance(AttributeTypeAndValue value) throws DecodingException {
        // The table is queried with a plain ASN1ObjectIdentifier built from the type's ID, not
        // with the AttributeType object itself.
        ASN1ObjectIdentifier a_type = new ASN1ObjectIdentifier(value.getType().getID());

        // The lookup result is cast and used without a null check. The attribute type must already
        // be registered with an X509AttributeTypeAndValue implementation in the shared table.
        X509AttributeTypeAndValue x509AttTyp = 
            (X509AttributeTypeAndValue)objectIdentifierTable.getObject(a_type);

        // The registered implementation fills itself from the encoded value, so the value must
        // match what that type's decode expects.
        x509AttTyp.decode(value.getValue());

        return x509AttTyp;
    }

    /**
     * Returns the AttributeValue Object.
     *
     * @return AttributeValue                                                   an instance of AttributeValue Object
     */

    protected abstract ASN1Object getAttributeValue();

    /**
     * Returns the AttributeType Object.
     *
     * @return AttributeType                                                   an instance of AttributeType Object
     */

    protected abstract AttributeType getAttributeType();

    /**
     * Decode the ASN1Any.
     *
     * @param value                         the ASN1Any to be decoded
     * @exception DecodingException if there is any problem in the decoding
     */

    protected abstract void decode(ASN1Any value) throws DecodingException;

    /**
     * Returns an instance of AttributeTypeAndValue object.
     *
     * @return AttributeTypeAndValue                    an instance of AttributeTypeAndValue
     * @exception EncodingException                     if there is any problem in the encoding
     */

    public AttributeTypeAndValue getAttributeTypeAndValue() throws EncodingException {
        // An EncodingException raised while wrapping the subclass value aborts the build before
        // any AttributeTypeAndValue is created.
        ASN1Any new_any = new ASN1Any(getAttributeValue());

        AttributeValue new_attributeValue = new AttributeValue();

        // The wrapped value is copied into a fresh AttributeValue, so the returned structure holds
        // its own value object.
        new_attributeValue.copyContentFrom(new_any);

        AttributeTypeAndValue atav = new AttributeTypeAndValue();

        atav.setType(getAttributeType());
        atav.setValue(new_attributeValue);

        return atav;
    }
}
