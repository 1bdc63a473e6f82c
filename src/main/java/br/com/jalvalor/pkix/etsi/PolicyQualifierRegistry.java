package br.com.jalvalor.pkix.etsi;

import br.com.jalvalor.asn1.ASN1Any;
import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.pkix.etsi.asn1.ETSIConstants;
import br.com.jalvalor.pkix.x509.imp.X509PolicyQualifierInfo;

/**
 * Registers with X509PolicyQualifierInfo the signature-policy qualifiers (ETSI TS 101 733 5.8.1,
 * SigPolicyQualifierInfo) that no class of their own registers, so that ETSISignaturePolicyId can
 * decode a policy identifier carrying them. The SPuri qualifier registers itself
 * (ETSISPQualifierInfo); this adds the SPUserNotice qualifier.
 */
public class PolicyQualifierRegistry
{
	private PolicyQualifierRegistry()
	{
	}

	/**
	 * Repeat calls only register the same classes again.
	 */
	public static void register()
	{
		UserNoticeQualifierInfo.register();
	}

	/**
	 * The id-spq-ets-unotice qualifier:
	 * <pre>
	 * SPUserNotice ::= SEQUENCE { noticeRef NoticeReference OPTIONAL, explicitText DisplayText OPTIONAL }
	 * </pre>
	 * The notice is kept as received, so a policy identifier carrying one is encoded again unchanged.
	 */
	public static class UserNoticeQualifierInfo extends X509PolicyQualifierInfo
	{
		private ASN1Any notice;

		static void register()
		{
			qualifierMap.put(ETSIConstants.ID_SPQ_ETS_UNOTICE.toString(), UserNoticeQualifierInfo.class);
		}

		public String getOid()
		{
			return ETSIConstants.ID_SPQ_ETS_UNOTICE.toString();
		}

		protected void decodeQualifier(ASN1Any qualifier)
		{
			notice = new ASN1Any(qualifier);
		}

		protected ASN1Object getQualifier()
		{
			return notice;
		}
	}
}
