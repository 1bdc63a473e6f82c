/*
 * Opens the HSM slot named by slotId with the given configuration file, logs in with the PIN, and
 * loads the signing certificate and key from it.
 */
package br.com.jalvalor.pkix.tsp.transport.server.device;

import br.com.jalvalor.pkcs.pkcs11.jcryptoki.CryptokiException;
import br.com.jalvalor.sdk.device.CryptoDeviceException;
import br.com.jalvalor.sdk.device.HSMCryptoDevice;
import br.com.jalvalor.sdk.device.PKCS11CryptoDevice;

import java.security.GeneralSecurityException;

public class HSMContainerInfo extends ContainerInfo
{
    public HSMContainerInfo(int slotId, String configFile, char[] pin) throws CryptoDeviceException, GeneralSecurityException, CryptokiException
    {
        HSMCryptoDevice cryptographicDevice = HSMCryptoDevice.getInstance(slotId, configFile);
        
        ((PKCS11CryptoDevice) cryptographicDevice).login(pin);

        // Loading follows login so the certificate scan runs on the logged-in device.
        super.loadCryptoDevice(cryptographicDevice);
    }
}
