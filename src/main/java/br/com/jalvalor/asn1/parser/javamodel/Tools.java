/*
 * Fills a JavaProject with builtin classes found in a directory tree or an archive. importBuiltin
 * picks the walker by file kind. Each walker keeps files whose names end in one of two fixed
 * suffixes. addClassFile turns the relative path and file name into a dotted name for
 * JavaProject.addBuiltinClass.
 */
package br.com.jalvalor.asn1.parser.javamodel;

import strings.StringDecoder;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class Tools {
    public static void importBuiltin(JavaProject project,
                                     String fileName) 
        throws IOException {
        File file = new File(fileName);
        if (!file.exists()) {
            throw new IOException(StringDecoder.decode(229541) + fileName + StringDecoder.decode(229547));
        }

        // A path that is neither a directory nor has the archive suffix is rejected with an
        // IOException.
        if (file.isDirectory()) {
            importDirectory(project, null, file);
        }
        else if (file.getName().endsWith(StringDecoder.decode(229563))) {
            importJarFile(project, file);
        }
        else {
            throw new IOException(StringDecoder.decode(229568) + file + StringDecoder.decode(229574));
        }
    }

    private static void importJarFile(JavaProject project, File file) 
        throws IOException {
        ZipFile zf = new ZipFile(file);
        Enumeration en = zf.entries();

        while (en.hasMoreElements()) {
            ZipEntry ze = (ZipEntry)en.nextElement();
            if (ze.isDirectory()) {
                continue;
            }
            // One accepted suffix is the same string JavaInterface.createSource appends to the
            // files it writes.
            if (ze.getName().endsWith(StringDecoder.decode(224218)) ||
                ze.getName().endsWith(StringDecoder.decode(229599))) {
                File subFile = new File(ze.getName());
                // Entries at the archive root have no parent and get an empty path.
                addClassFile(project, subFile.getParent() == null ? "" : subFile.getParent(), subFile.getName());
            }
        }
        zf.close();
    }

    /**
     * fullPath adds each directory's own name below the starting one, as a jar import does. For
     * example, root "lib" holding x/B yields "x.B".
     */
    private static void importDirectory(JavaProject project, String currDir, File dir) 
    throws IOException {
        File[] files = dir.listFiles();
        String fullPath = currDir == null ? "" : currDir + File.separator + dir.getName();

        for (int i = 0; i < files.length; i++) {
            // Subdirectories recurse with this directory's path; other files are kept only if they
            // end in one of the two suffixes.
            if (files[i].isDirectory()) {
                importDirectory(project, fullPath, files[i]);
            }
            else {
                String fname = files[i].getName();
                if (fname.endsWith(StringDecoder.decode(229599)) || fname.endsWith(StringDecoder.decode(224218))) {
                    addClassFile(project, fullPath, files[i].getName());
                }
            }
        }
    }

    private static void addClassFile(JavaProject project, String fullPath,
                                     String fileName) {
        // Names containing a fixed marker are skipped entirely.
        if (fileName.indexOf(StringDecoder.decode(229606)) >= 0) {
            return;
        }
        // Keeps only the part of the name before the last occurrence of a fixed string.
        fileName = fileName.substring(0, fileName.lastIndexOf(StringDecoder.decode(845)));
        // Leading prefixes are dropped so the dotted name does not start with a dot. With '/' as
        // separator, "/x/y" becomes "x/y", then "x/y/", then "x.y." before the trimmed file name
        // is appended.
        if (fullPath.startsWith(StringDecoder.decode(845) + File.separator)) {
            fullPath = fullPath.substring(2);
        }
        else if (fullPath.startsWith(File.separator)) {
            fullPath = fullPath.substring(1);
        }

        if (fullPath.length() > 0 && !fullPath.endsWith(File.separator)) {
            fullPath += File.separator;
        }

        project.addBuiltinClass(fullPath.replace(File.separatorChar, '.') +
                                fileName);
    }
}
