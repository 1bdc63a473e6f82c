/*
 * Models PKIStatusInfo as an ASN.1 SEQUENCE of a mandatory status followed by an optional
 * statusString and an optional failInfo, neither of which carries a context tag. Because of that,
 * decodeContent recognises each optional part by asking a shared prototype whether the peeked tag
 * belongs to its type. Sizing, encoding and decoding all walk the fields in the same fixed order,
 * and decoding clears optional fields it does not find.
 */
package br.com.jalvalor.pkix.cmp.asn1;

import strings.StringDecoder;

import br.com.jalvalor.asn1.ASN1Constants;
import br.com.jalvalor.asn1.ASN1Integer;
import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.VisitorException;

import java.math.BigInteger;

public class PKIStatusInfo extends ASN1Sequence {

	/**
	 * Prototype used only for its hasTag check in decodeContent, to tell whether the next element
	 * is a statusString; it is never encoded itself.
	 */
	public static final PKIFreeText STATUS_STRING_PROTO = new PKIFreeText();

	/**
	 * Prototype used the same way to detect an optional failInfo element.
	 */
	public static final PKIFailureInfo FAIL_INFO_PROTO = new PKIFailureInfo();

	private PKIStatus status;
	private PKIFreeText statusString;
	private PKIFailureInfo failInfo;

	/**
	 * Recomputes the size of status and of each present optional field under that field's monitor,
	 * then adds them. For example, a 3-byte status plus a 10-byte failInfo gives 13. A null status
	 * throws.
	 */
	@Override
	protected void recalculateContentSize(Encoder enc) {

		int contentSize = 0;

		if (this.status == null) {
			throw new RuntimeException(StringDecoder.decode(80345));
		}
		synchronized (status) {
			this.status._recalculateSize(enc);
			contentSize += this.status.get_Size();
		}

		if (this.statusString != null) {
			synchronized (statusString) {
				this.statusString._recalculateSize(enc);
				contentSize += this.statusString.get_Size();
			}
		}

		if (this.failInfo != null) {
			synchronized (failInfo) {
				this.failInfo._recalculateSize(enc);
				contentSize += this.failInfo.get_Size();
			}
		}
		this.set_ContentSize(contentSize);
	}

	@Override
	protected void encodeContent(Encoder enc) throws EncodingException {

		if (this.status == null) {
			throw new EncodingException(StringDecoder.decode(80345));
		}
		this.status._encode(enc);
		if (this.statusString != null) {
			this.statusString._encode(enc);
		}
		if (this.failInfo != null) {
			this.failInfo._encode(enc);
		}
	}

	@Override
	protected void decodeContent(Decoder dec, int msgLen) throws DecodingException {

		int thisLen = dec.getPosition() + msgLen;

		if (this.status == null) {
			this.status = new PKIStatus();
		}
		this.status._decode(dec);
		// Ending right after status is valid; both optional fields are then cleared so stale
		// values from a reused object are dropped.
		if ((msgLen >= 0 && dec.getPosition() >= thisLen)
				|| dec.peekTag().equals(ASN1Constants.END_OF_CONTENT_TAG)) {
			this.statusString = null;
			this.failInfo = null;
			return;
		}

		// If the next element does not belong to the statusString type, the field is cleared and
		// that element is left for the failInfo check.
		if (STATUS_STRING_PROTO.hasTag(dec.peekTag())) {
			if (this.statusString == null) {
				this.statusString = new PKIFreeText();
			}
			this.statusString._decode(dec);
		} else {
			this.statusString = null;
		}

		// The end is checked again because failInfo may be absent even when statusString was read.
		if ((msgLen >= 0 && dec.getPosition() >= thisLen)
				|| dec.peekTag().equals(ASN1Constants.END_OF_CONTENT_TAG)) {
			this.failInfo = null;
			return;
		}

		if (FAIL_INFO_PROTO.hasTag(dec.peekTag())) {
			if (this.failInfo == null) {
				this.failInfo = new PKIFailureInfo();
			}
			this.failInfo._decode(dec);
		} else {
			this.failInfo = null;
		}
	}

	@Override
	public void toString(String indent, StringBuffer buffer) {

		buffer.append(indent + StringDecoder.decode(80219));
		if (this.status != null) {
			buffer.append(indent + StringDecoder.decode(80242));
			this.status.toString(indent + StringDecoder.decode(5109), buffer);
			buffer.append('\n');
		} else {
			buffer.append(indent + StringDecoder.decode(80253));
		}
		if (this.statusString != null) {
			buffer.append(indent + StringDecoder.decode(80271));
			this.statusString.toString(indent + StringDecoder.decode(5109), buffer);
			buffer.append('\n');
		} else {
			buffer.append(indent + StringDecoder.decode(80288));
		}
		if (this.failInfo != null) {
			buffer.append(indent + StringDecoder.decode(80312));
			this.failInfo.toString(indent + StringDecoder.decode(5109), buffer);
			buffer.append('\n');
		} else {
			buffer.append(indent + StringDecoder.decode(80325));
		}
	}

	/**
	 * Wraps the argument's value in a new PKIStatus instead of storing the argument itself, so the
	 * field always has the PKIStatus type.
	 */
	public PKIStatusInfo setStatus(ASN1Integer status) {
		if (status == null) {
			throw new IllegalArgumentException(StringDecoder.decode(80187));
		}
		this.status = new PKIStatus(status.getValue());
		return this;
	}

	public PKIStatusInfo setStatus(BigInteger status) {
		if (status == null) {
			throw new IllegalArgumentException(StringDecoder.decode(80187));
		}
		this.status = new PKIStatus(status);
		return this;
	}

	/**
	 * No null check is needed because a primitive long cannot be null.
	 */
	public PKIStatusInfo setStatus(long status) {
		this.status = new PKIStatus(status);
		return this;
	}

	public PKIStatus getStatus() {
		return this.status;
	}

	/**
	 * Accepts null, which has the same effect as removeStatusString.
	 */
	public PKIStatusInfo setStatusString(PKIFreeText statusString) {
		this.statusString = statusString;
		return this;
	}

	public PKIFreeText getStatusString() {
		return this.statusString;
	}

	public boolean hasStatusString() {
		return this.statusString != null;
	}

	public PKIStatusInfo removeStatusString() {
		this.statusString = null;
		return this;
	}

	/**
	 * Accepts null, which has the same effect as removeFailInfo.
	 */
	public PKIStatusInfo setFailInfo(PKIFailureInfo failInfo) {
		this.failInfo = failInfo;
		return this;
	}

	public PKIFailureInfo getFailInfo() {
		return this.failInfo;
	}

	public boolean hasFailInfo() {
		return this.failInfo != null;
	}

	public PKIStatusInfo removeFailInfo() {
		this.failInfo = null;
		return this;
	}

	public void accept(PKIXCMPVisitor visitor) throws VisitorException {
		visitor.visit(this);
	}
}
