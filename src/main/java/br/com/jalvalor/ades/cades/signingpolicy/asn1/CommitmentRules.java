package br.com.jalvalor.ades.cades.signingpolicy.asn1;

import br.com.jalvalor.asn1.ASN1SequenceOf;
import br.com.jalvalor.asn1.TagMap;
import br.com.jalvalor.asn1.VisitorException;

/**
 * RFC 3125 CommitmentRules: SEQUENCE OF CommitmentRule. The static tag map is filled once when the class loads and is shared by every
 * instance.
 */
public class CommitmentRules extends ASN1SequenceOf {
	
	private static TagMap tagMap = new TagMap();
	
	static {
		new CommitmentRule()._fillTagMap(tagMap);
	}
	
	public CommitmentRules() {
		super(tagMap);
	}
	
	/**
	 * The cast fails if the element at that index is not a CommitmentRule.
	 */
	public CommitmentRule get(final int index) {
		return (CommitmentRule) get_Object(index);
	}
	
	public void accept(final ETSElectronicSignaturePolicies88syntaxVisitor visitor) throws VisitorException {
		visitor.visit(this);
	}
	
}
