/*
 * A typed method parameter that prints as its type's simple name, a fixed separator and its own
 * name.
 */
package br.com.jalvalor.asn1.parser.javamodel;

import strings.StringDecoder;

import java.io.IOException;

public class JavaParameter {
    private String name;
    private JavaType type;

    public JavaParameter(JavaType type, String name) {
        this.name = name;
        this.type = type;
    }

    /**
     * The copy shares the same JavaType object; only the holder is new.
     */
    public JavaParameter copy() {
        return new JavaParameter(type, name);
    }

    public boolean equals(Object obj) {
        // Casts without a type check and compares both fields with equals, so the argument must be
        // a JavaParameter with a non-null name and type.
        JavaParameter that = (JavaParameter)obj;
        return that.name.equals(name) && that.type.equals(type);
    }

    public void createSource(IndentedWriter out, SourceCreationConfiguration cfg)
    throws IOException {
        out.print(type.getName() + StringDecoder.decode(2254) + name);
    }

    public JavaType getType() {
        return type;
    }
    
    public String getName() {
        return name;
    }
}
