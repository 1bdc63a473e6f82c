package br.com.jalvalor.pkix.x509;

import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ASN1ObjectIdentifier;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.pkix.x509.exp.asn1.Attribute;
import br.com.jalvalor.pkix.x509.exp.asn1.Values;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * An attribute (type and values, X.501), as used in PKCS#9 and CMS signed attributes. Each kind
 * is a subclass, which registers itself with registerAttributeType under its type so that
 * getInstance can decode it.
 */
public abstract class X509Attribute {
    /** Dotted OID of an attribute type to the class that decodes it. */
    private static Map attributeTypes = Collections.synchronizedMap(new HashMap());

    public X509Attribute() {
    }

    /**
     * Maps an attribute type to the class that decodes it.
     *
     * @param oid the attribute type
     * @param cls a subclass with a public no-argument constructor
     */
    public static void registerAttributeType(ASN1ObjectIdentifier oid, Class cls) {
        attributeTypes.put(oid.toString(), cls);
    }

    /**
     * Decodes an attribute with the class registered for its type.
     *
     * @param attribute the ASN.1 attribute
     * @return an instance of the registered class holding the attribute's values
     * @throws DecodingException if no class is registered for the type, or the values cannot be
     *         decoded
     */
    public static X509Attribute getInstance(Attribute attribute) throws DecodingException {
        String oid = attribute.getType().toString();
        Class cls = (Class)attributeTypes.get(oid);
        if (cls == null) {
            throw new DecodingException("No class is registered for the attribute type " + oid, 0);
        }
        X509Attribute result;
        try {
            result = (X509Attribute)cls.newInstance();
        } catch (Exception e) {
            throw new DecodingException("Cannot create a " + cls.getName() + ": " + e, 0);
        }
        result.decodeValues(attribute.getValues());
        return result;
    }

    /**
     * Returns the attribute as an ASN.1 Attribute.
     *
     * @throws EncodingException if a value cannot be encoded
     */
    public Attribute getAttribute() throws EncodingException {
        Values values = new Values();
        ASN1Object[] objects = getAttributeValues();
        for (int i = 0; i < objects.length; i++) {
            values.add(objects[i]);
        }
        Attribute attribute = new Attribute();
        attribute.setType(getAttributeType());
        attribute.setValues(values);
        return attribute;
    }

    /**
     * Reads the attribute's values.
     */
    protected abstract void decodeValues(Values values) throws DecodingException;

    /**
     * Returns the attribute's type.
     */
    public abstract ASN1ObjectIdentifier getAttributeType();

    /**
     * Returns the attribute's values.
     */
    protected abstract ASN1Object[] getAttributeValues() throws EncodingException;

    /**
     * Appends the values as text.
     */
    protected abstract void toStringValue(StringBuffer sb, String indent);

    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(getClass().getName()).append(" (").append(getAttributeType()).append(")\n");
        toStringValue(sb, "  ");
        return sb.toString();
    }
}
