package br.com.jalvalor.asn1.parser.javamodel;

import java.io.File;

/**
 * Settings read during generation: which packages to emit, the output root and the extra imports.
 */
public interface SourceCreationConfiguration {
    boolean shouldCreatePackage(String pkgName);
    File getRootDirectory();

    /**
     * Retrieves an array of string containing the imports that
     * must be made.
     */
    String[] getImports();
}
