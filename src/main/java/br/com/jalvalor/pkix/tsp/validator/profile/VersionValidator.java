/*
 * Checks the version number of a request or token against an allow-list of versions. An empty list
 * allows every version. Requests and tokens share one check.
 */
package br.com.jalvalor.pkix.tsp.validator.profile;

import br.com.jalvalor.pkix.tsp.TSPRequest;
import br.com.jalvalor.pkix.tsp.TSPToken;
import br.com.jalvalor.pkix.tsp.validator.RequestValidator;
import br.com.jalvalor.pkix.tsp.validator.TokenValidator;
import br.com.jalvalor.pkix.tsp.validator.TokenValidatorParams;

import java.util.HashSet;
import java.util.Set;

/**
 * Accepts requests and tokens of the versions added; with none added, every version passes.
 */
public class VersionValidator implements RequestValidator, TokenValidator, ProfileValidator {

	/**
	 * Boxed Integer versions. Adding the same version twice keeps a single entry.
	 */
	private Set versions = new HashSet();

	public void addVersion(int version) {
		versions.add(Integer.valueOf(version));
	}

	/**
	 * For example, with versions {1}, version 2 throws and version 1 passes. With no versions
	 * added, both pass.
	 */
	private void check(int version) throws VersionNotSupportedException {
		if (!versions.isEmpty() && !versions.contains(Integer.valueOf(version))) {
			throw new VersionNotSupportedException(this, version);
		}
	}

	@Override
	public void validateRequest(TSPRequest request) throws VersionNotSupportedException {
		check(request.getVersion());
	}

	@Override
	public void validateToken(TSPToken token, TokenValidatorParams params) throws VersionNotSupportedException {
		check(token.getTokenInfo().getVersion());
	}
}
