package br.com.jalvalor.asn1.parser.javamodel;

import strings.StringDecoder;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

/**
 * Model of a class to be generated, with an optional superclass, the interfaces it implements and
 * a static block.
 */
public class JavaCreatedClass extends JavaClass {
    private JavaClass superClass;
    private JavaClass[] interfaces;
    private JavaStaticBlock staticBlock;

    JavaCreatedClass(String name, JavaPackage ownerPackage, JavaClass superClass, JavaClass[] interfaces) {
        super(name, ownerPackage);
        this.superClass = superClass;
        this.interfaces = interfaces;
        staticBlock = new JavaStaticBlock(this);
    }

    /**
     * Writes one file named after the class into outputDir, with the same file suffix as
     * JavaInterface. The imports are those of the configuration plus the superclass and the
     * interfaces that live in another package, sorted and without duplicates.
     */
    public void createSource(File outputDir, SourceCreationConfiguration cfg)
    throws IOException {
        IndentedWriter out =
            new IndentedWriter("    ",
            new BufferedWriter(
            new FileWriter(
            new File(outputDir, getName() + StringDecoder.decode(224218)))));

        if (getOwnerPackage().getName().length() > 0) {
            out.println("package " + getOwnerPackage().getName() + ";");
            out.println();
        }

        Set imports = new TreeSet();
        String[] cfgImports = cfg.getImports();
        for (int i = 0; cfgImports != null && i < cfgImports.length; ++i) {
            imports.add(cfgImports[i]);
        }
        addImport(imports, superClass);
        for (int i = 0; interfaces != null && i < interfaces.length; ++i) {
            addImport(imports, interfaces[i]);
        }
        Iterator i = imports.iterator();
        while (i.hasNext()) {
            out.println("import " + i.next() + ";");
        }
        if (!imports.isEmpty()) {
            out.println();
        }

        out.print("public class " + getName());
        if (superClass != null) {
            out.print(" extends " + superClass.getName());
        }
        for (int j = 0; interfaces != null && j < interfaces.length; ++j) {
            out.print((j == 0 ? " implements " : ", ") + interfaces[j].getName());
        }
        out.println(" {");
        out.increaseIndent();
        staticBlock.createSource(out, cfg);
        out.decreaseIndent();
        out.println("}");
        out.close();
    }

    private void addImport(Set imports, JavaClass jc) {
        if (jc != null && !jc.getOwnerPackage().getName().equals(getOwnerPackage().getName())) {
            imports.add(jc.getQName());
        }
    }
}
