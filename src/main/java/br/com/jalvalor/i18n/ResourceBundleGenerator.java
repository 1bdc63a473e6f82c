/*
 * Derives a path and a simple class name from the class name in the first argument and prints them
 * with a header. No file is written.
 */
package br.com.jalvalor.i18n;

import strings.StringDecoder;

/**
 * Gerador de arquivo ResourceBundle.
 */
public class ResourceBundleGenerator {

    public static void main(String[] args) throws Exception {
        // Calling with no arguments throws ArrayIndexOutOfBoundsException here.
        String classname = args[0];
        // Always uses a backslash, whatever the platform separator.
        String path = classname.replace('.', '\\');
        int pos = classname.lastIndexOf(StringDecoder.decode(845));
        String cname = pos > 0? classname.substring(pos + 1): classname;
        
        // mostrar.
        System.out.println(StringDecoder.decode(223975));
        System.out.println(StringDecoder.decode(224002) + classname);
        System.out.println(StringDecoder.decode(224020) + path);
        System.out.println(StringDecoder.decode(224027) + cname);
    }

}
