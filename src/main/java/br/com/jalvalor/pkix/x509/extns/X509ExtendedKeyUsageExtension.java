package br.com.jalvalor.pkix.x509.extns;

import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.pkix.x509.X509Exception;
import br.com.jalvalor.pkix.x509.imp.asn1.ExtKeyUsageSyntax;

import java.util.HashSet;
import java.util.Set;

/**
 * Extended key usage extension (RFC 5280, 4.2.1.12).
 */
public class X509ExtendedKeyUsageExtension {
    /** id-ce-extKeyUsage. */
    public static final String OID = "2.5.29.37";

    /** The dotted OIDs of the key purposes. */
    private Set usages = new HashSet();

    /**
     * @param value the extnValue content: a DER ExtKeyUsageSyntax
     * @throws X509Exception if it cannot be decoded
     */
    public X509ExtendedKeyUsageExtension(byte[] value) throws X509Exception {
        ExtKeyUsageSyntax syntax = new ExtKeyUsageSyntax();
        try {
            syntax.decode(value);
        } catch (DecodingException e) {
            throw new X509Exception("Bad extended key usage extension", e);
        }
        for (int i = 0; i < syntax.size(); i++) {
            usages.add(syntax.get(i).toString());
        }
    }

    /**
     * Tells whether the key may be used for this purpose.
     *
     * @param usage the dotted OID of a key purpose
     */
    public boolean hasUsage(String usage) {
        return usages.contains(usage);
    }
}
