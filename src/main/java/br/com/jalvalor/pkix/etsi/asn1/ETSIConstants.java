/*
 * Holds this package's object identifiers as shared public constants. Each one is an
 * ASN1ObjectIdentifier built, when the class is first initialized, from the string StringDecoder
 * returns for its argument.
 */
package br.com.jalvalor.pkix.etsi.asn1;

import br.com.jalvalor.asn1.ASN1ObjectIdentifier;
import strings.StringDecoder;

/**
 * The class has only static fields and no methods. By name prefix there are sixteen ID_AA_
 * entries, six ID_CTI_ETS_PROOFOF entries, two ID_SPQ_ entries and one
 * ID_ETSI_ES_IDUP_MECHANISM_V1.
 */
public class ETSIConstants {

	/**
	 * Static initializers run in textual order, so every constant exists once the class has
	 * loaded, and all callers receive the same instance rather than a fresh identifier.
	 */
	public static final ASN1ObjectIdentifier ID_CTI_ETS_PROOFOFORIGIN = new ASN1ObjectIdentifier(StringDecoder.decode(72790));
	public static final ASN1ObjectIdentifier ID_AA_SIGNATURETIMESTAMPTOKEN = new ASN1ObjectIdentifier(StringDecoder.decode(72816));
	public static final ASN1ObjectIdentifier ID_AA_ETS_ARCHIVETIMESTAMP = new ASN1ObjectIdentifier(StringDecoder.decode(72843));
	public static final ASN1ObjectIdentifier ID_AA_ETS_SIGPOLICYID = new ASN1ObjectIdentifier(StringDecoder.decode(72870));
	public static final ASN1ObjectIdentifier ID_CTI_ETS_PROOFOFAPPROVAL = new ASN1ObjectIdentifier(StringDecoder.decode(72897));
	public static final ASN1ObjectIdentifier ID_SPQ_ETS_UNOTICE = new ASN1ObjectIdentifier(StringDecoder.decode(72923));
	public static final ASN1ObjectIdentifier ID_CTI_ETS_PROOFOFRECEIPT = new ASN1ObjectIdentifier(StringDecoder.decode(72949));
	/**
	 * ID_ETSI_ES_IDUP_MECHANISM_V1 is the only constant outside the ID_AA_, ID_CTI_ and ID_SPQ_
	 * prefixes.
	 */
	public static final ASN1ObjectIdentifier ID_ETSI_ES_IDUP_MECHANISM_V1 = new ASN1ObjectIdentifier(StringDecoder.decode(72975));
	public static final ASN1ObjectIdentifier ID_AA_ETS_CONTENTTIMESTAMP = new ASN1ObjectIdentifier(StringDecoder.decode(72992));
	public static final ASN1ObjectIdentifier ID_AA_ETS_CERTVALUES = new ASN1ObjectIdentifier(StringDecoder.decode(73019));
	public static final ASN1ObjectIdentifier ID_AA_ETS_OTHERSIGCERT = new ASN1ObjectIdentifier(StringDecoder.decode(73046));
	public static final ASN1ObjectIdentifier ID_AA_ETS_COMMITMENTTYPE = new ASN1ObjectIdentifier(StringDecoder.decode(73073));
	public static final ASN1ObjectIdentifier ID_CTI_ETS_PROOFOFDELIVERY = new ASN1ObjectIdentifier(StringDecoder.decode(73100));
	public static final ASN1ObjectIdentifier ID_AA_ETS_SIGNERATTR = new ASN1ObjectIdentifier(StringDecoder.decode(73126));
	public static final ASN1ObjectIdentifier ID_AA_ETS_ATTRCERTIFICATEREFS = new ASN1ObjectIdentifier(StringDecoder.decode(73153));
	public static final ASN1ObjectIdentifier ID_AA_ETS_SIGNERLOCATION = new ASN1ObjectIdentifier(StringDecoder.decode(73180));
	public static final ASN1ObjectIdentifier ID_AA_ETS_REVOCATIONVALUES = new ASN1ObjectIdentifier(StringDecoder.decode(73207));
	public static final ASN1ObjectIdentifier ID_SPQ_ETS_URI = new ASN1ObjectIdentifier(StringDecoder.decode(73234));
	public static final ASN1ObjectIdentifier ID_AA_ETS_ESCTIMESTAMP = new ASN1ObjectIdentifier(StringDecoder.decode(73260));
	public static final ASN1ObjectIdentifier ID_CTI_ETS_PROOFOFCREATION = new ASN1ObjectIdentifier(StringDecoder.decode(73287));
	public static final ASN1ObjectIdentifier ID_AA_ETS_CERTIFICATEREFS = new ASN1ObjectIdentifier(StringDecoder.decode(73313));
	public static final ASN1ObjectIdentifier ID_AA_ETS_CERTCRLTIMESTAMP = new ASN1ObjectIdentifier(StringDecoder.decode(73340));
	public static final ASN1ObjectIdentifier ID_CTI_ETS_PROOFOFSENDER = new ASN1ObjectIdentifier(StringDecoder.decode(73367));
	public static final ASN1ObjectIdentifier ID_AA_ETS_REVOCATIONREFS = new ASN1ObjectIdentifier(StringDecoder.decode(73393));
	/**
	 * Adding an identifier means adding one more static final field in the same form. Nothing in
	 * this class enumerates the constants, so no list needs updating.
	 */
	public static final ASN1ObjectIdentifier ID_AA_ETS_ATTRREVOCATIONREFS = new ASN1ObjectIdentifier(StringDecoder.decode(73420));

}
