package br.com.jalvalor.pkix.x509;

import br.com.jalvalor.pkix.x509.exp.asn1.Extension;
import br.com.jalvalor.pkix.x509.exp.asn1.Extensions;
import br.com.jalvalor.pkix.x509.extns.X509AuthorityInfoAccessSyntaxExtension;
import br.com.jalvalor.pkix.x509.extns.X509AuthorityKeyIdentifierExtension;
import br.com.jalvalor.pkix.x509.extns.X509BasicConstraintsExtension;
import br.com.jalvalor.pkix.x509.extns.X509ExtendedKeyUsageExtension;
import br.com.jalvalor.pkix.x509.extns.X509KeyUsageExtension;
import br.com.jalvalor.pkix.x509.extns.X509SubjectAltNameExtension;
import br.com.jalvalor.pkix.x509.extns.X509SubjectKeyIdentifierExtension;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The extensions of a certificate or CRL, by the dotted OID of their type. The known types are
 * decoded into their extns classes; any other extension is kept as its ASN.1 Extension.
 */
public class X509Extensions {
    private final Map extensions = new LinkedHashMap();

    /**
     * Reads the extensions.
     *
     * @param value the ASN.1 extensions, or null for none
     * @throws X509Exception if a known extension's value cannot be decoded
     */
    public X509Extensions(Extensions value) throws X509Exception {
        for (int i = 0; value != null && i < value.size(); i++) {
            Extension extension = value.get(i);
            String oid = extension.getExtnID().toString();
            extensions.put(oid, decode(oid, extension));
        }
    }

    private static Object decode(String oid, Extension extension) throws X509Exception {
        byte[] value = extension.getExtnValue().getByteArray();
        if (oid.equals(X509AuthorityKeyIdentifierExtension.OID)) {
            return new X509AuthorityKeyIdentifierExtension(value);
        } else if (oid.equals(X509SubjectKeyIdentifierExtension.OID)) {
            return new X509SubjectKeyIdentifierExtension(value);
        } else if (oid.equals(X509BasicConstraintsExtension.OID)) {
            return new X509BasicConstraintsExtension(value);
        } else if (oid.equals(X509KeyUsageExtension.OID)) {
            return new X509KeyUsageExtension(value);
        } else if (oid.equals(X509ExtendedKeyUsageExtension.OID)) {
            return new X509ExtendedKeyUsageExtension(value);
        } else if (oid.equals(X509SubjectAltNameExtension.OID)) {
            return new X509SubjectAltNameExtension(value);
        } else if (oid.equals(X509AuthorityInfoAccessSyntaxExtension.OID)) {
            return new X509AuthorityInfoAccessSyntaxExtension(value);
        }
        return extension;
    }

    /**
     * Tells whether an extension of this type is present.
     *
     * @param oid the dotted OID of the extension type (the OID constant of an extns class)
     */
    public boolean hasExtension(String oid) {
        return extensions.containsKey(oid);
    }

    /**
     * Returns the extension of this type: an instance of the extns class for the known types, else
     * the ASN.1 Extension; null if absent.
     *
     * @param oid the dotted OID of the extension type
     */
    public Object getExtension(String oid) {
        return extensions.get(oid);
    }
}
