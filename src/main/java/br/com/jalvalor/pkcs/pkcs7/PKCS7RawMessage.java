package br.com.jalvalor.pkcs.pkcs7;

import br.com.jalvalor.asn1.ASN1Any;
import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ASN1OctetString;
import br.com.jalvalor.asn1.ByteArrayByteSource;
import br.com.jalvalor.asn1.ByteSource;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.EmptyByteSource;
import br.com.jalvalor.pkcs.pkcs7.asn1.ContentType;
import br.com.jalvalor.pkix.cms2004.asn1.CryptographicMessageSyntax2004Constants;

/**
 * PKCS#7 Data message: an octet string, whose bytes are held as a ByteSource.
 */
public class PKCS7RawMessage extends PKCS7Message {

	/** The content type of this message (id-data). */
	public final static String OID = CryptographicMessageSyntax2004Constants.ID_DATA.toString();

	private ByteSource byteSource = EmptyByteSource.getInstance();

	public PKCS7RawMessage() {
		super();
	}

	/** @param byteSource the data; null means empty data. */
	public PKCS7RawMessage(ByteSource byteSource) {
		if (byteSource != null) this.byteSource = byteSource;
	}

	/** @param data the data; null means empty data. */
	public PKCS7RawMessage(byte[] data) {
		this((data == null) ? null : new ByteArrayByteSource(data));
	}

	public ByteSource getByteSource() {
		return byteSource;
	}

	/** @return the data as an OCTET STRING. */
	protected ASN1Object getASN1Content(PKCS7ProviderConfiguration config) {
		return new ASN1OctetString(byteSource);
	}

	protected ContentType getASN1ContentType() {
		return new ContentType(OID);
	}

	/** Reads the OCTET STRING of the data; absent content means empty data. */
	protected void decode(ASN1Any content, PKCS7ProviderConfiguration config) throws PKCS7MessageException {
		if (content == null) {
			byteSource = EmptyByteSource.getInstance();
			return;
		}
		ASN1OctetString octets = new ASN1OctetString();
		try {
			content.copyContent(octets);
		} catch (DecodingException e) {
			throw new PKCS7MessageException("The data content is not an OCTET STRING", e);
		}
		byteSource = octets.getByteSourceContent();
	}

	protected void toStringValue(StringBuffer sb, String prefix) {
		sb.append(prefix).append("PKCS7RawMessage { ").append(byteSource.getSize()).append(" bytes }");
	}
}
