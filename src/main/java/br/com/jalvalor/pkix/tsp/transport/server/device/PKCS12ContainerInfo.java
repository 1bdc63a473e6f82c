/*
 * Loads the signing certificate and key from a PKCS#12 file opened with the given password.
 */
package br.com.jalvalor.pkix.tsp.transport.server.device;

import br.com.jalvalor.sdk.device.CryptoDeviceException;
import br.com.jalvalor.sdk.device.PKCS12CryptoDevice;

import java.security.GeneralSecurityException;

public class PKCS12ContainerInfo extends ContainerInfo
{
    /**
     * @param fileName: caminho completo do arquivo p12
     * @param pass: password do arquivo p12
     * @throws GeneralSecurityException
     */
    public PKCS12ContainerInfo(String fileName, String pass) throws GeneralSecurityException
    {    
        PKCS12CryptoDevice cryptographicDevice = null;
        
        try
        {  
            // A null password throws NullPointerException here, before the file is opened.
            cryptographicDevice = PKCS12CryptoDevice.getInstance(fileName, pass.toCharArray());
        
            super.loadCryptoDevice(cryptographicDevice);
        }
        catch (CryptoDeviceException ex)
        {
            // Only the message is kept; the original exception is not attached as cause.
            throw new GeneralSecurityException(ex.getMessage());
        }
    }   
}
