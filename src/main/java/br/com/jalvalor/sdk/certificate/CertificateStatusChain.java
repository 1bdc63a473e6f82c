/*
 * Pairs the per-certificate statuses of a verified chain with one overall result, STATUS_OK or
 * STATUS_ERROR; both are fixed at construction.
 */
package br.com.jalvalor.sdk.certificate;

public class CertificateStatusChain {

	private CertificateStatus[] certStatuses;
	private int chainStatus;
	
	public static final int STATUS_OK=0;
	public static final int STATUS_ERROR=1;
	
	public CertificateStatusChain(CertificateStatus[] status, int chainStatus){
		this.chainStatus = chainStatus;
		this.certStatuses = status;		
	}
	
	public int getCertChainStatus(){
		return this.chainStatus;
	}
	
	public CertificateStatus[] getCertStatusList(){
		return certStatuses;
	}
}
