/*
 * Adds a method name and return type to a constructor signature and includes the name in equality,
 * hashing, ordering and the printed source, so JavaInterface can key its methods by signature.
 */
package br.com.jalvalor.asn1.parser.javamodel;

import strings.StringDecoder;

import java.io.IOException;

public class JavaMethodSignature extends JavaConstructorSignature {
    private String methodName;
    private JavaType returnType;
    
    public JavaMethodSignature(String methodName, JavaType returnType) {
        this.methodName = methodName;
        this.returnType = returnType;
    }

    public String getMethodName() {
        return methodName;
    }

    public JavaType getReturnType() {
        return returnType;
    }

    public boolean equals(Object obj) {
        // The argument is cast without a check, so it must be a JavaMethodSignature; a match needs
        // equal names and an equal inherited part.
        return ((JavaMethodSignature)obj).methodName.equals(methodName) && super.equals(obj);
    }

    public int hashCode() {
        // The XOR with the name's hash keeps equal signatures hashing equally, which the HashMap
        // in JavaInterface relies on.
        return super.hashCode() ^ methodName.hashCode();
    }

    public String toString() {
        return StringDecoder.decode(2252) + methodName + StringDecoder.decode(1345) + super.toString() + StringDecoder.decode(2256);
    }

    public void createSource(JavaConstructor ctx, IndentedWriter out, SourceCreationConfiguration cfg)
    throws IOException {
        // A null return type prints a fixed word in place of a type name.
        if (returnType == null) {
            out.print(StringDecoder.decode(226836));
        }
        else {
            out.print(returnType.getName() + StringDecoder.decode(2254));
        }
        out.print(methodName);
        createParametersSource(out, cfg);
    }
    
    public int compareTo(Object obj) {
        JavaMethodSignature that = (JavaMethodSignature)obj;
        // Orders by name first, so "get" sorts before "set" whatever the parameters; only equal
        // names fall back to the inherited comparison.
        int ret = methodName.compareTo(that.methodName);
        if (ret == 0) {
            return super.compareTo(obj);
        }
        return ret;
    }
}
