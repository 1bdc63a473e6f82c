/*
 * Checks the status of each child-parent link in a chain through the verifier that the parameters
 * supply, and turns the first status failure into a validator failure; with no verifier the chain
 * passes unchecked.
 */
package br.com.jalvalor.pkix.x509.certstore;

import strings.StringDecoder;

import org.apache.log4j.Category;

public class CertificateStatusValidator implements CertChainValidator {

    private static final Category logger = Category.getInstance(CertificateStatusValidator.class.
            getName());

    public CertificateStatusValidator() {
    }

    public void validate(final CertChain certChain,
        final CertificateValidationParams validationParams)
        throws ValidatorException {
        logger.info(StringDecoder.decode(77600) +
            certChain.getCert(0).getSubjectDN());

        final int size = certChain.size();
        final int relationsCount = size - 1;

        final CertificateStatusVerifier verifier = validationParams.getCertStatusVerifier();

        if (verifier == null) {
            return; // do not validate
        }

        // Example: a chain of 3 entries has 2 links, (0,1) and (1,2); the last entry is checked
        // only as a parent.
        for (int i = 0;
                i < relationsCount; i++) {

            final CertEntry child = certChain.getEntry(i);
            final CertEntry parent = certChain.getEntry(i + 1);

            // Children that are self-issued or trusted are skipped, so their status is never
            // queried.
            if (child.isSelfIssued() || child.isTrusted()) {
                continue;
            }

            logger.info(StringDecoder.decode(77619) +
                child);

            try {
                verifier.verifyCertStatus(child.getCert(), parent.getCert());
            } catch (CertificateStatusException statusException) {
                // The first failing link ends the loop, and later links are not checked.
                throw new CertificateStatusInvalidException(StringDecoder.decode(77631),
                    statusException);
            }
        }
    }

}
