/*
 * Pairs a commitment type identifier with a qualifier held as an opaque ASN.1 element, and sizes,
 * encodes and decodes both as one sequence, identifier first. Both parts are mandatory: sizing
 * fails with an unchecked exception and encoding fails with EncodingException when either is
 * missing. The identifier is checked before the qualifier, so it is the one reported when both are
 * absent.
 */
package br.com.jalvalor.pkix.etsi.asn1;

import br.com.jalvalor.asn1.ASN1Any;
import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.VisitorException;

/**
 * A qualifier of a commitment type indication (ETSI TS 101 733 5.11.1, RFC 5126):
 * <pre>
 * CommitmentTypeQualifier ::= SEQUENCE {
 *   commitmentTypeIdentifier  CommitmentTypeIdentifier,
 *   qualifier                 ANY DEFINED BY commitmentTypeIdentifier }
 * </pre>
 * The qualifier is kept as its encoding.
 */
public class CommitmentTypeQualifier extends ASN1Sequence
{
	private CommitmentTypeIdentifier commitmentTypeIdentifier;

	private ASN1Any qualifier;

	public CommitmentTypeQualifier()
	{
		super();
	}

	protected void recalculateContentSize(Encoder encoder)
	{
		int s = 0;
		if (commitmentTypeIdentifier == null)
			throw new RuntimeException("CommitmentTypeQualifier: commitmentTypeIdentifier is missing");
		// Each part is locked while its size is recalculated and read, so the value added is the
		// one just computed for that object.
		synchronized (commitmentTypeIdentifier)
		{
			commitmentTypeIdentifier._recalculateSize(encoder);
			s += commitmentTypeIdentifier.get_Size();
		}
		if (qualifier == null)
			throw new RuntimeException("CommitmentTypeQualifier: qualifier is missing");
		synchronized (qualifier)
		{
			qualifier._recalculateSize(encoder);
			s += qualifier.get_Size();
		}
		set_ContentSize(s);
	}

	protected void encodeContent(Encoder encoder) throws EncodingException
	{
		if (commitmentTypeIdentifier == null)
			throw new EncodingException("CommitmentTypeQualifier: commitmentTypeIdentifier is missing");
		commitmentTypeIdentifier._encode(encoder);
		if (qualifier == null)
			throw new EncodingException("CommitmentTypeQualifier: qualifier is missing");
		// The qualifier is written only after the identifier, in the order that decodeContent
		// expects.
		qualifier._encode(encoder);
	}

	protected void decodeContent(Decoder decoder, int size) throws DecodingException
	{
		// Existing component objects are reused when present. Both parts are read in turn without
		// checking size, because neither is optional.
		if (commitmentTypeIdentifier == null)
			commitmentTypeIdentifier = new CommitmentTypeIdentifier();
		commitmentTypeIdentifier._decode(decoder);
		if (qualifier == null)
			qualifier = new ASN1Any();
		// As an ASN1Any, the qualifier takes whatever element comes next, whatever the identifier.
		qualifier._decode(decoder);
	}

	public void toString(String indent, StringBuffer str)
	{
		str.append(indent + "CommitmentTypeQualifier {\n");
		str.append(indent + "  commitmentTypeIdentifier ");
		// The labels are printed even when a field is null, so missing parts show as empty
		// entries.
		if (commitmentTypeIdentifier != null)
			commitmentTypeIdentifier.toString(indent + "  ", str);
		str.append('\n');
		str.append(indent + "  qualifier ");
		if (qualifier != null)
			qualifier.toString(indent + "  ", str);
		str.append('\n');
		str.append(indent + "}");
	}

	public void accept(ETSIVisitor visitor) throws VisitorException
	{
		// Double dispatch: the visitor's overload for this type handles it.
		visitor.visit(this);
	}
}
