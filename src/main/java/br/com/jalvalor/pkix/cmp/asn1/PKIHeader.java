package br.com.jalvalor.pkix.cmp.asn1;

import br.com.jalvalor.asn1.ASN1GeneralizedTime;
import br.com.jalvalor.asn1.ASN1Integer;
import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ASN1OctetString;
import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.Tag;
import br.com.jalvalor.asn1.VisitorException;
import br.com.jalvalor.pkix.x509.exp.asn1.AlgorithmIdentifier;
import br.com.jalvalor.pkix.x509.imp.asn1.GeneralName;

/**
 * ASN.1 type for PKIHeader (RFC 4210, module with EXPLICIT TAGS). <br/>
 * <pre>
 * PKIHeader ::= SEQUENCE {
 *   pvno                INTEGER     { cmp1999(1), cmp2000(2) },
 *   sender              GeneralName,
 *   recipient           GeneralName,
 *   messageTime     [0] GeneralizedTime         OPTIONAL,
 *   protectionAlg   [1] AlgorithmIdentifier     OPTIONAL,
 *   senderKID       [2] KeyIdentifier           OPTIONAL,
 *   recipKID        [3] KeyIdentifier           OPTIONAL,
 *   transactionID   [4] OCTET STRING            OPTIONAL,
 *   senderNonce     [5] OCTET STRING            OPTIONAL,
 *   recipNonce      [6] OCTET STRING            OPTIONAL,
 *   freeText        [7] PKIFreeText             OPTIONAL,
 *   generalInfo     [8] SEQUENCE SIZE (1..MAX) OF InfoTypeAndValue OPTIONAL
 * }
 * KeyIdentifier ::= OCTET STRING
 * </pre>
 */
public class PKIHeader extends ASN1Sequence {

	public static final Tag MESSAGE_TIME_TAG = new Tag(2, 0);
	public static final Tag PROTECTION_ALG_TAG = new Tag(2, 1);
	public static final Tag SENDER_KID_TAG = new Tag(2, 2);
	public static final Tag RECIP_KID_TAG = new Tag(2, 3);
	public static final Tag TRANSACTION_ID_TAG = new Tag(2, 4);
	public static final Tag SENDER_NONCE_TAG = new Tag(2, 5);
	public static final Tag RECIP_NONCE_TAG = new Tag(2, 6);
	public static final Tag FREE_TEXT_TAG = new Tag(2, 7);
	public static final Tag GENERAL_INFO_TAG = new Tag(2, 8);

	/**
	 * Tags of the optional fields, in field order.
	 */
	private static final Tag[] OPTIONAL_TAGS = { MESSAGE_TIME_TAG, PROTECTION_ALG_TAG, SENDER_KID_TAG,
			RECIP_KID_TAG, TRANSACTION_ID_TAG, SENDER_NONCE_TAG, RECIP_NONCE_TAG, FREE_TEXT_TAG,
			GENERAL_INFO_TAG };

	private static final String[] OPTIONAL_NAMES = { "messageTime", "protectionAlg", "senderKID",
			"recipKID", "transactionID", "senderNonce", "recipNonce", "freeText", "generalInfo" };

	private ASN1Integer pvno;
	private GeneralName sender;
	private GeneralName recipient;

	/**
	 * The optional fields, indexed as OPTIONAL_TAGS; null when absent.
	 */
	private ASN1Object[] optional = new ASN1Object[OPTIONAL_TAGS.length];

	/**
	 * A new, empty value of the type of the optional field at the index.
	 */
	private static ASN1Object newOptional(int index) {
		switch (index) {
		case 0:
			return new ASN1GeneralizedTime();
		case 1:
			return new AlgorithmIdentifier();
		case 7:
			return new PKIFreeText();
		case 8:
			return new GeneralInfo();
		default:
			return new ASN1OctetString();
		}
	}

	private void checkMandatory() {
		if (this.pvno == null || this.sender == null || this.recipient == null) {
			throw new IllegalStateException("PKIHeader: pvno, sender and recipient are mandatory");
		}
	}

	@Override
	protected void recalculateContentSize(Encoder enc) {
		checkMandatory();
		int contentSize = 0;
		ASN1Object[] mandatory = { this.pvno, this.sender, this.recipient };
		for (int i = 0; i < mandatory.length; i++) {
			synchronized (mandatory[i]) {
				mandatory[i]._recalculateSize(enc);
				contentSize += mandatory[i].get_Size();
			}
		}
		for (int i = 0; i < this.optional.length; i++) {
			if (this.optional[i] != null) {
				synchronized (this.optional[i]) {
					this.optional[i].recalculateSize(enc, true, OPTIONAL_TAGS[i]);
					contentSize += this.optional[i].get_Size();
				}
			}
		}
		this.set_ContentSize(contentSize);
	}

	/**
	 * Written in the order of the definition, each optional field inside its explicit tag.
	 */
	@Override
	protected void encodeContent(Encoder enc) throws EncodingException {
		if (this.pvno == null || this.sender == null || this.recipient == null) {
			throw new EncodingException("PKIHeader: pvno, sender and recipient are mandatory");
		}
		this.pvno._encode(enc);
		this.sender._encode(enc);
		this.recipient._encode(enc);
		for (int i = 0; i < this.optional.length; i++) {
			if (this.optional[i] != null) {
				this.optional[i].encode(enc, true, OPTIONAL_TAGS[i]);
			}
		}
	}

	/**
	 * Each optional field is recognised by its context tag, in order; a field that is not there
	 * is cleared, so nothing of an earlier decode survives.
	 */
	@Override
	protected void decodeContent(Decoder dec, int msgLen) throws DecodingException {
		int end = dec.getPosition() + msgLen;
		this.pvno = new ASN1Integer();
		this.pvno._decode(dec);
		this.sender = new GeneralName();
		this.sender._decode(dec);
		this.recipient = new GeneralName();
		this.recipient._decode(dec);
		for (int i = 0; i < OPTIONAL_TAGS.length; i++) {
			if ((msgLen < 0 || dec.getPosition() < end) && OPTIONAL_TAGS[i].equals(dec.peekTag())) {
				this.optional[i] = newOptional(i);
				this.optional[i].decode(dec, true, OPTIONAL_TAGS[i]);
			} else {
				this.optional[i] = null;
			}
		}
	}

	@Override
	public void toString(String indent, StringBuffer buffer) {
		buffer.append("PKIHeader {\n");
		appendField(indent, "pvno", this.pvno, buffer);
		appendField(indent, "sender", this.sender, buffer);
		appendField(indent, "recipient", this.recipient, buffer);
		for (int i = 0; i < this.optional.length; i++) {
			if (this.optional[i] != null) {
				appendField(indent, OPTIONAL_NAMES[i], this.optional[i], buffer);
			}
		}
		buffer.append(indent + "}");
	}

	private static void appendField(String indent, String name, ASN1Object value, StringBuffer buffer) {
		buffer.append(indent + "  " + name + " ");
		if (value == null) {
			buffer.append("(missing)");
		} else {
			value.toString(indent + "  ", buffer);
		}
		buffer.append('\n');
	}

	public void accept(PKIXCMPVisitor visitor) throws VisitorException {
		visitor.visit(this);
	}
}
