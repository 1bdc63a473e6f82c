package br.com.jalvalor.pkix.x509.imp;

import br.com.jalvalor.asn1.ASN1Any;
import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ASN1ObjectIdentifier;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.pkix.x509.X509Exception;
import br.com.jalvalor.pkix.x509.imp.asn1.PolicyQualifierInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * A policy qualifier (RFC 5280, 4.2.1.4). Each kind of qualifier is a subclass, registered in
 * qualifierMap under the dotted OID of its policyQualifierId so that getInstance can decode it.
 */
public abstract class X509PolicyQualifierInfo {
    /** Dotted OID of a policyQualifierId to the class that decodes it. */
    protected static Map qualifierMap = Collections.synchronizedMap(new HashMap());

    static {
        qualifierMap.put(X509CPSQualifierInfo.OID, X509CPSQualifierInfo.class);
    }

    /**
     * Decodes a policy qualifier with the class registered for its identifier.
     *
     * @param value the ASN.1 qualifier
     * @return an instance of the registered class holding the qualifier
     * @throws X509Exception if no class is registered for it, or it cannot be decoded
     */
    public static X509PolicyQualifierInfo getInstance(PolicyQualifierInfo value) throws X509Exception {
        String oid = value.getPolicyQualifierId().toString();
        Class cls = (Class)qualifierMap.get(oid);
        if (cls == null) {
            throw new X509Exception("No class is registered for the policy qualifier " + oid);
        }
        X509PolicyQualifierInfo qualifier;
        try {
            qualifier = (X509PolicyQualifierInfo)cls.newInstance();
        } catch (InstantiationException e) {
            throw new X509Exception("Cannot create a " + cls.getName(), e);
        } catch (IllegalAccessException e) {
            throw new X509Exception("Cannot create a " + cls.getName(), e);
        }
        try {
            qualifier.decodeQualifier(value.getQualifier());
        } catch (DecodingException e) {
            throw new X509Exception("Bad policy qualifier " + oid, e);
        }
        return qualifier;
    }

    /**
     * Returns the qualifier as an ASN.1 PolicyQualifierInfo.
     *
     * @throws EncodingException if the qualifier cannot be encoded
     */
    public PolicyQualifierInfo getPolicyQualifierInfo() throws EncodingException {
        PolicyQualifierInfo value = new PolicyQualifierInfo();
        value.setPolicyQualifierId(new ASN1ObjectIdentifier(getOid()));
        value.setQualifier(new ASN1Any(getQualifier()));
        return value;
    }

    /**
     * Returns the dotted OID of the policyQualifierId.
     */
    public abstract String getOid();

    /**
     * Reads the qualifier field.
     */
    protected abstract void decodeQualifier(ASN1Any qualifier) throws DecodingException;

    /**
     * Returns the qualifier field.
     */
    protected abstract ASN1Object getQualifier();
}
