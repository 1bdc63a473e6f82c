package br.com.jalvalor.pkcs.pkcs11;

/**
 * The callback given to C_OpenSession (CK_NOTIFY). The modules of this SDK never call it.
 */
public interface NotifyEventHandler {
}
