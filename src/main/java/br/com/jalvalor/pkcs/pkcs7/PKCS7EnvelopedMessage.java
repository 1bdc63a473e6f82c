package br.com.jalvalor.pkcs.pkcs7;

import br.com.jalvalor.asn1.ASN1Any;
import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.pkcs.pkcs7.asn1.ContentType;
import br.com.jalvalor.pkix.cms2004.asn1.CryptographicMessageSyntax2004Constants;

/**
 * PKCS#7 EnvelopedData message. Its content is kept undecoded, to be read by the code that knows how to
 * decrypt it (PKCS#12, for one).
 */
public class PKCS7EnvelopedMessage extends PKCS7Message {

	/** The content type of this message (id-envelopedData). */
	public final static String OID = CryptographicMessageSyntax2004Constants.ID_ENVELOPED_DATA.toString();

	private ASN1Any content;

	public PKCS7EnvelopedMessage() {
		super();
	}

	protected ASN1Object getASN1Content(PKCS7ProviderConfiguration config) {
		return content;
	}

	protected ContentType getASN1ContentType() {
		return new ContentType(OID);
	}

	protected void decode(ASN1Any content, PKCS7ProviderConfiguration config) throws PKCS7MessageException {
		if (content == null) {
			throw new PKCS7MessageException("The EnvelopedData content is absent");
		}
		this.content = content;
	}

	protected void toStringValue(StringBuffer sb, String prefix) {
		sb.append(prefix).append("PKCS7EnvelopedMessage { ");
		if (content != null) content.toString(prefix + "  ", sb);
		sb.append(" }");
	}
}
