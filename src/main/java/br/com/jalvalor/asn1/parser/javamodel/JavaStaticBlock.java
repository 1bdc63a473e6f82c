/*
 * Buffers the lines of a static initializer together with indentation markers, then replays them
 * through an IndentedWriter between the block's opening and closing lines.
 */
package br.com.jalvalor.asn1.parser.javamodel;

import strings.StringDecoder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class JavaStaticBlock {
    // Source lines; Boolean entries mark indentation changes (TRUE increases, FALSE decreases)
    private List lines;
    private JavaCreatedClass owner;

    public JavaStaticBlock(JavaCreatedClass owner) {
        lines = new ArrayList();
        this.owner = owner;
    }

    public void addLine(String line) {
        lines.add(line);
    }

    /**
     * The marker goes before the line, so true indents this line and the ones after it, and false
     * dedents them.
     */
    public void addLine(boolean indent, String line) {
        Boolean b = new Boolean(indent);
        lines.add(b);
        lines.add(line);
    }

    public void incIndent() {
        lines.add(Boolean.TRUE);
    }

    public void decIndent() {
        lines.add(Boolean.FALSE);
    }

    public void createSource(IndentedWriter out, SourceCreationConfiguration cfg) {
        // An empty block writes nothing, not even its opening line.
        if (lines.size() == 0) {
            return;
        }
        out.println(StringDecoder.decode(226945));
        out.increaseIndent();

        int nestingLevel = 0;
        Object next;
        Iterator i = lines.iterator();

        while (i.hasNext()) {
            next = i.next();

            if (next instanceof Boolean) {
                if (((Boolean)next).booleanValue()) {
                    out.increaseIndent();
                    ++nestingLevel;
                }
                else if (nestingLevel > 0) {
                    out.decreaseIndent();
                    --nestingLevel;
                }
            }
            else {
                out.println((String)next);
            }
        }

        // Runs nestingLevel + 1 times: once for each level still open and once for the increase
        // made before the loop. With markers TRUE, TRUE, FALSE the level ends at 1, and two
        // decreases are made.
        for (int j = nestingLevel; j >= 0; --j) {
            out.decreaseIndent();
        }
        out.println(StringDecoder.decode(74919));
    }
}
