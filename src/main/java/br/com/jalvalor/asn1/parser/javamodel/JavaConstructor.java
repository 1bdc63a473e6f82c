package br.com.jalvalor.asn1.parser.javamodel;

import java.io.IOException;
import java.lang.reflect.Modifier;

/**
 * A constructor of a generated class; JavaMethod adds a name and a return type through its
 * signature. The modifiers are those of java.lang.reflect.Modifier. Only the declaration is
 * written, so implementsAbstract does not change the output.
 */
public class JavaConstructor {
    private JavaClass ownerClass;
    private JavaConstructorSignature signature;
    private int modifiers;
    private JavaClass[] exceptions;

    JavaConstructor(JavaClass ownerClass, JavaConstructorSignature signature,
                    int modifiers, JavaClass[] exceptions, boolean implementsAbstract) {
        this.ownerClass = ownerClass;
        this.signature = signature;
        this.modifiers = modifiers;
        this.exceptions = exceptions;
    }

    public JavaClass getOwnerClass() {
        return ownerClass;
    }

    /**
     * Writes the declaration without a body: modifiers, signature and throws clause, ended by a
     * semicolon.
     */
    public void createDeclarationSource(IndentedWriter out, SourceCreationConfiguration cfg)
    throws IOException {
        if (modifiers != 0) {
            out.print(Modifier.toString(modifiers) + " ");
        }
        signature.createSource(this, out, cfg);
        if (exceptions != null && exceptions.length > 0) {
            out.print(" throws ");
            for (int i = 0; i < exceptions.length; ++i) {
                if (i > 0) {
                    out.print(", ");
                }
                out.print(exceptions[i].getName());
            }
        }
        out.println(";");
    }
}
