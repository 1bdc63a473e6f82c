package br.com.jalvalor.pkcs.pkcs12;

import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.pkcs.pkcs9.PKCS9;
import br.com.jalvalor.pkix.x509.X509Attribute;
import br.com.jalvalor.pkix.x509.exp.asn1.Attributes;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Category;

/**
 * The attributes of a safe bag (bagAttributes), each decoded by the X509Attribute class
 * registered for its type; PKCS#9 friendlyName and localKeyId are the ones PKCS#12 defines.
 */
public class PKCS12AttributeSet {

    private static final Category logger = Category.getInstance(PKCS12AttributeSet.class.getName());

    private List attributes = new ArrayList();

    /**
     * An attribute whose type has no registered class (e.g. a vendor's) is left out, and logged.
     */
    public PKCS12AttributeSet(Attributes bagAttributes) {
        PKCS9.register();
        for (int i = 0; i < bagAttributes.size(); i++) {
            try {
                attributes.add(X509Attribute.getInstance(bagAttributes.get(i)));
            } catch (DecodingException e) {
                logger.debug("Bag attribute left out: " + e.getMessage());
            }
        }
    }

    public int size() {
        return attributes.size();
    }

    public X509Attribute get(int i) {
        return (X509Attribute) attributes.get(i);
    }

    public String toString() {
        return attributes.toString();
    }
}
