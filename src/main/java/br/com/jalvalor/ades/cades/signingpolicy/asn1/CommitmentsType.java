package br.com.jalvalor.ades.cades.signingpolicy.asn1;

import br.com.jalvalor.asn1.ASN1Choice;
import br.com.jalvalor.asn1.ASN1ChoiceElementInfo;
import br.com.jalvalor.asn1.ASN1Null;
import br.com.jalvalor.asn1.TagMap;
import br.com.jalvalor.asn1.VisitorException;

/**
 * Element of SelectedCommitmentTypes (RFC 3125): CHOICE { empty NULL, recognizedCommitmentType
 * CommitmentType }. The empty alternative selects the rule for a signature without a commitment
 * type. which() returns the index of the alternative held.
 */
public class CommitmentsType extends ASN1Choice {
	
	public static final int EMPTY_INDEX = 0;
	public static final int RECOGNIZED_COMMITMENT_TYPE_INDEX = 1;
	
	public static final ASN1ChoiceElementInfo _info[] = new ASN1ChoiceElementInfo[2];
	private static TagMap tagMap = new TagMap();
	
	static {
		new ASN1Null()._fillTagMap(tagMap, EMPTY_INDEX);
		_info[EMPTY_INDEX] = new ASN1ChoiceElementInfo();
		
		new CommitmentType()._fillTagMap(tagMap, RECOGNIZED_COMMITMENT_TYPE_INDEX);
		_info[RECOGNIZED_COMMITMENT_TYPE_INDEX] = new ASN1ChoiceElementInfo();
	}
	
	public CommitmentsType() {
		super(tagMap, _info);
	}
	
	public boolean isEmpty() {
		return which() == EMPTY_INDEX;
	}
	
	/**
	 * Check isEmpty first. The cast fails while the other alternative is held.
	 */
	public CommitmentType getRecognizedCommitmentType() {
		return (CommitmentType) get_Object();
	}
	
	public void accept(final ETSElectronicSignaturePolicies88syntaxVisitor visitor) throws VisitorException {
		visitor.visit(this);
	}
	
}
