package br.com.jalvalor.asn1.parser.javamodel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The parameter list of a constructor. Two signatures are equal when their parameter types are
 * equal in order; parameter names do not count, as in Java overloading.
 */
public class JavaConstructorSignature implements Comparable {
    private List parameters;

    public JavaConstructorSignature() {
        parameters = new ArrayList();
    }

    public void addParameter(JavaParameter parameter) {
        parameters.add(parameter);
    }

    public int getNumParameters() {
        return parameters.size();
    }

    public JavaParameter getParameter(int i) {
        return (JavaParameter)parameters.get(i);
    }

    public boolean equals(Object obj) {
        JavaConstructorSignature that = (JavaConstructorSignature)obj;
        if (that.getNumParameters() != getNumParameters()) {
            return false;
        }
        for (int i = 0; i < getNumParameters(); ++i) {
            if (!getParameter(i).getType().equals(that.getParameter(i).getType())) {
                return false;
            }
        }
        return true;
    }

    public int hashCode() {
        int ret = 0;
        for (int i = 0; i < getNumParameters(); ++i) {
            ret = ret * 31 + getParameter(i).getType().hashCode();
        }
        return ret;
    }

    /**
     * The parameter type names, separated by commas.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < getNumParameters(); ++i) {
            if (i > 0) {
                sb.append(", ");
            }
            sb.append(getParameter(i).getType().getName());
        }
        return sb.toString();
    }

    /**
     * Orders by number of parameters, then by the parameter type names in order.
     */
    public int compareTo(Object obj) {
        JavaConstructorSignature that = (JavaConstructorSignature)obj;
        int ret = getNumParameters() - that.getNumParameters();
        for (int i = 0; ret == 0 && i < getNumParameters(); ++i) {
            ret = getParameter(i).getType().getName().compareTo(that.getParameter(i).getType().getName());
        }
        return ret;
    }

    /**
     * A constructor is named after the class that owns it.
     */
    public void createSource(JavaConstructor ctx, IndentedWriter out, SourceCreationConfiguration cfg)
    throws IOException {
        out.print(ctx.getOwnerClass().getName());
        createParametersSource(out, cfg);
    }

    public void createParametersSource(IndentedWriter out, SourceCreationConfiguration cfg)
    throws IOException {
        out.print("(");
        for (int i = 0; i < getNumParameters(); ++i) {
            if (i > 0) {
                out.print(", ");
            }
            getParameter(i).createSource(out, cfg);
        }
        out.print(")");
    }
}
