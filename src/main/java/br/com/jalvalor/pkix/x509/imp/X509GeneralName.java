package br.com.jalvalor.pkix.x509.imp;

import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.pkix.x509.X509Exception;
import br.com.jalvalor.pkix.x509.X509Principal;
import br.com.jalvalor.pkix.x509.imp.asn1.GeneralName;

import java.util.Arrays;

/**
 * A GeneralName (RFC 5280, 4.2.1.6). Its type is the GeneralName alternative: 0 otherName,
 * 1 rfc822Name, 2 dNSName, 4 directoryName (an X509DirectoryName), 6 uniformResourceIdentifier
 * (an X509URIName), 7 iPAddress, 8 registeredID. Names of the types without a class of their own
 * keep their ASN.1 GeneralName.
 */
public class X509GeneralName {
    private final int type;

    private final GeneralName generalName;

    protected X509GeneralName(int type) {
        this.type = type;
        this.generalName = null;
    }

    protected X509GeneralName(GeneralName generalName) {
        this.type = generalName.which();
        this.generalName = generalName;
    }

    /**
     * Returns the name for an ASN.1 GeneralName.
     *
     * @param value the ASN.1 name
     * @throws X509Exception if a directory name cannot be read
     */
    public static X509GeneralName getInstance(GeneralName value) throws X509Exception {
        switch (value.which()) {
            case GeneralName.DIRECTORY_NAME_INDEX:
                return new X509DirectoryName(new X509Principal(value.getDirectoryName()));

            case GeneralName.URI_INDEX:
                return new X509URIName(value.getIA5String().getText());

            default:
                return new X509GeneralName(value);
        }
    }

    /**
     * Returns the GeneralName alternative of this name.
     */
    public int getType() {
        return type;
    }

    /**
     * Returns the name as an ASN.1 GeneralName.
     *
     * @throws X509Exception if it cannot be built
     */
    public GeneralName getGeneralName() throws X509Exception {
        return generalName;
    }

    /**
     * Two names are equal when they are of the same type and encode alike.
     */
    public boolean equals(Object obj) {
        if (!(obj instanceof X509GeneralName) || ((X509GeneralName)obj).type != type) {
            return false;
        }
        try {
            return Arrays.equals(getGeneralName().getBytes(), ((X509GeneralName)obj).getGeneralName().getBytes());
        } catch (X509Exception e) {
            return false;
        } catch (EncodingException e) {
            return false;
        }
    }

    public int hashCode() {
        return type;
    }
}
