package br.com.jalvalor.asn1.parser.javamodel;

/**
 * An array of an element type; its name is the element type's name followed by "[]". Two array
 * types are equal when their element types are, so signatures that use them compare as the
 * source would.
 */
public class JavaArrayType extends JavaType {
    private JavaType type;

    public JavaArrayType(JavaType type) {
        super(type.getName() + "[]", false);
        this.type = type;
    }

    /**
     * The element type.
     */
    public JavaType getType() {
        return type;
    }

    public boolean equals(Object obj) {
        return obj instanceof JavaArrayType && ((JavaArrayType)obj).type.equals(type);
    }

    public int hashCode() {
        return type.hashCode() * 31 + 1;
    }
}
