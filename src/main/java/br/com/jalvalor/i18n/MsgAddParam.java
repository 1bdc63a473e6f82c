/*
 * Immutable pair of a locale code and message text.
 */
package br.com.jalvalor.i18n;

public class MsgAddParam {
    public final String localeCode;
    public final String msg;
    public MsgAddParam(String localecode, String msg) {
        this.localeCode = localecode;
        this.msg = msg;
    }
}
