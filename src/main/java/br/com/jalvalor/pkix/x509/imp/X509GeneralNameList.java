package br.com.jalvalor.pkix.x509.imp;

import br.com.jalvalor.pkix.x509.X509Exception;
import br.com.jalvalor.pkix.x509.imp.asn1.GeneralNames;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of general names, the Java form of GeneralNames.
 */
public class X509GeneralNameList {
    private final List names = new ArrayList();

    public X509GeneralNameList() {
    }

    /**
     * Reads the names of an ASN.1 GeneralNames.
     *
     * @throws X509Exception if a name cannot be read
     */
    public X509GeneralNameList(GeneralNames value) throws X509Exception {
        for (int i = 0; i < value.size(); i++) {
            names.add(X509GeneralName.getInstance(value.get(i)));
        }
    }

    public void add(X509GeneralName name) {
        names.add(name);
    }

    public int size() {
        return names.size();
    }

    public X509GeneralName[] getNames() {
        return (X509GeneralName[])names.toArray(new X509GeneralName[names.size()]);
    }

    /**
     * Returns the names as an ASN.1 GeneralNames.
     *
     * @throws X509Exception if a name cannot be built
     */
    public GeneralNames getGeneralNames() throws X509Exception {
        GeneralNames value = new GeneralNames();
        for (int i = 0; i < names.size(); i++) {
            value.add(((X509GeneralName)names.get(i)).getGeneralName());
        }
        return value;
    }
}
