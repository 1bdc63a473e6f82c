/*
 * Source of token-status callbacks that listeners can subscribe to and leave.
 */
package br.com.jalvalor.pkcs.pkcs11.tools;

public interface TokenEventMethod{
    public void addListener(TokenEventMethodListener newListener);
    public void removeListener(TokenEventMethodListener listenerToRemove);


}
