/*
 * Checks the policy named by a request or a token against an allow-list of policies. An empty list
 * allows every policy, and a null policy always passes. Requests and tokens share one check.
 */
package br.com.jalvalor.pkix.tsp.validator.profile;

import br.com.jalvalor.pkix.tsp.TSPPolicy;
import br.com.jalvalor.pkix.tsp.TSPRequest;
import br.com.jalvalor.pkix.tsp.TSPToken;
import br.com.jalvalor.pkix.tsp.validator.RequestValidator;
import br.com.jalvalor.pkix.tsp.validator.TokenValidator;
import br.com.jalvalor.pkix.tsp.validator.TokenValidatorParams;

import java.util.HashSet;
import java.util.Set;

/**
 * Accepts the policies added; with none added, every policy passes. A request that names no
 * policy leaves it to the TSA and passes.
 */
public class PolicyValidator implements RequestValidator, TokenValidator, ProfileValidator {

	/**
	 * The allowed policies. Lookups depend on TSPPolicy's equals and hashCode.
	 */
	private Set policies = new HashSet();

	public void addPolicy(TSPPolicy policy) {
		policies.add(policy);
	}

	/**
	 * Throws only when a policy is given, the list is non-empty and the policy is not in it.
	 */
	private void check(TSPPolicy policy) throws PolicyNotSupportedException {
		if (policy != null && !policies.isEmpty() && !policies.contains(policy)) {
			throw new PolicyNotSupportedException(this, policy);
		}
	}

	@Override
	public void validateRequest(TSPRequest request) throws PolicyNotSupportedException {
		check(request.getPolicy());
	}

	@Override
	public void validateToken(TSPToken token, TokenValidatorParams params) throws PolicyNotSupportedException {
		check(token.getTokenInfo().getPolicy());
	}
}
