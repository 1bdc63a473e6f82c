/*
 * Checks a time-stamp request with four pluggable sub-validators and turns all their failures into
 * one rejection response. Each check runs in its own try block, so one failure does not stop the
 * others. Each caught exception adds its message and sets a matching flag on a shared
 * TSPFailureInfo. If any flag is set, the messages and flags go into a REJECTION status, which is
 * wrapped in RequestNotValidException.
 */
package br.com.jalvalor.pkix.tsp.validator.profile;

import strings.StringDecoder;

import br.com.jalvalor.pkix.tsp.TSPFailureInfo;
import br.com.jalvalor.pkix.tsp.TSPPolicy;
import br.com.jalvalor.pkix.tsp.TSPRequest;
import br.com.jalvalor.pkix.tsp.TSPResponse;
import br.com.jalvalor.pkix.tsp.TSPStatus;
import br.com.jalvalor.pkix.tsp.TSPStatusInfo;
import br.com.jalvalor.pkix.tsp.validator.RequestValidator;

import java.util.LinkedList;
import java.util.List;

/**
 * Validates a TSPRequest configured by this Validator
 *
 */
public class RequestProfileValidator implements RequestValidator,ProfileValidator{
	
	/**
	 * Any of these may be replaced or set to null; validateRequest skips null ones, so with all
	 * four null every request passes.
	 */
	private VersionValidator versionValidator = new VersionValidator();
	private ExtensionValidator extensionValidator = new ExtensionValidator();
	private HashAlgorithmValidator hashAlgorithmValidator = new HashAlgorithmValidator();
	private PolicyValidator policyValidator = new PolicyValidator();
	
	@Override
	public void validateRequest(TSPRequest request)
			throws RequestNotValidException {
		
		List errors = new LinkedList();
		
		// Flags accumulate across all checks: a request with a bad version and a bad policy ends
		// with both badRequest and unacceptedPolicy set.
		TSPFailureInfo failure = new TSPFailureInfo();
		try {
			if (versionValidator != null) {
				versionValidator.validateRequest(request);
			}
		} catch (VersionNotSupportedException e) {
			errors.add(e.getMessage());
			failure.setBadRequest(true);
		}
		
		try {
			if (extensionValidator != null) {
				extensionValidator.validateRequest(request);
			}
		} catch (ExtensionNotSupportedException e) {
			errors.add(e.getMessage());
			failure.setUnacceptedExtension(true);
		}
		
		try {
			if (hashAlgorithmValidator != null) {
				hashAlgorithmValidator.validateRequest(request);
			}
		} catch (HashAlgorithmNotSupportedException e) {
			errors.add(e.getMessage());
			failure.setBadAlg(true);
		} catch (HashAlgorithmLengthMismatchException e) {
			errors.add(e.getMessage());
			failure.setBadDataFormat(true);
		}
		
		try {
			if (policyValidator != null) {
				policyValidator.validateRequest(request);
			}
		} catch (PolicyNotSupportedException e) {
			errors.add(e.getMessage());
			failure.setUnacceptedPolicy(true);
		}
		
		// With no flag set nothing is thrown, and the method returns normally.
		if (failure.hasFailure()) {
			TSPStatusInfo status = new TSPStatusInfo(TSPStatus.REJECTION);
			status.setFailureInfo(failure);
			
			// Messages appear in check order: version, extension, hash algorithm, policy.
			for (String error : (List<String>)errors) {
				status.addStatusString(error);
			}
			
			TSPResponse response = new TSPResponse(status);
			throw new RequestNotValidException(this, response);
		}
	}
	
	/**
	 * Preset profile that accepts version 1, three hash algorithms each paired with an expected
	 * length (20, 16, 20) and one policy. The extension validator stays as constructed.
	 */
	public static RequestProfileValidator createETSITS101861Validator() {
		RequestProfileValidator validator = new RequestProfileValidator();
		validator.versionValidator.addVersion(1);
		validator.hashAlgorithmValidator.addHashAlgorithm(StringDecoder.decode(105729), 20);
		validator.hashAlgorithmValidator.addHashAlgorithm(StringDecoder.decode(192747), 16);
		validator.hashAlgorithmValidator.addHashAlgorithm(StringDecoder.decode(241866), 20);
		validator.policyValidator.addPolicy(new TSPPolicy(StringDecoder.decode(241830)));
		return validator;
	}

	public ExtensionValidator getExtensionValidator() {
		return extensionValidator;
	}

	public void setExtensionValidator(ExtensionValidator extensionValidator) {
		this.extensionValidator = extensionValidator;
	}

	public HashAlgorithmValidator getHashAlgorithmValidator() {
		return hashAlgorithmValidator;
	}

	public void setHashAlgorithmValidator(
			HashAlgorithmValidator hashAlgorithmValidator) {
		this.hashAlgorithmValidator = hashAlgorithmValidator;
	}

	public PolicyValidator getPolicyValidator() {
		return policyValidator;
	}

	public void setPolicyValidator(PolicyValidator policyValidator) {
		this.policyValidator = policyValidator;
	}

	public VersionValidator getVersionValidator() {
		return versionValidator;
	}

	public void setVersionValidator(VersionValidator versionValidator) {
		this.versionValidator = versionValidator;
	}


}
