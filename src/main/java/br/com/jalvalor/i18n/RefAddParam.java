/*
 * Holds a class name, a method name and an optional note; the two-argument constructor leaves the
 * note null.
 */
package br.com.jalvalor.i18n;

public class RefAddParam {
    public final String className;
    public final String methodName;
    public final String note;
    public RefAddParam(String className, String methodName, String note) {
        this.className = className;
        this.methodName = methodName;
        this.note = note;
    }
    public RefAddParam(String className, String methodName) {
        this(className, methodName, null);
    }
}
