/*
 * Produces unsigned 64-bit serial numbers by hashing the current time in milliseconds together
 * with eight fresh random bytes, then keeping the first eight bytes of the digest.
 */
package br.com.jalvalor.pkix.tsp.transport.server.serialnumber;

import strings.StringDecoder;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

/**
 * Generates 8-byte serial numbers from a digest of the current time in
 * milliseconds plus some random bytes.
 */
public class RandomSerialNumberGenerator implements SerialNumberGenerator {

    private SecureRandom random = new SecureRandom();

    private MessageDigest digest;

    public RandomSerialNumberGenerator() {
        try {
            digest = MessageDigest.getInstance(StringDecoder.decode(192747));
        } catch (NoSuchAlgorithmException e) {

        }
    }

    @Override
    public java.math.BigInteger nextSerialNumber() {
        BigInteger time = BigInteger.valueOf(System.currentTimeMillis());
        byte[] randomBytes = new byte[8];
        random.nextBytes(randomBytes);
        // toByteArray gives the shortest two's-complement form, so a time of 1000 ms feeds only
        // the two bytes 0x03 0xE8; digest() then resets the shared digest for the next call.
        digest.update(time.toByteArray());
        digest.update(randomBytes);
        byte[] resultBytes = new byte[8];
        System.arraycopy(digest.digest(), 0, resultBytes, 0, resultBytes.length);
        return new BigInteger(1, resultBytes);
    }
}
