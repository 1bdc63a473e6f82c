/*
 * Calls the register method of each of the thirteen attribute classes listed below. The static
 * block runs this when the class loads, and the flag makes every later call return early.
 */
package br.com.jalvalor.pkcs.pkcs9;

public class PKCS9 {

    static {
        register();
    }

    private volatile static boolean registered;

    public static void register() {
        if (registered) {
            return;
        }
        // The flag is set before the calls, so a nested call back into register returns at once.
        registered = true;

        ContentTypeAttribute.register();
        MessageDigestAttribute.register();
        ChallengePasswordAttribute.register();
        CounterSignatureAttribute.register();
        EmailAddressAttribute.register();
        ExtendedCertificateAttributes.register();
        UnstructuredAddressAttribute.register();
        UnstructuredNameAttribute.register();
        SigningTimeAttribute.register();
        FriendlyNameAttribute.register();
        LocalKeyIdAttribute.register();
        EncryptedPrivateKeyInfoAttribute.register();
        ExtensionRequestAttributes.register();
    }
}
