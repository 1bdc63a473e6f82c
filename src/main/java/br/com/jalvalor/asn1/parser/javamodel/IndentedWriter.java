package br.com.jalvalor.asn1.parser.javamodel;

import java.io.PrintWriter;
import java.io.Writer;

/**
 * A PrintWriter that starts every line with the indent unit repeated once per indent level.
 */
public class IndentedWriter extends PrintWriter {
    private String indentUnit;
    private int indent;
    private boolean lineStart;

    public IndentedWriter(String indentUnit, Writer out) {
        super(out);
        this.indentUnit = indentUnit;
        indent = 0;
        lineStart = true;
    }

    public void increaseIndent() {
        ++indent;
    }

    public void decreaseIndent() {
        --indent;
    }

    public void print(String s) {
        if (lineStart) {
            lineStart = false;
            for (int i = 0; i < indent; ++i) {
                super.print(indentUnit);
            }
        }
        super.print(s);
    }

    /**
     * An empty line gets no indent.
     */
    public void println() {
        super.println();
        lineStart = true;
    }

    public void println(String s) {
        print(s);
        println();
    }
}
