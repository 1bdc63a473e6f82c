/*
 * Single callback fired when a token's status may have changed.
 */
package br.com.jalvalor.pkcs.pkcs11.tools;

public interface TokenEventMethodListener{
    public void tokenStatusChanged();

}
