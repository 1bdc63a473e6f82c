/*
 * Opens the smart-card device at index 0, logs in with the PIN, then loads the first certificate
 * and key that pass the time-stamp usage check.
 */
package br.com.jalvalor.pkix.tsp.transport.server.device;

import br.com.jalvalor.pkcs.pkcs11.jcryptoki.CryptokiException;
import br.com.jalvalor.sdk.device.PKCS11CryptoDevice;
import br.com.jalvalor.sdk.device.SmartCardCryptoDevice;

import java.security.GeneralSecurityException;

public class SmartCardContainerInfo extends ContainerInfo
{  
    public SmartCardContainerInfo(char[] pin) throws GeneralSecurityException, CryptokiException
    {
        SmartCardCryptoDevice cryptographicDevice = SmartCardCryptoDevice.getInstance(0);
   
        ((PKCS11CryptoDevice) cryptographicDevice).login(pin);
        
        super.loadCryptoDevice(cryptographicDevice);
    }
}
