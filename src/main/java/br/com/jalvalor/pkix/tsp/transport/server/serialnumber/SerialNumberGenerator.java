package br.com.jalvalor.pkix.tsp.transport.server.serialnumber;

import java.math.BigInteger;

/**
 * Gerador de SerialNumber para o titulo de tempo.
 */
public interface SerialNumberGenerator {
    /**
     * Gera um java bigint para ser utilizado como serialNumber de um TimeStampToken.
     * 
     * @return O no serial.
     */
    public BigInteger nextSerialNumber();
}
