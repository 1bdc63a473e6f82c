/*
 * Models a sequence of a required OcspIdentifier followed by an optional OtherHash. Size
 * calculation, encoding and decoding handle the identifier first and include the hash only when
 * present. On decode, whether a hash is present is inferred from the remaining content and the
 * next tag.
 */
package br.com.jalvalor.pkix.etsi.asn1;

import br.com.jalvalor.asn1.ASN1Constants;
import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.VisitorException;
import strings.StringDecoder;

public class OcspResponsesID extends ASN1Sequence {

	/**
	 * Shared prototype used only to test whether a peeked tag belongs to an OtherHash, so decoding
	 * need not build a throwaway instance each time.
	 */
	public static final OtherHash OCSP_REP_HASH_PROTO = new OtherHash();

	private OcspIdentifier ocspIdentifier;

	private OtherHash ocspRepHash;

	public OcspResponsesID() {
		super();
	}

	@Override
	protected void recalculateContentSize(Encoder encoder) {
		int contentSize = 0;
		if (ocspIdentifier == null) {
			throw new RuntimeException(StringDecoder.decode(65943));
		}
		synchronized (ocspIdentifier) {
			ocspIdentifier._recalculateSize(encoder);
			contentSize += ocspIdentifier.get_Size();
		}
		// An absent hash contributes nothing: an identifier of 45 bytes plus a hash of 30 gives a
		// content size of 75, or 45 without the hash.
		if (ocspRepHash != null) {
			synchronized (ocspRepHash) {
				ocspRepHash._recalculateSize(encoder);
				contentSize += ocspRepHash.get_Size();
			}
		}
		set_ContentSize(contentSize);
	}

	@Override
	protected void encodeContent(Encoder encoder) throws EncodingException {
		if (ocspIdentifier == null) {
			throw new EncodingException(StringDecoder.decode(65943));
		}
		ocspIdentifier._encode(encoder);
		if (ocspRepHash != null) {
			ocspRepHash._encode(encoder);
		}
	}

	@Override
	protected void decodeContent(Decoder decoder, int bytesDecoded) throws DecodingException {
		int decoderPosition = decoder.getPosition();
		// endPosition marks where this sequence's content ends; for content of 60 bytes starting
		// at position 100 it is 160.
		int endPosition = decoderPosition + bytesDecoded;
		if (ocspIdentifier == null) {
			ocspIdentifier = new OcspIdentifier();
		}
		ocspIdentifier._decode(decoder);
		// the hash is optional: only decode it if content remains and the next tag matches
		if ((bytesDecoded >= 0 && decoder.getPosition() >= endPosition) || decoder.peekTag().equals(ASN1Constants.END_OF_CONTENT_TAG)) {
			// This branch is reached when a non-negative bytesDecoded shows the content is used
			// up, or when the next tag is end-of-content; a negative bytesDecoded skips the
			// position test. The field is cleared so that a reused instance drops any hash left
			// from an earlier decode.
			ocspRepHash = null;
		} else {
			if (OCSP_REP_HASH_PROTO.hasTag(decoder.peekTag())) {
				if (ocspRepHash == null) {
					ocspRepHash = new OtherHash();
				}
				ocspRepHash._decode(decoder);
			} else {
				// A following tag that is not an OtherHash tag also means no hash, and nothing is
				// consumed here.
				ocspRepHash = null;
			}
		}
	}

	@Override
	public void toString(String prefix, StringBuffer sb) {
		sb.append(prefix + StringDecoder.decode(65834));
		if (ocspIdentifier != null) {
			sb.append(prefix + StringDecoder.decode(65859));
			ocspIdentifier.toString(prefix + StringDecoder.decode(5109), sb);
			sb.append('\n');
		} else
			sb.append(prefix + StringDecoder.decode(65878));
		if (ocspRepHash != null) {
			sb.append(prefix + StringDecoder.decode(65904));
			ocspRepHash.toString(prefix + StringDecoder.decode(5109), sb);
			sb.append('\n');
		} else
			sb.append(prefix + StringDecoder.decode(65920));
	}

	public OcspResponsesID setOcspIdentifier(OcspIdentifier newValue) {
		if (newValue == null) {
			throw new IllegalArgumentException(StringDecoder.decode(65794));
		}
		this.ocspIdentifier = newValue;
		return this;
	}

	public OcspIdentifier getOcspIdentifier() {
		return ocspIdentifier;
	}

	/**
	 * Unlike setOcspIdentifier, this setter accepts null, which has the same effect as
	 * removeOcspRepHash.
	 */
	public OcspResponsesID setOcspRepHash(OtherHash newValue) {
		this.ocspRepHash = newValue;
		return this;
	}

	public OtherHash getOcspRepHash() {
		return ocspRepHash;
	}

	public boolean hasOcspRepHash() {
		return ocspRepHash != null;
	}

	public OcspResponsesID removeOcspRepHash() {
		this.ocspRepHash = null;
		return this;
	}

	public void accept(ETSIVisitor visitor) throws VisitorException {
		visitor.visit(this);
	}
}
