/*
 * Adds to JavaConstructor only a four-argument constructor that passes false for
 * implementsAbstract; JavaInterface uses the five-argument form with true.
 */
package br.com.jalvalor.asn1.parser.javamodel;

public class JavaMethod extends JavaConstructor {
    JavaMethod(JavaClass ownerClass, JavaMethodSignature signature, 
               int modifiers, JavaClass[] exceptions, boolean implementsAbstract) {
        super(ownerClass, signature, modifiers, exceptions, implementsAbstract);
    }

    JavaMethod(JavaClass ownerClass, JavaMethodSignature signature, 
                int modifiers, JavaClass[] exceptions) {
        this(ownerClass, signature, modifiers, exceptions, false);
    }
}
