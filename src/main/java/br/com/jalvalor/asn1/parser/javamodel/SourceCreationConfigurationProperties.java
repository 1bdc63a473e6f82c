/*
 * Supplies source-creation settings read from a properties file or stream: whether a package is
 * generated, the output root, and a numbered list of imports. Both constructors load the
 * properties and then echo all of them to standard output.
 */
package br.com.jalvalor.asn1.parser.javamodel;

import strings.StringDecoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class SourceCreationConfigurationProperties extends Properties
        implements SourceCreationConfiguration {
    public SourceCreationConfigurationProperties(String fileName)
    throws IOException {
        System.out.println(StringDecoder.decode(232255) + fileName);
        // The file stream is closed in finally even when load fails; the InputStream constructor
        // leaves closing to its caller.
        FileInputStream fin = new FileInputStream(fileName);
        try {
            load(fin);
        } finally {
            fin.close();
        }
        save(System.out, StringDecoder.decode(232276));
    }

    public SourceCreationConfigurationProperties(InputStream in)
    throws IOException {
        load(in);
        save(System.out, StringDecoder.decode(149912));
    }

    public boolean shouldCreatePackage(String pkgName) {
        // The default equals the string compared against below, so a package with no entry counts
        // as one to create; the value is trimmed and compared ignoring case.
        String ret = getProperty(StringDecoder.decode(232239) + pkgName, StringDecoder.decode(9871));
        ret = ret.trim();
        return ret.equalsIgnoreCase(StringDecoder.decode(9871));
    }

    public File getRootDirectory() {
        // Falls back to a fixed relative path when no root is set.
        return new File(getProperty(StringDecoder.decode(232227), StringDecoder.decode(845)));
    }

    public String[] getImports() {
        String importsPrefix = StringDecoder.decode(232180);
        List imports = new ArrayList();

        int numImport = 1;
        String propName;

        // Reads prefix1, prefix2 and so on, and stops at the first missing number, so with keys 1,
        // 2 and 4 only two imports are returned.
        while (true) {
            propName = importsPrefix + numImport;
            System.out.println(StringDecoder.decode(232195) + propName + StringDecoder.decode(1715));
            String imprt = getProperty(propName, null);
            if (imprt == null) {
                break;
            }
            imports.add(imprt);
            ++numImport;
        }

        String[] ret = new String[imports.size()];
        for (int i = 0; i < ret.length; ++i) {
            ret[i] = (String)imports.get(i);
            System.out.println(StringDecoder.decode(232211) + ret[i]);
        }
        return ret;
    }
}
