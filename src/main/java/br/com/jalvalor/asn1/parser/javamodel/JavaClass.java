package br.com.jalvalor.asn1.parser.javamodel;

/**
 * A class or interface that lives in a package. A plain JavaClass is a builtin: it is only known
 * by name and produces no source.
 */
public class JavaClass extends JavaType {
    private JavaPackage ownerPackage;

    JavaClass(String name, JavaPackage ownerPackage) {
        super(name, false);
        this.ownerPackage = ownerPackage;
    }

    public JavaPackage getOwnerPackage() {
        return ownerPackage;
    }

    /**
     * The package name, a dot and the simple name; a class of the unnamed package gives only its
     * simple name.
     */
    public String getQName() {
        if (ownerPackage.getName().length() == 0) {
            return getName();
        }
        return ownerPackage.getName() + "." + getName();
    }

    public boolean isClass() {
        return true;
    }

    public void dump(String prefixString) {
        System.out.println(prefixString + "class " + getName());
    }
}
