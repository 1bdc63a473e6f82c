/*
 * PKCS#11 crypto device bound to one slot of a native library. initializeKeyStore derives a
 * library name from libPath, loads it through Cryptoki and takes the slot's token. It then
 * installs a PKCS11Provider for that token in Security and records the provider's name.
 * getInstance builds a new device on every call and keeps the latest one in the static field.
 */
package br.com.jalvalor.sdk.device;

import strings.StringDecoder;

import br.com.jalvalor.pkcs.pkcs11.jcryptoki.Cryptoki;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.Slot;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.TokenNotPresentException;
import br.com.jalvalor.pkcs.pkcs11.jni.NativeCryptokiException;
import br.com.jalvalor.pkcs.pkcs11.provider.PKCS11Provider;
import br.com.jalvalor.pkcs.pkcs11.provider.PKCS11ProviderException;

import java.security.Provider;
import java.security.Security;

public class HSMCryptoDevice extends PKCS11CryptoDevice {

    private static HSMCryptoDevice instance;

    private HSMCryptoDevice(int slotNumber, String libPath) throws CryptoDeviceException {
        super(slotNumber, libPath);
    }

    public static HSMCryptoDevice getInstance(int slotNumber, String libPath) throws CryptoDeviceException {
        try {
            instance = new HSMCryptoDevice(slotNumber, libPath);
        } catch (Exception e) {
            // Any exception from construction, checked or not, is rethrown as
            // CryptoDeviceException with the original exception as cause.
            throw new CryptoDeviceException(e.getMessage(), e);
        }
        return instance;
    }

    @Override
    public void resetCache() {
        // Only keyStore is cleared; slot, token and the installed provider stay as they are.
        this.keyStore = null;
    }

    protected void initializeKeyStore(int slotNumber, String libPath) throws CryptoDeviceException {

        // libPath must be at least four characters long, or the substring tests below throw
        // StringIndexOutOfBoundsException.
        String pkcs11LibPath = libPath;
        this.slotNumber = slotNumber;

        // derive the library name passed to Cryptoki from libPath
        if (libPath.substring(libPath.length() - 4).equalsIgnoreCase(StringDecoder.decode(500))) {
            pkcs11LibPath = libPath.substring(0, libPath.length() - 4);
        }

        // Both suffix tests read the original libPath, so a match here replaces any four-character
        // strip above, and a matching leading prefix is then dropped too.
        if (libPath.substring(libPath.length() - 3).equalsIgnoreCase(StringDecoder.decode(538))) {
            pkcs11LibPath = libPath.substring(0, libPath.length() - 3);
            if (pkcs11LibPath.startsWith(StringDecoder.decode(494))) {
                pkcs11LibPath = pkcs11LibPath.substring(3);
            }
        }

        Slot slot = null;
        try {
            // The derived name is passed as both arguments. A NativeCryptokiException is ignored
            // and leaves slot null, which the check below reports.
            Cryptoki manager = Cryptoki.load(pkcs11LibPath, pkcs11LibPath);
            slot = manager.getSlot(slotNumber);
        } catch (NativeCryptokiException e) {

        }

        if (slot == null) {
            throw new CryptoDeviceException(StringDecoder.decode(149176));
        }

        try {
            token = slot.getToken();
            this.slot = slot;
        } catch (TokenNotPresentException e) {
            throw new CryptoDeviceException(StringDecoder.decode(149176), e);
        }

        Provider pkcs11provider;
        try {
            pkcs11provider = new PKCS11Provider(token);
        } catch (PKCS11ProviderException e) {
            throw new CryptoDeviceException(StringDecoder.decode(235364), e);
        }
        // remove any other previously installed provider with the same name
        if (Security.getProvider(pkcs11provider.getName()) != null) {
            // Security.addProvider ignores a provider whose name is already installed, so removing
            // first makes this token's provider the registered one.
            Security.removeProvider(pkcs11provider.getName());
        }
        Security.addProvider(pkcs11provider);
        tokenProvider = pkcs11provider.getName();

    }
}
