/*
 * Holds one package's classes by simple name and writes their source. The createClass overloads
 * and createInterface add generated types and throw on any name already present. createBuiltin
 * adds plain JavaClass entries for classes that are only referenced. createSource makes the
 * package directory under the configured root and has each JavaCreatedClass and JavaInterface
 * write itself.
 */
package br.com.jalvalor.asn1.parser.javamodel;

import strings.StringDecoder;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class JavaPackage {
    /**
     * A builtin package is skipped entirely by createSource.
     */
    private boolean isBuiltin;

    private JavaProject project;
    private String name;
    /**
     * Maps each simple name to exactly one JavaClass, JavaCreatedClass or JavaInterface.
     */
    private Map classes;

    JavaPackage(JavaProject project, String name, boolean isBuiltin) {
        this.name = name;
        this.project = project;
        classes = new HashMap();
        this.isBuiltin = isBuiltin;
    }

    JavaPackage(JavaProject project, String name) {
        this(project, name, false);
    }

    public String getName() {
        return name;
    }

    public boolean isBuiltin() {
        return isBuiltin;
    }

    /**
     * Returns the existing entry when there is one, so repeated calls give the same object. Only a
     * JavaCreatedClass under that name is an error; an existing JavaInterface comes back
     * unchanged.
     */
    public JavaClass createBuiltin(String name) {
        JavaClass jc = (JavaClass)classes.get(name);

        if (jc != null && jc instanceof JavaCreatedClass) {
            throw new IllegalArgumentException(StringDecoder.decode(227157) + this + StringDecoder.decode(1345) + name);
        }
        if (jc == null) {
            jc = new JavaClass(name, this);
            classes.put(name, jc);
        }
        return jc;
    }

    public JavaCreatedClass createClass(String name) {
        return createClass(name, null, null);
    }

    public JavaCreatedClass createClass(String name, JavaClass superClass) {
        return createClass(name, superClass, null);
    }

    public JavaCreatedClass createClass(String name, JavaClass[] interfaces) {
        return createClass(name, null, interfaces);
    }

    /**
     * All three shorter overloads land here, passing null for the parts they omit.
     */
    public JavaCreatedClass createClass(String name, JavaClass superClass, JavaClass[] interfaces) {
        if (classes.containsKey(name)) {
            throw new IllegalArgumentException(StringDecoder.decode(227105) + this + StringDecoder.decode(227122) + name + StringDecoder.decode(33));
        }
        JavaCreatedClass jcc = new JavaCreatedClass(name, this, superClass, interfaces);
        classes.put(name, jcc);
        return jcc;
    }

    public JavaInterface createInterface(String name, JavaClass superclass) {
        if (classes.containsKey(name)) {
            throw new IllegalArgumentException(StringDecoder.decode(227105) + this + StringDecoder.decode(227122) + name + StringDecoder.decode(33));
        }
        JavaInterface ji = new JavaInterface(name, this, superclass);
        classes.put(name, ji);
        return ji;
    }

    public JavaClass getClass(String name) {
        return (JavaClass)classes.get(name);
    }

    public String toString() {
        return name;
    }

    public JavaProject getProject() {
        return project;
    }

    public void createSource(SourceCreationConfiguration cfg)
    throws IOException {
        if (isBuiltin()) {
            return;
        }

        // Dots become path separators, so package "a.b" under root R gives R/a/b where the
        // separator is '/'.
        File targetDirectory = 
            new File(cfg.getRootDirectory(), name.replace('.', File.separatorChar));

        // Creation is tried when the path is missing or is a plain file; if mkdirs fails, a
        // SourceCreationException is thrown.
        if (!targetDirectory.exists() || !targetDirectory.isDirectory()) {
            if (!targetDirectory.mkdirs()) {
                throw new SourceCreationException(StringDecoder.decode(226542) + this);
            }
        }

        Iterator i = classes.values().iterator();
        JavaClass next;

        while (i.hasNext()) {
            next = (JavaClass)i.next();

            // Plain JavaClass entries from createBuiltin produce no file.
            if (next instanceof JavaCreatedClass) {
                ((JavaCreatedClass)next).createSource(targetDirectory, cfg);
            }
            else if (next instanceof JavaInterface) {
                ((JavaInterface)next).createSource(targetDirectory, cfg);
            }
        }
    }

    public void dump(String prefixString) {
        System.out.println(prefixString + StringDecoder.decode(226532) + name);
        Iterator i = classes.values().iterator();
        // Each level passes its prefix twice over, so the indent doubles: "ab" becomes "abab".
        while (i.hasNext()) {
            ((JavaClass)i.next()).dump(prefixString + prefixString);
        }
    }
}
