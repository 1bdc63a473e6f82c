/*
 * SEQUENCE of a required commitment type identifier followed by optional qualifiers. Size,
 * encoding and decoding handle the two fields in that order. Size and encoding throw if the
 * identifier is unset and skip qualifiers when absent. Decoding finds qualifiers by peeking the
 * next tag and testing it against a shared prototype, and clears the field when they are not
 * there. The identifier setters each build a new CommitmentTypeIdentifier from their arguments
 * instead of keeping the caller's object.
 */
package br.com.jalvalor.pkix.etsi.asn1;

import br.com.jalvalor.asn1.ASN1Constants;
import br.com.jalvalor.asn1.ASN1ObjectIdentifier;
import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.VisitorException;

public class CommitmentTypeIndication extends ASN1Sequence
{
	private CommitmentTypeIdentifier commitmentTypeId;
	private CommitmentTypeQualifiers commitmentTypeQualifiers;

	/**
	 * decodeContent uses this instance to test whether the next tag belongs to qualifiers.
	 */
	public final static CommitmentTypeQualifiers COMMITMENT_TYPE_QUALIFIERS_PROTO = new CommitmentTypeQualifiers();

	public CommitmentTypeIndication()
	{
		super();
	}


	protected void recalculateContentSize(Encoder encoder)
	{
		// Content size is the identifier's encoded size plus, when present, the qualifiers'; e.g.
		// 11 and 24 bytes give 35, and without qualifiers it stays 11.
		int s = 0;
		if (commitmentTypeId == null)
			throw new RuntimeException(strings.StringDecoder.decode(73853));
		synchronized (commitmentTypeId){
			commitmentTypeId._recalculateSize(encoder);
			s+=commitmentTypeId.get_Size();			
		}
		if(commitmentTypeQualifiers!=null)
			synchronized (commitmentTypeQualifiers){
				commitmentTypeQualifiers._recalculateSize(encoder);
				s+=commitmentTypeQualifiers.get_Size();
			}
		set_ContentSize(s);
	}

	protected void encodeContent(Encoder encoder) throws EncodingException
	{
		if (commitmentTypeId == null)
			throw new EncodingException(strings.StringDecoder.decode(73853));
		commitmentTypeId._encode(encoder);
		if(commitmentTypeQualifiers!=null) commitmentTypeQualifiers._encode(encoder);
	}

	protected void decodeContent(Decoder decoder, int size) throws DecodingException
	{
		// Absolute position where this content ends. With an indefinite length, size is negative
		// and end means nothing, so the end-of-content tag check below decides instead.
		int end = decoder.getPosition() + size;
		if (commitmentTypeId == null)
			commitmentTypeId = new CommitmentTypeIdentifier();
		commitmentTypeId._decode(decoder);

		// Qualifiers are read only when bytes remain (or the length is indefinite), the next tag
		// is not end-of-content, and it matches the qualifiers' tag. E.g. with size 12, if the
		// identifier uses all 12 bytes the position equals end, so the qualifiers become null.
		if ((size < 0 || decoder.getPosition() < end)
				&& !decoder.peekTag()
						.equals(ASN1Constants.END_OF_CONTENT_TAG))
		{
			if (COMMITMENT_TYPE_QUALIFIERS_PROTO.hasTag(decoder.peekTag()))
			{
				if (commitmentTypeQualifiers == null)
					commitmentTypeQualifiers = new CommitmentTypeQualifiers();
				commitmentTypeQualifiers._decode(decoder);
			} else
			{
				// A tag that does not match is not consumed, and the field is cleared so
				// qualifiers from an earlier decode into this object do not remain.
				commitmentTypeQualifiers = null;
			}
		} else
		{
			commitmentTypeQualifiers = null;
		}
	}

	public void toString(String indent, StringBuffer str)
	{
		str.append(indent + strings.StringDecoder.decode(73705));
		if (commitmentTypeId != null)
		{
			str.append(indent + strings.StringDecoder.decode(73739));
			commitmentTypeId.toString(indent + strings.StringDecoder.decode(5109), str);
			str.append('\n');
		} else
		{
			str.append(indent + strings.StringDecoder.decode(73760));
		}
		if (commitmentTypeQualifiers != null)
		{
			str.append(indent + strings.StringDecoder.decode(73788));
			commitmentTypeQualifiers.toString(indent + strings.StringDecoder.decode(5109), str);
			str.append('\n');
		} else
		{
			str.append(indent +strings.StringDecoder.decode(73817));
		}
	}
	
	public CommitmentTypeIndication setCommitmentTypeId(
			ASN1ObjectIdentifier value){
		if(value==null)
			throw new IllegalArgumentException(strings.StringDecoder.decode(73663));
		// Stores a new CommitmentTypeIdentifier built from value.getID() rather than value itself,
		// so the field always holds the ETSI subtype.
		commitmentTypeId = new CommitmentTypeIdentifier(value.getID());
		return this;
	}
	
	public CommitmentTypeIndication setCommitmentTypeId(
			int [] ids){
		if(ids==null)
			throw new IllegalArgumentException(strings.StringDecoder.decode(73663));
		commitmentTypeId = new CommitmentTypeIdentifier(ids);
		return this;
	}

	public CommitmentTypeIndication setCommitmentTypeId(
			ASN1ObjectIdentifier base , int [] ids){
		if(base==null || ids==null)
			throw new IllegalArgumentException(strings.StringDecoder.decode(73663));
		commitmentTypeId = new CommitmentTypeIdentifier(base,ids);
		return this;
	}

	/**
	 * A string the identifier constructor cannot parse surfaces as NumberFormatException; null is
	 * rejected before that.
	 */
	public CommitmentTypeIndication setCommitmentTypeId(
			String id) throws NumberFormatException{
		if(id==null)
			throw new IllegalArgumentException(strings.StringDecoder.decode(73663));
		commitmentTypeId = new CommitmentTypeIdentifier(id);
		return this;
	}

	public CommitmentTypeIndication setCommitmentTypeId(
			ASN1ObjectIdentifier base , String id) throws NumberFormatException{
		if(base == null || id==null)
			throw new IllegalArgumentException(strings.StringDecoder.decode(73663));
		commitmentTypeId = new CommitmentTypeIdentifier(base,id);
		return this;
	}
				
	public CommitmentTypeIdentifier getCommitmentTypeId()
	{
		return commitmentTypeId;
	}

	/**
	 * Accepts null, which has the same effect as removeCommitmentTypeQualifiers and makes encoding
	 * omit the field.
	 */
	public CommitmentTypeIndication setCommitmentTypeQualifiers(
			CommitmentTypeQualifiers value)
	{
		commitmentTypeQualifiers = value;
		return this;
	}

	public CommitmentTypeQualifiers getCommitmentTypeQualifiers()
	{
		return commitmentTypeQualifiers;
	}

	public boolean hasCommitmentTypeQualifiers()
	{
		return commitmentTypeQualifiers != null;
	}

	public CommitmentTypeIndication removeCommitmentTypeQualifiers()
	{
		commitmentTypeQualifiers = null;
		return this;
	}
	public void accept(ETSIVisitor visitor) throws VisitorException
	{
		visitor.visit(this);
	}

}
