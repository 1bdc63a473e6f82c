/*
 * Extends the common rules with a leading list of selected commitment types. Each of the size,
 * encode and decode methods handles that list first and then hands the rest of the work to
 * CommonRules. The inherited methods therefore see the same content they would without the leading
 * list, and the order between the two parts must not change.
 */
package br.com.jalvalor.ades.cades.signingpolicy.asn1;

import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.VisitorException;

/**
 * RFC 3125 CommitmentRule: SEQUENCE { selCommitmentTypes SelectedCommitmentTypes, COMPONENTS OF
 * CommonRules }, so the commitment types it applies to come first, then the optional rules of
 * CommonRules, explicitly tagged [0] to [5].
 */
public class CommitmentRule extends CommonRules {
	
	private SelectedCommitmentTypes selCommitmentTypes;
	
	@Override
	protected void recalculateContentSize(final Encoder enc) {
		// The commitment types are mandatory, so both the size and the encode paths refuse to
		// continue without them.
		if (selCommitmentTypes == null) {
			throw new RuntimeException("CommitmentRule: selCommitmentTypes is missing");
		}
		// The superclass stores the size of the inherited rules first. The next step reads that
		// value back and adds the commitment types to it, so this call must come first.
		super.recalculateContentSize(enc);
		synchronized (selCommitmentTypes) {
			selCommitmentTypes._recalculateSize(enc);
			// For example, inherited rules of 40 bytes and commitment types of 12 bytes give a
			// content size of 52.
			set_ContentSize(selCommitmentTypes.get_Size() + get_ContentSize());
		}
	}
	
	@Override
	protected void encodeContent(final Encoder enc) throws EncodingException {
		if (selCommitmentTypes == null) {
			throw new EncodingException("CommitmentRule: selCommitmentTypes is missing");
		}
		// The commitment types are written before the inherited rules, which is the order
		// decodeContent reads them in.
		selCommitmentTypes._encode(enc);
		super.encodeContent(enc);
	}
	
	/**
	 * Reads selCommitmentTypes, then the rules of CommonRules from what is left of the content.
	 */
	@Override
	protected void decodeContent(final Decoder dec, final int numberOfBytes) throws DecodingException {
		// The start position is recorded so that the bytes used by the commitment types can be
		// subtracted afterwards.
		final int __startPosition = dec.getPosition();
		if (selCommitmentTypes == null) {
			selCommitmentTypes = new SelectedCommitmentTypes();
		}
		selCommitmentTypes._decode(dec);
		// With 52 content bytes and 12 consumed by the commitment types, CommonRules decodes the
		// remaining 40. A negative count is passed on as -1 without being adjusted.
		super.decodeContent(dec, numberOfBytes >= 0 ? numberOfBytes - (dec.getPosition() - __startPosition) : -1);
	}
	
	@Override
	public void toString(final String indent, final StringBuffer out) {
		out.append(indent + "CommitmentRule\n");
		if (selCommitmentTypes != null) {
			out.append(indent + "selCommitmentTypes = ");
			selCommitmentTypes.toString(indent + "  ", out);
			out.append('\n');
		} else {
			out.append(indent + "selCommitmentTypes absent\n");
		}
		// The inherited rules are printed by toStringContent with the same indent, after the
		// commitment types.
		toStringContent(indent, out);
	}
	
	public SelectedCommitmentTypes getSelCommitmentTypes() {
		return selCommitmentTypes;
	}
	
	public void accept(final ETSElectronicSignaturePolicies88syntaxVisitor visitor) throws VisitorException {
		visitor.visit(this);
	}
	
}
