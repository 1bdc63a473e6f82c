/*
 * Converts a public key held by a PKCS#11 hardware provider into an equivalent software key. It
 * extracts the key's public spec and regenerates the key from it. RSA keys go through the
 * provider's token context and a software RSA key factory. DSA keys go through two KeyFactory
 * instances from CryptoFactory, one bound to the hardware provider name and one to a second
 * provider name. Any other algorithm, and any failure along the way, surfaces as a wrapping
 * Exception.
 */
package br.com.jalvalor.pkcs.pkcs11.tools;

import strings.StringDecoder;

import br.com.jalvalor.j128.RSAKeyFactorySpi;
import br.com.jalvalor.jca.CryptoFactory;
import br.com.jalvalor.license.License;
import br.com.jalvalor.pkcs.pkcs11.provider.PKCS11KeyFactorySpi;
import br.com.jalvalor.pkcs.pkcs11.provider.PKCS11Provider;
import br.com.jalvalor.pkcs.pkcs11.provider.strategies.RSAKeyFactoryStrategy;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Security;
import java.security.spec.DSAPublicKeySpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPublicKeySpec;

import org.apache.log4j.Category;

public class PKCS11Util   {

    static private final Category logger;

    static{
        // The license check runs once, on class loading, before the logger is assigned; if it
        // throws, class initialization fails and no method of this class can be called.
        License.checkSDKJava();
        logger =  Category.getInstance( PKCS11Util.class.getName() );
    }

    static public PublicKey convertHwKeyToSwKey(PublicKey hwPublicKey, String hwProviderName) throws Exception {
        PublicKey pubKey = null;
        PublicKey pubKeyNew = null;
        logger.info(StringDecoder.decode(105518));
        // Both arguments are checked first, before the key's algorithm is read or the provider is
        // looked up.
        if(hwPublicKey == null || hwProviderName == null)
            throw new IllegalArgumentException(StringDecoder.decode(105564));

        logger.debug( StringDecoder.decode(105603) + hwPublicKey.getAlgorithm() +
                      StringDecoder.decode(105629) + hwProviderName + StringDecoder.decode(33));
        try{
            // This branch extracts an RSAPublicKeySpec, and the DSA branch a DSAPublicKeySpec;
            // algorithm names are matched ignoring case.
            if (hwPublicKey.getAlgorithm().equalsIgnoreCase( StringDecoder.decode(1064) )) {
                // The named provider is cast to PKCS11Provider, so a name bound to another
                // provider type throws ClassCastException. An unregistered name makes getProvider
                // return null and fails at getTokenContext. The catch below wraps both.
                PKCS11Provider hwProvider = (PKCS11Provider)Security.getProvider(hwProviderName);

                PKCS11KeyFactorySpi hwKeyFactory = new PKCS11KeyFactorySpi(
                                                      new RSAKeyFactoryStrategy(), hwProvider.getTokenContext() );
                RSAPublicKeySpec keySpec = (RSAPublicKeySpec) hwKeyFactory.engineGetKeySpec(hwPublicKey,
                                                                RSAPublicKeySpec.class);

                RSAKeyFactorySpi swKeyFactory = new RSAKeyFactorySpi();
                pubKeyNew = swKeyFactory.engineGeneratePublic(keySpec);
            }else
            if (hwPublicKey.getAlgorithm().equalsIgnoreCase( StringDecoder.decode(25569) )) {
                KeyFactory hwKeyFactory = CryptoFactory.getFactory().createKeyFactory(hwPublicKey.getAlgorithm(), hwProviderName);
                DSAPublicKeySpec keySpec = hwKeyFactory.getKeySpec(hwPublicKey,
                                                                DSAPublicKeySpec.class);

                KeyFactory swKeyFactory = CryptoFactory.getFactory().createKeyFactory(hwPublicKey.getAlgorithm() ,  StringDecoder.decode(-28462) );
                pubKeyNew = swKeyFactory.generatePublic(keySpec);
            }else
                throw new InvalidKeySpecException(StringDecoder.decode(105651) + hwPublicKey.getAlgorithm() + StringDecoder.decode(105663) );
        }catch(Exception excep){
            // Every exception, including the InvalidKeySpecException for an unsupported algorithm,
            // is rethrown inside a plain Exception, so callers see the original only as its cause.
            throw new Exception(excep);
        }

        pubKey = pubKeyNew;
        logger.info( StringDecoder.decode(105681) );
        return pubKey;
    }
}
