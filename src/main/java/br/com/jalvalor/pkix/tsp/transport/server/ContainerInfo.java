/*
 * Describes a signing source: a private key, its certificate, and a supplier of successive serial
 * numbers.
 */
package br.com.jalvalor.pkix.tsp.transport.server;

import java.math.BigInteger;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;

public interface ContainerInfo
{
    public PrivateKey getKey();
    
    public X509Certificate getCertificate();
    
    public BigInteger nextSerialNumber();
}
