package br.com.jalvalor.ades.cades.signingpolicy.asn1;

import br.com.jalvalor.asn1.ASN1SequenceOf;
import br.com.jalvalor.asn1.TagMap;
import br.com.jalvalor.asn1.VisitorException;

/**
 * RFC 3125 AcceptablePolicySet: SEQUENCE OF CertPolicyId. The static tag map is filled once when the class loads and is shared by every
 * instance.
 */
public class AcceptablePolicySet extends ASN1SequenceOf {
	
	private static TagMap tagMap = new TagMap();
	
	static {
		new CertPolicyId()._fillTagMap(tagMap);
	}
	
	public AcceptablePolicySet() {
		super(tagMap);
	}
	
	/**
	 * The cast fails if the element at that index is not a CertPolicyId.
	 */
	public CertPolicyId get(final int index) {
		return (CertPolicyId) get_Object(index);
	}
	
	public void accept(final ETSElectronicSignaturePolicies88syntaxVisitor visitor) throws VisitorException {
		visitor.visit(this);
	}
	
}
