/*
 * Checks that caller-supplied source data matches the token's message imprint. It builds an
 * imprint from the source stream with the token's own hash algorithm and compares the two. When no
 * source is given, the check is skipped.
 */
package br.com.jalvalor.pkix.tsp.validator;

import strings.StringDecoder;

import br.com.jalvalor.pkix.tsp.TSPException;
import br.com.jalvalor.pkix.tsp.TSPMessageImprint;
import br.com.jalvalor.pkix.tsp.TSPToken;

import java.io.InputStream;

import org.apache.log4j.Logger;

/**
 * Permite validar se o hash dos dados de origem confere com o hash do carimbo.
 */
public class TokenSourceMatchValidator implements TokenValidator {

    private static Logger logger = Logger.getLogger(TokenSourceMatchValidator.class);

    @Override
    public void validateToken(TSPToken token, TokenValidatorParams params) throws TokenSourceMismatchException,
            ValidatorException {
        InputStream source = params.getSource();
        // we are not validating source
        if (source == null) {
            return;
        }
        TSPMessageImprint messageImprint = token.getTokenInfo().getMessageImprint();
        String hashAlgorithm = messageImprint.getHashAlgorithm();

        TSPMessageImprint msgFromStream;
        try {
            // Reusing the token's algorithm keeps the two imprints comparable, and a failure to
            // build the imprint is wrapped in a plain ValidatorException.
            msgFromStream = new TSPMessageImprint(source, hashAlgorithm);
        } catch (TSPException e) {
            throw new ValidatorException(e);
        }
        if (logger.isDebugEnabled()) {
            logger.debug(StringDecoder.decode(78620));
            logger.debug(StringDecoder.decode(78667) + messageImprint);
            logger.debug(StringDecoder.decode(78681) + msgFromStream);
        }
        // A mismatch throws TokenSourceMismatchException, which carries the same stream back to
        // the caller.
        if (!msgFromStream.equals(messageImprint)) {
            throw new TokenSourceMismatchException(source);
        }
    }
}
