package br.com.jalvalor.pkix.cmp.asn1;

import br.com.jalvalor.asn1.ASN1Choice;
import br.com.jalvalor.asn1.ASN1ChoiceElementInfo;
import br.com.jalvalor.asn1.TagMap;
import br.com.jalvalor.asn1.VisitorException;
import br.com.jalvalor.pkix.x509.exp.asn1.Certificate;

/**
 * ASN.1 type for CMPCertificate (RFC 4210). <br/>
 * <pre>
 * CMPCertificate ::= CHOICE {
 *   x509v3PKCert        Certificate
 * }
 * </pre>
 */
public class CMPCertificate extends ASN1Choice {

	public static final int X509V3_PK_CERT_INDEX = 0;

	public static final ASN1ChoiceElementInfo[] _info;

	/**
	 * Shared by every instance; the static block below fills it once.
	 */
	private static TagMap tagMap = new TagMap();

	static {
		_info = new ASN1ChoiceElementInfo[1];
		new Certificate()._fillTagMap(tagMap, X509V3_PK_CERT_INDEX);
		_info[X509V3_PK_CERT_INDEX] = new ASN1ChoiceElementInfo();
	}

	public CMPCertificate() {
		super(tagMap, _info);
	}

	public void accept(PKIXCMPVisitor visitor) throws VisitorException {
		visitor.visit(this);
	}
}
