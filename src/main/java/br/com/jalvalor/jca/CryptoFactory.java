package br.com.jalvalor.jca;

/**
 * Gives the ICryptoFactory that the SDK uses to create JCA engines: one shared BasicCryptoFactory,
 * which keeps no state.
 */
public class CryptoFactory {

    private static final ICryptoFactory factory = new BasicCryptoFactory();

    private CryptoFactory() {
    }

    public static ICryptoFactory getFactory() {
        return factory;
    }
}
