/*
 * Registers a qualifier type under the ETSI ID_SPQ_ETS_URI OID by mapping that OID to this class
 * in the inherited qualifierMap; the URI value handling comes from X509CPSQualifierInfo. The
 * static initializer registers the class when it loads, and register can be called again with no
 * effect.
 */
package br.com.jalvalor.pkix.etsi;

import br.com.jalvalor.pkix.etsi.asn1.ETSIConstants;
import br.com.jalvalor.pkix.x509.imp.X509CPSQualifierInfo;

public class ETSISPQualifierInfo extends X509CPSQualifierInfo {
	public final static String OID = ETSIConstants.ID_SPQ_ETS_URI.toString();
	
	/**
	 * Guard flag read and set inside the synchronized register, so the mapping is put only once.
	 */
	private static boolean ID_SPQ_ETS_URI = false;
	
	static {
		register();
	}
	
	public final static synchronized void register() {
		if (ID_SPQ_ETS_URI)
			return;
		
		qualifierMap.put(ETSISPQualifierInfo.OID, ETSISPQualifierInfo.class);
		ID_SPQ_ETS_URI = true;		
	}	
	
	public ETSISPQualifierInfo() {
		super();
	}

	public ETSISPQualifierInfo(String uri) {
		super(uri);
	}

	public String getOid() {
		return ETSISPQualifierInfo.OID;
	}

}
