package br.com.jalvalor.pkix.tsp.validator.profile;

import br.com.jalvalor.pkix.tsp.TSPRequest;
import br.com.jalvalor.pkix.tsp.TSPToken;
import br.com.jalvalor.pkix.tsp.validator.RequestValidator;
import br.com.jalvalor.pkix.tsp.validator.TokenValidator;
import br.com.jalvalor.pkix.tsp.validator.TokenValidatorParams;
import br.com.jalvalor.pkix.x509.exp.asn1.Extensions;

/**
 * No extension is supported. RFC 3161 2.4.1: a TSA rejects a request with an extension it does
 * not support, critical or not; a token with a critical extension that the client does not know
 * is rejected.
 */
public class ExtensionValidator implements RequestValidator, TokenValidator, ProfileValidator {

	@Override
	public void validateRequest(TSPRequest request) throws ExtensionNotSupportedException {
		Extensions extensions = request.getExtensions();
		if (extensions != null && extensions.size() > 0) {
			throw new ExtensionNotSupportedException(this, extensions.get(0).getExtnID().toString());
		}
	}

	@Override
	public void validateToken(TSPToken token, TokenValidatorParams params) throws ExtensionNotSupportedException {
		Extensions extensions = token.getTokenInfo().getExtensions();
		for (int i = 0; extensions != null && i < extensions.size(); i++) {
			if (extensions.get(i).getCritical()) {
				throw new ExtensionNotSupportedException(this, extensions.get(i).getExtnID().toString());
			}
		}
	}
}
