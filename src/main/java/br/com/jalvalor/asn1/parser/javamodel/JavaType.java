/*
 * Names a Java type and says whether it is primitive. The eight constants cover the primitive
 * types, and the protected constructor lets subtypes such as JavaClass describe reference types.
 */
package br.com.jalvalor.asn1.parser.javamodel;

import strings.StringDecoder;

public class JavaType {
    private boolean primitive;
    private String name;

    public static final JavaType INT_TYPE = new JavaType(StringDecoder.decode(227218), true);
    public static final JavaType LONG_TYPE = new JavaType(StringDecoder.decode(227222), true);
    public static final JavaType BYTE_TYPE = new JavaType(StringDecoder.decode(227227), true);
    public static final JavaType BOOLEAN_TYPE = new JavaType(StringDecoder.decode(227232), true);
    public static final JavaType SHORT_TYPE = new JavaType(StringDecoder.decode(227240), true);
    public static final JavaType CHAR_TYPE = new JavaType(StringDecoder.decode(227246), true);
    public static final JavaType FLOAT_TYPE = new JavaType(StringDecoder.decode(227251), true);
    public static final JavaType DOUBLE_TYPE = new JavaType(StringDecoder.decode(227257), true);

    protected JavaType(String name, boolean primitive) {
        this.name = name;
        this.primitive = primitive;
    }

    public String getName() {
        return name;
    }

    public boolean isPrimitive() {
        return primitive;
    }

    public String toString() {
        return StringDecoder.decode(227264) + name + StringDecoder.decode(227272) + primitive + StringDecoder.decode(2256);
    }

    /**
     * This base type reports false; nothing in it sets another value.
     */
    public boolean isClass() {
        return false;
    }
}
