package br.com.jalvalor.pkix.x509.extns;

import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.pkix.x509.X509Exception;
import br.com.jalvalor.pkix.x509.imp.X509GeneralName;
import br.com.jalvalor.pkix.x509.imp.asn1.AccessDescription;
import br.com.jalvalor.pkix.x509.imp.asn1.AuthorityInfoAccessSyntax;

import java.util.ArrayList;
import java.util.List;

/**
 * Authority information access extension (RFC 5280, 4.2.2.1).
 */
public class X509AuthorityInfoAccessSyntaxExtension {
    /** id-pe-authorityInfoAccess. */
    public static final String OID = "1.3.6.1.5.5.7.1.1";

    /** id-ad-caIssuers. */
    public static final String CA_ISSUERS_OID = "1.3.6.1.5.5.7.48.2";

    /** Access method OIDs, index for index with locations. */
    private List methods = new ArrayList();

    private List locations = new ArrayList();

    /**
     * @param value the extnValue content: a DER AuthorityInfoAccessSyntax
     * @throws X509Exception if it cannot be decoded
     */
    public X509AuthorityInfoAccessSyntaxExtension(byte[] value) throws X509Exception {
        AuthorityInfoAccessSyntax syntax = new AuthorityInfoAccessSyntax();
        try {
            syntax.decode(value);
        } catch (DecodingException e) {
            throw new X509Exception("Bad authority information access extension", e);
        }
        for (int i = 0; i < syntax.size(); i++) {
            AccessDescription description = syntax.get(i);
            methods.add(description.getAccessMethod().toString());
            locations.add(X509GeneralName.getInstance(description.getAccessLocation()));
        }
    }

    /**
     * Returns the locations given for an access method, in the extension's order.
     *
     * @param accessMethod the dotted OID of the access method, e.g. CA_ISSUERS_OID
     * @return the locations, empty if the method is absent
     */
    public X509GeneralName[] getLocations(String accessMethod) {
        List result = new ArrayList();
        for (int i = 0; i < methods.size(); i++) {
            if (methods.get(i).equals(accessMethod)) {
                result.add(locations.get(i));
            }
        }
        return (X509GeneralName[])result.toArray(new X509GeneralName[result.size()]);
    }
}
