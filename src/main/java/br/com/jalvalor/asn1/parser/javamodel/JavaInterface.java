/*
 * Models an interface being generated and writes it out as one source file. createConstant and
 * createMethod register members, and each passes the types it mentions to useName, so the sorted
 * import set grows as the model is built. constantNames is shared by both create methods, so a
 * constant cannot reuse a member name and a method cannot take a constant's name. createSource
 * reads all maps in one pass and writes, in order: the package line, the imports, a header with an
 * optional extends clause, the constants, then the method declarations.
 */
package br.com.jalvalor.asn1.parser.javamodel;

import strings.StringDecoder;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class JavaInterface extends JavaClass {
    /**
     * Null means no extends clause is written; otherwise only its simple name is printed, and it
     * is never passed to useName.
     */
    private JavaClass superClass;
    /**
     * Holds names taken by constants and by methods, but only createConstant checks against it.
     */
    private Set constantNames;
    private Map constants;
    /**
     * Keyed by JavaMethodSignature, so signature equality decides what counts as a duplicate
     * method.
     */
    private Map methods;
    private JavaComment comment;
    /**
     * TreeSet keeps qualified names sorted and unique, which fixes the order of the import lines.
     */
    private Set imports;

    JavaInterface(String name, JavaPackage ownerPackage, JavaClass superClass) {
        super(name, ownerPackage);
        this.superClass = superClass;
        constantNames = new HashSet();
        constants = new HashMap();
        methods = new HashMap();
        comment = new JavaComment();
        imports = new TreeSet();
    }

    /**
     * Null and primitive types add nothing, and an array type is replaced by the type its getType
     * returns. Classes in a fixed package, or in this interface's own package, are skipped. Any
     * other type is cast to JavaClass, so it must be one.
     */
    public void useName(JavaType type) {
        if (type == null) {
            return;
        }
        if (type instanceof JavaArrayType) {
            type = ((JavaArrayType)type).getType();
        }
        if (type.isPrimitive()) {
            return;
        }
        JavaClass jc = (JavaClass)type;
        String name = jc.getOwnerPackage().getName();

        if (name.equals(StringDecoder.decode(226875))) {
            return;
        }
        if (name.equals(getOwnerPackage().getName())) {
            return;
        }
        imports.add(jc.getQName());
    }

    /**
     * Each parameter type, each declared exception (a null array is allowed) and the return type
     * go to useName, which ignores a null return type.
     */
    private void useSignature(JavaMethodSignature signature, JavaClass[] exceptions) {
        int numParameters = signature.getNumParameters();
        for (int i = 0; i < numParameters; ++i) {
            useName(signature.getParameter(i).getType());
        }
        if (exceptions != null) {
            for (int i = 0; i < exceptions.length; ++i) {
                useName(exceptions[i]);
            }
        }
        useName(signature.getReturnType());
    }

    /**
     * Throws IllegalArgumentException when the name is already held by a constant or a method;
     * otherwise it stores the field and records its type for import.
     */
    public JavaField createConstant(JavaType type, String name, int flags, String value) {
        if (constantNames.contains(name)) {
            throw new IllegalArgumentException(StringDecoder.decode(226742) + this + StringDecoder.decode(226842) + name);
        }
        JavaField field = new JavaField(this, type, name, 0, true, true, value);
        constantNames.add(name);
        constants.put(name, field);
        useName(type);
        return field;
    }

    public JavaMethod createMethod(JavaMethodSignature signature, int modifiers, JavaClass[] exceptions) {
        // Only an exact signature match is rejected further down, so methods may share a name when
        // their signatures differ, but no method may share a constant's name.
        if (constants.containsKey(signature.getMethodName())) {
            throw new IllegalArgumentException(StringDecoder.decode(226742) + this + StringDecoder.decode(226757) + signature.getMethodName());
        }
        if (methods.containsKey(signature)) {
            throw new IllegalArgumentException(StringDecoder.decode(226742) + this + StringDecoder.decode(226791) + signature + StringDecoder.decode(33));
        }
        JavaMethod method = new JavaMethod(this, signature, modifiers, exceptions, true);
        methods.put(signature, method);
        // Reserving the method name makes a later createConstant with the same name fail.
        constantNames.add(signature.getMethodName());
        useSignature(signature, exceptions);
        return method;
    }

    public String toString() {
        return StringDecoder.decode(226714) + getOwnerPackage() + StringDecoder.decode(226735) + getName() + StringDecoder.decode(2256);
    }

    public void createImportsDeclaration(IndentedWriter out, SourceCreationConfiguration cfg)
    throws IOException {
        Iterator i = imports.iterator();
        // With no imports nothing is written, not even the blank line that would follow them.
        if (!i.hasNext()) {
            return;
        }

        while (i.hasNext()) {
            out.println(StringDecoder.decode(226706) + i.next() + StringDecoder.decode(1631));
        }
        out.println();
    }

    public void createSource(File outputDir, SourceCreationConfiguration cfg)
    throws IOException {
        IndentedWriter out = 
            new IndentedWriter(StringDecoder.decode(8592),
            new BufferedWriter(
            new FileWriter(
            new File(outputDir, getName() + StringDecoder.decode(224218)))));

        // The default package has an empty name and gets no package line.
        if (getOwnerPackage().getName().length() > 0) {
            out.println(StringDecoder.decode(224224) + getOwnerPackage().getName() + StringDecoder.decode(1631));
            out.println();
        }
        createImportsDeclaration(out, cfg);

        out.print(StringDecoder.decode(224233) + getName());

        if (superClass == null) {
            out.println(StringDecoder.decode(224251));
        }
        else {
            out.println(StringDecoder.decode(226582) + superClass.getName() + StringDecoder.decode(224251));
        }
        
        out.increaseIndent();
        out.println(StringDecoder.decode(226592));
        // constants and methods are HashMaps, so members come out in hash order, not in the order
        // they were created.
        Iterator i = constants.values().iterator();
        while (i.hasNext()) {
            ((JavaField)i.next()).createSource(out, cfg);
        }
        out.println(StringDecoder.decode(226605));
        i = methods.values().iterator();
        while (i.hasNext()) {
            ((JavaMethod)i.next()).createDeclarationSource(out, cfg);
        }
        out.decreaseIndent();
        out.println(StringDecoder.decode(74919));
        
        out.close();
    }
}
