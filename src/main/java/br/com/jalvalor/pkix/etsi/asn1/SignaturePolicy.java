package br.com.jalvalor.pkix.etsi.asn1;

import br.com.jalvalor.asn1.ASN1Choice;
import br.com.jalvalor.asn1.ASN1ChoiceElementInfo;
import br.com.jalvalor.asn1.TagMap;
import br.com.jalvalor.asn1.VisitorException;

/**
 * The value of the signature policy identifier attribute (ETSI TS 101 733 5.8.1):
 * <pre>
 * SignaturePolicyIdentifier ::= CHOICE {
 *   signaturePolicyId       SignaturePolicyId,
 *   signaturePolicyImplied  SignaturePolicyImplied }
 * </pre>
 * Both alternatives keep their universal tags (SEQUENCE and NULL), so the tag picks the one held.
 */
public class SignaturePolicy extends ASN1Choice
{
	public static final int SIGNATURE_POLICY_ID_INDEX = 0;
	public static final int SIGNATURE_POLICY_IMPLIED_INDEX = 1;

	public static final ASN1ChoiceElementInfo _info[] = new ASN1ChoiceElementInfo[2];
	private static TagMap tagMap = new TagMap();

	static
	{
		new SignaturePolicyId()._fillTagMap(tagMap, SIGNATURE_POLICY_ID_INDEX);
		_info[SIGNATURE_POLICY_ID_INDEX] = new ASN1ChoiceElementInfo();

		new SignaturePolicyImplied()._fillTagMap(tagMap, SIGNATURE_POLICY_IMPLIED_INDEX);
		_info[SIGNATURE_POLICY_IMPLIED_INDEX] = new ASN1ChoiceElementInfo();
	}

	public SignaturePolicy()
	{
		super(tagMap, _info);
	}

	public SignaturePolicy setSignaturePolicyId(SignaturePolicyId value)
	{
		if (value == null)
			throw new IllegalArgumentException("signaturePolicyId must not be null");
		set_Object(SIGNATURE_POLICY_ID_INDEX, value);
		return this;
	}

	/**
	 * Check isSignaturePolicyImplied first. The cast fails while the implied policy is held.
	 */
	public SignaturePolicyId getSignaturePolicyId()
	{
		return (SignaturePolicyId) get_Object();
	}

	public boolean isSignaturePolicyImplied()
	{
		return which() == SIGNATURE_POLICY_IMPLIED_INDEX;
	}

	public void accept(ETSIVisitor visitor) throws VisitorException
	{
		visitor.visit(this);
	}
}
