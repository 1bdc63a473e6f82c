/*
 * Holds a class name and a method name, with no note.
 */
package br.com.jalvalor.i18n;

public class RefRemParam {
    public final String className;
    public final String methodName;
    public RefRemParam(String className, String methodName) {
        this.className = className;
        this.methodName = methodName;
    }
}
