package br.com.jalvalor.pkix.x509;

import br.com.jalvalor.asn1.ASN1UTF8String;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.pkix.x509.exp.X509DirectoryString;
import br.com.jalvalor.pkix.x509.exp.asn1.AttributeTypeAndValue;
import br.com.jalvalor.pkix.x509.exp.asn1.DirectoryString;
import br.com.jalvalor.pkix.x509.exp.asn1.Name;
import br.com.jalvalor.pkix.x509.exp.asn1.RDNSequence;
import br.com.jalvalor.pkix.x509.exp.asn1.RelativeDistinguishedName;

import java.security.Principal;

import javax.security.auth.x500.X500Principal;

/**
 * An X.500 distinguished name. It is held as the SDK's ASN.1 Name; its text form is the RFC 2253
 * string, which X509Principal(String) reads back, and two principals are equal when their names
 * are equal after RFC 5280 (7.1) comparison rules.
 */
public class X509Principal implements Principal {
    /** Attribute type of the common name (id-at-commonName), the argument of getFirst. */
    public static final String COMMON_NAME = "2.5.4.3";

    /** The name as decoded with the SDK's ASN.1 types. */
    private final Name name;

    /**
     * The same name for the RFC 2253 text form and the canonical comparison, with its
     * TeletexString, UniversalString and BMPString values as UTF8String: the platform writes those
     * three types' values as escaped octets, and compares them by their octets.
     */
    private final X500Principal x500;

    /**
     * Creates a principal from an ASN.1 Name.
     *
     * @param name the name
     * @throws X509Exception if the name cannot be encoded
     */
    public X509Principal(Name name) throws X509Exception {
        this.name = name;
        try {
            this.x500 = new X500Principal(asUTF8(name).getBytes());
        } catch (EncodingException e) {
            throw new X509Exception("The name cannot be encoded", e);
        } catch (IllegalArgumentException e) {
            throw new X509Exception("The name is not a valid distinguished name", e);
        }
    }

    /**
     * Creates a principal from the DER encoding of a Name.
     *
     * @param encoded the encoded name
     * @throws X509Exception if the bytes are not an encoded Name
     */
    public X509Principal(byte[] encoded) throws X509Exception {
        this(decode(encoded));
    }

    /**
     * Creates a principal from any principal whose name is an RFC 2253 distinguished name.
     *
     * @param principal the principal
     * @throws X509Exception if its name cannot be read as a distinguished name
     */
    public X509Principal(Principal principal) throws X509Exception {
        this(decode(principal instanceof X500Principal ? ((X500Principal)principal).getEncoded()
                : parse(principal.getName())));
    }

    /**
     * Creates a principal from an RFC 2253 string, such as getName returns.
     *
     * @param name the distinguished name
     * @throws X509Exception if the string is not a distinguished name
     */
    public X509Principal(String name) throws X509Exception {
        this(decode(parse(name)));
    }

    private static byte[] parse(String name) throws X509Exception {
        try {
            return new X500Principal(name).getEncoded();
        } catch (IllegalArgumentException e) {
            throw new X509Exception("Not a distinguished name: " + name, e);
        } catch (NullPointerException e) {
            throw new X509Exception("The distinguished name is null", e);
        }
    }

    private static Name decode(byte[] encoded) throws X509Exception {
        Name name = new Name();
        try {
            name.decode(encoded);
        } catch (DecodingException e) {
            throw new X509Exception("The bytes are not an encoded Name", e);
        }
        return name;
    }

    /**
     * A copy of the name whose DirectoryString values of the types other than PrintableString and
     * UTF8String are UTF8String values of the same text (RFC 2253, 2.4; RFC 4518, 2.1).
     */
    private static Name asUTF8(Name name) throws EncodingException {
        RDNSequence rdns = name.getRdnSequence();
        RDNSequence copy = new RDNSequence();
        for (int i = 0; rdns != null && i < rdns.size(); i++) {
            RelativeDistinguishedName rdn = rdns.get(i);
            RelativeDistinguishedName rdnCopy = new RelativeDistinguishedName();
            for (int j = 0; j < rdn.size(); j++) {
                AttributeTypeAndValue atav = rdn.get(j);
                DirectoryString value = new DirectoryString();
                try {
                    atav.getValue().copyContent(value);
                } catch (DecodingException e) {
                    value = null;
                }
                if (value != null && (value.which() == DirectoryString.TELETEX_STRING_INDEX
                        || value.which() == DirectoryString.UNIVERSAL_STRING_INDEX
                        || value.which() == DirectoryString.BMP_STRING_INDEX)) {
                    try {
                        String string = X509DirectoryString.getInstance(value).getString();
                        atav = new AttributeTypeAndValue().setType(atav.getType()).setValue(new ASN1UTF8String(string));
                    } catch (IllegalArgumentException e) {
                        // An empty value keeps its own type.
                    }
                }
                rdnCopy.add(atav);
            }
            copy.add(rdnCopy);
        }
        Name result = new Name();
        result.set_Object(Name.RDN_SEQUENCE_INDEX, copy);
        return result;
    }

    /**
     * Returns the name as an RFC 2253 string.
     */
    public String getName() {
        return x500.getName();
    }

    /**
     * Returns the ASN.1 Name.
     */
    public Name getASN1Name() {
        return name;
    }

    /**
     * Returns the text of the first attribute of the given type, most significant RDN first.
     *
     * @param attributeType the dotted OID of the attribute type, e.g. COMMON_NAME
     * @return the value's text, or null if no such attribute holds a DirectoryString
     */
    public String getFirst(String attributeType) {
        RDNSequence rdns = name.getRdnSequence();
        for (int i = 0; rdns != null && i < rdns.size(); i++) {
            RelativeDistinguishedName rdn = rdns.get(i);
            for (int j = 0; j < rdn.size(); j++) {
                AttributeTypeAndValue atav = rdn.get(j);
                if (atav.getType().toString().equals(attributeType)) {
                    DirectoryString value = new DirectoryString();
                    try {
                        atav.getValue().copyContent(value);
                    } catch (DecodingException e) {
                        continue;
                    }
                    return X509DirectoryString.getInstance(value).getString();
                }
            }
        }
        return null;
    }

    public boolean equals(Object obj) {
        return (obj instanceof X509Principal) && x500.equals(((X509Principal)obj).x500);
    }

    public int hashCode() {
        return x500.hashCode();
    }

    public String toString() {
        return getName();
    }
}
