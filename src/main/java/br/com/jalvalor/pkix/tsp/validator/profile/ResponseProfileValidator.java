/*
 * Validates a time-stamp response by running its token through four pluggable sub-validators:
 * version, policy, signature algorithm, extension, in that order. Failures are not gathered as on
 * the request side, so the first sub-validator to throw stops the rest. validateResponse uses the
 * TokenValidatorParams given at construction, while validateToken can be called directly with
 * other params.
 */
package br.com.jalvalor.pkix.tsp.validator.profile;

import strings.StringDecoder;

import br.com.jalvalor.pkix.tsp.TSPPolicy;
import br.com.jalvalor.pkix.tsp.TSPResponse;
import br.com.jalvalor.pkix.tsp.TSPToken;
import br.com.jalvalor.pkix.tsp.validator.ResponseValidator;
import br.com.jalvalor.pkix.tsp.validator.TokenValidator;
import br.com.jalvalor.pkix.tsp.validator.TokenValidatorParams;
import br.com.jalvalor.pkix.tsp.validator.ValidatorException;

/**
 * Validates a TSPResponse and its token as configured by this Validator
 *
 */
public class ResponseProfileValidator implements ResponseValidator, TokenValidator, ProfileValidator {
	
	private VersionValidator versionValidator = new VersionValidator();
	private PolicyValidator policyValidator = new PolicyValidator();
	private SignatureAlgorithmValidator signatureAlgorithmValidator = new SignatureAlgorithmValidator();
	private ExtensionValidator extensionValidator = new ExtensionValidator();


	/**
	 * Fixed at construction, an empty TokenValidatorParams by default, and read only by
	 * validateResponse; no setter replaces it.
	 */
	private TokenValidatorParams tokenValidatorParams;

	public ResponseProfileValidator() {
		this(new TokenValidatorParams());
	}
	
	public ResponseProfileValidator(TokenValidatorParams tokenValidatorParams) {
		this.tokenValidatorParams = tokenValidatorParams;
	}

	@Override
	public void validateResponse(TSPResponse response)
			throws ValidatorException {

		// A response without a token passes with no checks at all.
		if (response.hasToken()) {
			validateToken(response.getToken(), tokenValidatorParams);
		}

	}
	
	@Override
	public void validateToken(TSPToken token, TokenValidatorParams params)
			throws ValidatorException {

		// A null token fails with IllegalArgumentException before any sub-validator runs; params
		// is passed on unchecked.
		if (token == null) {
			throw new IllegalArgumentException(StringDecoder.decode(241845));
		}

		// Null sub-validators are skipped; order matters because the first exception aborts the
		// remaining checks.
		if (versionValidator != null) {
			versionValidator.validateToken(token, params);
		}

		if (policyValidator != null) {
			policyValidator.validateToken(token, params);
		}

		if (signatureAlgorithmValidator != null) {
			signatureAlgorithmValidator.validateToken(token, params);
		}

		if (extensionValidator != null) {
			extensionValidator.validateToken(token, params);
		}

	}
	
	/**
	 * Preset profile with version 1, one signature algorithm tied to one digest algorithm, key
	 * lengths 1024 and 2048 for it, and the same policy identifier as RequestProfileValidator's
	 * preset. The extension validator stays as constructed.
	 */
	public static ResponseProfileValidator createETSITS101861Validator() {
		ResponseProfileValidator validator = new ResponseProfileValidator();
		validator.versionValidator.addVersion(1);
		validator.signatureAlgorithmValidator.addSignatureAlgorithm(StringDecoder.decode(192743), StringDecoder.decode(105729));
		validator.signatureAlgorithmValidator.addKeyLength(StringDecoder.decode(192743), 1024);
		validator.signatureAlgorithmValidator.addKeyLength(StringDecoder.decode(192743), 2048);
		validator.policyValidator.addPolicy(new TSPPolicy(StringDecoder.decode(241830)));
		return validator;
	}
	

	public ExtensionValidator getExtensionValidator() {
		return extensionValidator;
	}

	public void setExtensionValidator(ExtensionValidator extensionValidator) {
		this.extensionValidator = extensionValidator;
	}

	public PolicyValidator getPolicyValidator() {
		return policyValidator;
	}

	public void setPolicyValidator(PolicyValidator policyValidator) {
		this.policyValidator = policyValidator;
	}
	public SignatureAlgorithmValidator getSignatureAlgorithmValidator() {
		return signatureAlgorithmValidator;
	}

	public void setSignatureAlgorithmValidator(
			SignatureAlgorithmValidator signatureAlgorithmValidator) {
		this.signatureAlgorithmValidator = signatureAlgorithmValidator;
	}

	public VersionValidator getVersionValidator() {
		return versionValidator;
	}

	public void setVersionValidator(VersionValidator versionValidator) {
		this.versionValidator = versionValidator;
	}


}
