/*
 * Decodes a DER SafeContents and turns it into a flat list of bag objects, kept in the order they
 * occur. The constructor decodes the whole structure. addBags then walks its SafeBags, and each
 * bag's bagAttributes, when present, become the PKCS12AttributeSet of the bag built for it. X.509
 * certificate bags are parsed into Certificate objects at once through the JCA, and key bags keep
 * their raw encoding. A safeContentsBag is handled by recursion, so its bags are spliced in where
 * it stood. A decoding or certificate failure ends construction with a PKCS12Exception.
 */
package br.com.jalvalor.pkcs.pkcs12;

import br.com.jalvalor.asn1.ASN1OctetString;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.pkcs.pkcs12.asn1.CertBag;
import br.com.jalvalor.pkcs.pkcs12.asn1.SafeBag;
import br.com.jalvalor.pkcs.pkcs12.asn1.SafeContents;

import java.io.ByteArrayInputStream;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Category;

/**
 * The bags of a PKCS#12 SafeContents (RFC 7292, 4.2), in order: key bags, shrouded key bags and
 * X.509 certificate bags; the bags of a nested safeContentsBag take its place. CRL, secret and
 * other certificate bags are left out, and logged.
 */
public class PKCS12SafeContents {

    private static final Category logger = Category.getInstance(PKCS12SafeContents.class.getName());

    /**
     * Holds PKCS12SafeBag subclasses in document order; only the constructor, through addBags,
     * adds to it.
     */
    private List bags = new ArrayList();

    /**
     * @param encoded the DER encoding of a SafeContents
     */
    public PKCS12SafeContents(byte[] encoded) throws PKCS12Exception {
        SafeContents contents = new SafeContents();
        try {
            contents.decode(encoded);
            // addBags sits inside the try because copying a bag value into a CertBag or a nested
            // SafeContents can throw DecodingException, which is wrapped here as well.
            addBags(contents);
        } catch (DecodingException e) {
            throw new PKCS12Exception("Cannot decode the SafeContents", e);
        }
    }

    private void addBags(SafeContents contents) throws DecodingException, PKCS12Exception {
        for (int i = 0; i < contents.size(); i++) {
            SafeBag bag = contents.get(i);
            PKCS12AttributeSet attributes = null;
            if (bag.getBagAttributes() != null) {
                attributes = new PKCS12AttributeSet(bag.getBagAttributes());
            }
            if (SafeBag.CERT_BAG.equals(bag.getBagId())) {
                CertBag certBag = new CertBag();
                // The bag value is re-read as a CertBag so that certId can decide whether the
                // certificate is X.509.
                bag.getBagValue().copyContent(certBag);
                if (CertBag.X509_CERTIFICATE.equals(certBag.getCertId())) {
                    ASN1OctetString value = new ASN1OctetString();
                    certBag.getCertValue().copyContent(value);
                    bags.add(new PKCS12X509CertBag(readCertificate(value.getByteArray()), attributes));
                } else {
                    logger.debug("Certificate bag of type " + certBag.getCertId() + " left out");
                }
            } else if (SafeBag.KEY_BAG.equals(bag.getBagId())) {
                // A keyBag and a pkcs8ShroudedKeyBag differ only in the shrouded flag; in both
                // cases the bytes are stored undecoded.
                bags.add(new PKCS12KeyBag(bag.getBagValue().getByteArray(), false, attributes));
            } else if (SafeBag.PKCS8_SHROUDED_KEY_BAG.equals(bag.getBagId())) {
                bags.add(new PKCS12KeyBag(bag.getBagValue().getByteArray(), true, attributes));
            } else if (SafeBag.SAFE_CONTENTS_BAG.equals(bag.getBagId())) {
                SafeContents nested = new SafeContents();
                bag.getBagValue().copyContent(nested);
                // Recursion adds nested bags to the same list, so callers see one flat sequence;
                // e.g. [keyBag, safeContentsBag[cert, cert]] yields key, cert, cert.
                addBags(nested);
            } else {
                logger.debug("Bag of type " + bag.getBagId() + " left out");
            }
        }
    }

    private static Certificate readCertificate(byte[] encoded) throws PKCS12Exception {
        try {
            // Parses exactly the octets taken from the OCTET STRING of the certValue; a
            // CertificateException becomes a PKCS12Exception that names the certificate bag.
            return CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(encoded));
        } catch (CertificateException e) {
            throw new PKCS12Exception("Cannot read the certificate of a certificate bag", e);
        }
    }

    /**
     * A new array is built on each call, so callers cannot change the internal list through it;
     * the array has length zero when no bag was kept.
     */
    public PKCS12SafeBag[] getBags() {
        PKCS12SafeBag[] result = new PKCS12SafeBag[bags.size()];
        bags.toArray(result);
        return result;
    }

    public String toString() {
        return "PKCS12SafeContents " + bags;
    }
}
