package br.com.jalvalor.pkix.cms;

import strings.StringDecoder;

import br.com.jalvalor.asn1.ASN1Any;
import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ByteArrayByteSource;
import br.com.jalvalor.asn1.ByteArrayEncodingTarget;
import br.com.jalvalor.asn1.ByteSource;
import br.com.jalvalor.asn1.ByteSourceException;
import br.com.jalvalor.asn1.ByteSourceStream;
import br.com.jalvalor.asn1.EmptyByteSource;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.pkcs.pkcs7.PKCS7ProviderConfiguration;
import br.com.jalvalor.pkcs.pkcs7.PKCS7RawMessage;
import br.com.jalvalor.pkcs.pkcs7.asn1.ContentType;
import br.com.jalvalor.pkix.cms2004.asn1.CryptographicMessageSyntax2004Constants;

import java.security.GeneralSecurityException;

import org.apache.log4j.Logger;

/**
 * Class that represents a Cryptographic Message Syntax Data, with no other content inside.
 */
public class CMSRawMessage extends CMSMessage {
	
	private final static Logger logger = Logger.getLogger(CMSRawMessage.class);
	
	/** 
	 * The OBJECT IDENTIFIER (OID) for this CMS Message Type (id-data).
	 */
	public final static String OID = CryptographicMessageSyntax2004Constants.ID_DATA.toString();

	/**
	 * Starts as the shared empty source, so getByteSource and toStringValue never see null even
	 * after the no-argument constructor.
	 */
	private ByteSource byteSource = EmptyByteSource.getInstance();
	private byte[] content;
	
	/** Empty Data constructor */
	public CMSRawMessage() {
		super();
	}

	/**
	 * Generates a new CMSRawMessage for specified content represented by a ByteSource.
	 * @param byteSource ByteSource representing the data; null means empty content.
	 */
	public CMSRawMessage(ByteSource byteSource) {
		if (byteSource != null) this.byteSource = byteSource;
		else this.byteSource = EmptyByteSource.getInstance();
	}

	/**
	 * Generates a new CMSRawMessage for specified content represented by a byte array.
	 * @param data content of CMS Message.
	 */
	public CMSRawMessage(byte[] data) {
		// A null array becomes null here, which the other constructor turns into empty content.
		this((data == null) ? null : new ByteArrayByteSource(data));
	}
	
	/**
	 * Always returns null, because the CMSRawMessage is not ASN.1 Encoded in this form.
	 */
	@Override
	protected ASN1Object getASN1Content(PKCS7ProviderConfiguration config) {
		// Raw data is not wrapped in an ASN.1 object; the bytes live only in byteSource.
		return null;
	}

	/**
	 * Encodes this Data as a ContentInfo whose content is its bytes as an OCTET STRING (RFC 5652
	 * section 4), the form PKCS7RawMessage writes and reads.
	 */
	@Override
	public byte[] getEncoded() throws GeneralSecurityException {
		return new PKCS7RawMessage(byteSource).getEncoded();
	}

	/** Always return the Data Content Type */
	@Override
	protected ContentType getASN1ContentType() {
		return new ContentType(CryptographicMessageSyntax2004Constants.ID_DATA.toString());
	}

	/**
	 * Obtains the clear content of this CMS Data.<BR>
	 * @return The clear content of this CMS Data as a byte[].
	 */
	public byte[] getContent() {
		// Copied out once and cached; byteSource is set only by constructors, so the cache cannot
		// go stale.
		if (content == null) {
			// Sized from getSize, so the target is filled exactly by the source bytes.
			content = new byte[byteSource.getSize()];
			ByteArrayEncodingTarget bW = new ByteArrayEncodingTarget(content);
			try {
				bW.addByteSource(byteSource);
				bW.close();
			} catch (EncodingException ex) {
				// Encoding failures surface as unchecked exceptions because this getter declares
				// none.
				throw new RuntimeException(StringDecoder.decode(81966), ex);
			}
		}
		return content;
	}

	@Override
	protected void decode(ASN1Any anonymous, PKCS7ProviderConfiguration config) throws CMSMessageException {
		// Nothing to decode: the content is held as raw bytes, not parsed ASN.1.
		return;
	}

	@Override
	protected void toStringValue(StringBuffer sb, String prefix) {
		sb.append(StringDecoder.decode(2018) + prefix + StringDecoder.decode(81956));
		// Print out hex of data.
		int len = byteSource.getSize();
		ByteSourceStream bSS;
		try {
			bSS = byteSource.getReadStream();
		} catch (ByteSourceException ex) {
			throw new RuntimeException(StringDecoder.decode(5867), ex);
		}
		try {
			for (int i = 0; i < len; ++i) {
				// A new line starts every 16 bytes, at i = 0, 16, 32 and so on.
				if ((i & 0x0f) == 0) {
					// First in line.
					sb.append('\n' + prefix + StringDecoder.decode(5109));
				}
				int nr;
				try {
					nr = bSS.readByte();
				} catch (ByteSourceException ex) {
					throw new RuntimeException(StringDecoder.decode(5194), ex);
				}
				String hex = Integer.toHexString(nr);
				// Value 10 gives "a" from toHexString and is printed as "0a".
				if (hex.length() == 1) sb.append('0');
				sb.append(hex).append(' ');
			}
		} finally {
			// Runs even when a read throws, so the stream is always closed.
			bSS.close();
		}
		sb.append(StringDecoder.decode(2018) + prefix + StringDecoder.decode(2256));
	}
	
	public ByteSource getByteSource() {
		return byteSource;
	}

}
