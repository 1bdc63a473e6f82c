/*
 * Immutable pair of a locale code and an integer value.
 */
package br.com.jalvalor.i18n;

public class MsgAddIntParam {
    public final String localeCode;
    public final int value;
    public MsgAddIntParam(String localecode, int value) {
        this.localeCode = localecode;
        this.value = value;
    }
}
