package br.com.jalvalor.asn1.parser.javamodel;

import java.io.IOException;
import java.lang.reflect.Modifier;

/**
 * A field of a generated type. The modifiers are those of java.lang.reflect.Modifier; static and
 * final are given apart. The owner is not kept. A null value writes the field without an initialiser.
 */
public class JavaField {
    private JavaType type;
    private String name;
    private int modifiers;
    private String value;

    JavaField(JavaClass ownerClass, JavaType type, String name, int modifiers,
              boolean isStatic, boolean isFinal, String value) {
        this.type = type;
        this.name = name;
        if (isStatic) {
            modifiers |= Modifier.STATIC;
        }
        if (isFinal) {
            modifiers |= Modifier.FINAL;
        }
        this.modifiers = modifiers;
        this.value = value;
    }

    public void createSource(IndentedWriter out, SourceCreationConfiguration cfg)
    throws IOException {
        if (modifiers != 0) {
            out.print(Modifier.toString(modifiers) + " ");
        }
        out.print(type.getName() + " " + name);
        if (value != null) {
            out.print(" = " + value);
        }
        out.println(";");
    }
}
