package br.com.jalvalor.pkix.cmp.asn1;

import br.com.jalvalor.asn1.ASN1Any;
import br.com.jalvalor.asn1.ASN1Choice;
import br.com.jalvalor.asn1.ASN1ChoiceElementInfo;
import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.Tag;
import br.com.jalvalor.asn1.TagMap;
import br.com.jalvalor.asn1.VisitorException;
import br.com.jalvalor.pkcs.pkcs10.asn1.CertificationRequest;

/**
 * ASN.1 type for PKIBody (RFC 4210, module with EXPLICIT TAGS). <br/>
 * <pre>
 * PKIBody ::= CHOICE {
 *   ir       [0]  CertReqMessages,        --Initialization Request
 *   ip       [1]  CertRepMessage,         --Initialization Response
 *   cr       [2]  CertReqMessages,        --Certification Request
 *   cp       [3]  CertRepMessage,         --Certification Response
 *   p10cr    [4]  CertificationRequest,   --imported from [PKCS10]
 *   popdecc  [5]  POPODecKeyChallContent, --pop Challenge
 *   popdecr  [6]  POPODecKeyRespContent,  --pop Response
 *   kur      [7]  CertReqMessages,        --Key Update Request
 *   kup      [8]  CertRepMessage,         --Key Update Response
 *   krr      [9]  CertReqMessages,        --Key Recovery Request
 *   krp      [10] KeyRecRepContent,       --Key Recovery Response
 *   rr       [11] RevReqContent,          --Revocation Request
 *   rp       [12] RevRepContent,          --Revocation Response
 *   ccr      [13] CertReqMessages,        --Cross-Cert. Request
 *   ccp      [14] CertRepMessage,         --Cross-Cert. Response
 *   ckuann   [15] CAKeyUpdAnnContent,     --CA Key Update Ann.
 *   cann     [16] CertAnnContent,         --Certificate Ann.
 *   rann     [17] RevAnnContent,          --Revocation Ann.
 *   crlann   [18] CRLAnnContent,          --CRL Announcement
 *   pkiconf  [19] PKIConfirmContent,      --Confirmation
 *   nested   [20] NestedMessageContent,   --Nested Message
 *   genm     [21] GenMsgContent,          --General Message
 *   genp     [22] GenRepContent,          --General Response
 *   error    [23] ErrorMsgContent,        --Error Message
 *   certConf [24] CertConfirmContent,     --Certificate confirm
 *   pollReq  [25] PollReqContent,         --Polling request
 *   pollRep  [26] PollRepContent          --Polling response
 * }
 * </pre>
 * The alternatives p10cr, popdecc, pkiconf, nested, genm, genp and error are decoded into their
 * types. The others are kept encoded: an ASN1Any holds the element inside the tag (see
 * ASN1Any.copyContent). which() tells the alternative, get_Object() gives its content and
 * set_Object(index, content) sets it.
 */
public class PKIBody extends ASN1Choice {

	public static final int IR = 0;
	public static final int IP = 1;
	public static final int CR = 2;
	public static final int CP = 3;
	public static final int P10CR = 4;
	public static final int POPDECC = 5;
	public static final int POPDECR = 6;
	public static final int KUR = 7;
	public static final int KUP = 8;
	public static final int KRR = 9;
	public static final int KRP = 10;
	public static final int RR = 11;
	public static final int RP = 12;
	public static final int CCR = 13;
	public static final int CCP = 14;
	public static final int CKUANN = 15;
	public static final int CANN = 16;
	public static final int RANN = 17;
	public static final int CRLANN = 18;
	public static final int PKICONF = 19;
	public static final int NESTED = 20;
	public static final int GENM = 21;
	public static final int GENP = 22;
	public static final int ERROR = 23;
	public static final int CERT_CONF = 24;
	public static final int POLL_REQ = 25;
	public static final int POLL_REP = 26;

	/**
	 * Alternative i is tagged [i], explicitly.
	 */
	public static final ASN1ChoiceElementInfo[] _info = new ASN1ChoiceElementInfo[POLL_REP + 1];

	/**
	 * Shared by every instance; the static block below fills it once.
	 */
	private static TagMap tagMap = new TagMap();

	static {
		for (int i = 0; i < _info.length; i++) {
			Tag tag = new Tag(2, i);
			_info[i] = new ASN1ChoiceElementInfo(true, tag);
			newContent(i).fillTagMap(tagMap, true, tag, i);
		}
	}

	/**
	 * A new, empty value of the type that the alternative at the index decodes into.
	 */
	private static ASN1Object newContent(int index) {
		switch (index) {
		case P10CR:
			return new CertificationRequest();
		case POPDECC:
			return new POPODecKeyChallContent();
		case PKICONF:
			return new PKIConfirmContent();
		case NESTED:
			return new NestedMessageContent();
		case GENM:
			return new GenMsgContent();
		case GENP:
			return new GenRepContent();
		case ERROR:
			return new ErrorMsgContent();
		default:
			return new ASN1Any();
		}
	}

	public PKIBody() {
		super(tagMap, _info);
	}

	public void accept(PKIXCMPVisitor visitor) throws VisitorException {
		visitor.visit(this);
	}
}
