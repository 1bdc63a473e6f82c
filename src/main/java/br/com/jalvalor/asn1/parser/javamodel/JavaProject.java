/*
 * Root of the model: it owns packages by name and drives source creation and debug dumps over each
 * of them. createPackage adds packages for generated code. addBuiltinClass adds classes to builtin
 * packages, creating a package when needed. A name used by one kind of package cannot be used by
 * the other.
 */
package br.com.jalvalor.asn1.parser.javamodel;

import strings.StringDecoder;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class JavaProject {
    private String name;
    private Map packages;

    public JavaProject(String name) {
        this.name = name;

        packages = new HashMap();
    }

    public void addBuiltinClass(String fqClassName) {
        // Splits at the last dot, so "a.b.C" gives package "a.b" and class "C"; a name with no dot
        // makes substring(0, -1) throw.
        int lastDot = fqClassName.lastIndexOf('.');
        String packageName = fqClassName.substring(0, lastDot);
        String className = fqClassName.substring(lastDot + 1);
        JavaPackage jp = (JavaPackage)packages.get(packageName);

        // The first class seen for a package creates it as builtin; a package made by
        // createPackage refuses builtin classes.
        if (jp == null) {
            jp = new JavaPackage(this, packageName, true);
            packages.put(packageName, jp);
        }
        else if (!jp.isBuiltin()) {
            throw new IllegalArgumentException(StringDecoder.decode(227355) + fqClassName);
        }
        jp.createBuiltin(className);
    }

    public JavaPackage getPackage(String name) {
        return (JavaPackage)packages.get(name);
    }
    
    public JavaPackage createPackage(String name) {
        if (packages.containsKey(name)) {
            throw new IllegalArgumentException(StringDecoder.decode(227308) + name + StringDecoder.decode(227327) + this);
        }
        JavaPackage jp = new JavaPackage(this, name);
        packages.put(name, jp);
        return jp;
    }

    public void createSource(SourceCreationConfiguration cfg)
    throws IOException {
        // HashMap order, so packages are written in no set sequence.
        Iterator i = packages.values().iterator();
        while (i.hasNext()) {
            ((JavaPackage)i.next()).createSource(cfg);
        }
    }

    public void dump() {
        System.out.println(StringDecoder.decode(227285) + name);
        System.out.println(StringDecoder.decode(227296));
        Iterator i = packages.values().iterator();
        while (i.hasNext()) {
            ((JavaPackage)i.next()).dump(StringDecoder.decode(121714));
        }
    }
}
