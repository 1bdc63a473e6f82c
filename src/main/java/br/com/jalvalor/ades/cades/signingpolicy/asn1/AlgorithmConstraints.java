package br.com.jalvalor.ades.cades.signingpolicy.asn1;

import br.com.jalvalor.asn1.ASN1SequenceOf;
import br.com.jalvalor.asn1.TagMap;
import br.com.jalvalor.asn1.VisitorException;

/**
 * RFC 3125 AlgorithmConstraints: SEQUENCE OF AlgAndLength. The static tag map is filled once when the class loads and is shared by every
 * instance.
 */
public class AlgorithmConstraints extends ASN1SequenceOf {
	
	private static TagMap tagMap = new TagMap();
	
	static {
		new AlgAndLength()._fillTagMap(tagMap);
	}
	
	public AlgorithmConstraints() {
		super(tagMap);
	}
	
	/**
	 * The cast fails if the element at that index is not a AlgAndLength.
	 */
	public AlgAndLength get(final int index) {
		return (AlgAndLength) get_Object(index);
	}
	
	public void accept(final ETSElectronicSignaturePolicies88syntaxVisitor visitor) throws VisitorException {
		visitor.visit(this);
	}
	
}
