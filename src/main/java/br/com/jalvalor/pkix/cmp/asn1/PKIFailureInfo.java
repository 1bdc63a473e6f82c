package br.com.jalvalor.pkix.cmp.asn1;

import br.com.jalvalor.asn1.CommomBitString;
import br.com.jalvalor.asn1.VisitorException;

/**
 * BIT STRING of failure reasons in a PKIStatusInfo (RFC 4210). <br/>
 * <pre>
 * PKIFailureInfo ::= BIT STRING {
 *   badAlg (0), badMessageCheck (1), badRequest (2), badTime (3), badCertId (4),
 *   badDataFormat (5), wrongAuthority (6), incorrectData (7), missingTimeStamp (8),
 *   badPOP (9), certRevoked (10), certConfirmed (11), wrongIntegrity (12),
 *   badRecipientNonce (13), timeNotAvailable (14), unacceptedPolicy (15),
 *   unacceptedExtension (16), addInfoNotAvailable (17), badSenderNonce (18),
 *   badCertTemplate (19), signerNotTrusted (20), transactionIdInUse (21),
 *   unsupportedVersion (22), notAuthorized (23), systemUnavail (24),
 *   systemFailure (25), duplicateCertReq (26) }
 * </pre>
 * Bit 0 is the high bit of the first byte.
 */
public class PKIFailureInfo extends CommomBitString {

	public PKIFailureInfo() {
		super();
	}

	public PKIFailureInfo(byte[] value) {
		super(value);
	}

	public void accept(PKIXCMPVisitor visitor) throws VisitorException {
		visitor.visit(this);
	}
}
