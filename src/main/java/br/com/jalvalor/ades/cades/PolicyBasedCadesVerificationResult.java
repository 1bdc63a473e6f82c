package br.com.jalvalor.ades.cades;

import br.com.jalvalor.ades.cades.signingpolicy.ETSISignaturePolicy;
import br.com.jalvalor.pkix.x509.X509CertificateImpl;

import java.util.ArrayList;
import java.util.Date;

/**
 * Armazena o resultado da verificação.
 * 
 */
public class PolicyBasedCadesVerificationResult {
	
	/**
	 * Lista das falhas detectadas ({@link SigningRulesException}).
	 */
	private ArrayList detectedFailures = new ArrayList();
	
	/**
	 * A hora de assinatura para a instância correspondente.
	 * 
	 * Se nenhum tempo de assinatura é fornecido, esse valor não contém valor.
	 * 
	 */
	private Date signingTime;
	
	/**
	 * Identificador da política de assinatura.
	 */
	private String policyId;
	
	/**
	 * Compromisso na assinatura.
	 */
	private String commitment;
	
	/**
	 * Certificado de assinatura (corrente) da instância.
	 */
	private X509CertificateImpl signerCert;
	
	/**
	 * Cadeia de certificados.
	 */
	private X509CertificateImpl[] caChain;

	/**
	 * Informações de revogação.
	 */
	private ArrayList revocationInfos;
	
	private ETSISignaturePolicy policy;
	
	/**
	 * Indica se a mensagem foi completada pelo verificador.
	 */
	private boolean messageCompletedByVerifier;
	
	
	/**
	 * The policy must not be null, because its identifier is read at once to set the policy ID.
	 */
	PolicyBasedCadesVerificationResult(ETSISignaturePolicy policy) {
		this.policy = policy;
		this.setPolicyId(this.policy.getSignPolicyIdentifier().toString());
	}


	/**
	 * Any recorded failure makes isOK return false.
	 */
	void addFailure(SigningRulesException newDetect) {
		this.detectedFailures.add(newDetect);
	}

	
	/**
	 * True only when no failure was recorded.
	 */
	public boolean isOK() {
		return this.detectedFailures.size() == 0;
	}


	void setSigningTime(Date signingTime) {
		this.signingTime = signingTime;
	}


	public Date getSigningTime() {
		return signingTime;
	}


	void setPolicyId(String identifier) {
		this.policyId = identifier;
	}


	public String getPolicyID() {
		return this.policyId;
	}


	void setCommitment(String commitment) {
		this.commitment = commitment;
	}


	public String getCommitment() {
		return this.commitment;
	}


	void setSignerCert(X509CertificateImpl signerCert) {
		this.signerCert = signerCert;
	}


	public X509CertificateImpl getSignerCert() {
		return this.signerCert;
	}


	void setCaChain(X509CertificateImpl[] caChain) {
		setCaChainTrimmed(caChain, false);

	}


	/**
	 * With removeFirstCertificate, the first entry is dropped and the rest is kept. For example, 4
	 * certificates become 3. A null chain stays null, and a non-empty array is expected otherwise.
	 */
	void setCaChainTrimmed(X509CertificateImpl[] caChain, boolean removeFirstCertificate) {
		
		
		if(!removeFirstCertificate) {
			this.caChain = caChain;
		}
		else {
			if(caChain != null) {
				X509CertificateImpl issuerChain[] 	= new X509CertificateImpl[caChain.length - 1];
				System.arraycopy(caChain, 1, issuerChain, 0, caChain.length - 1);
				this.caChain = issuerChain;
			}
			else {
				this.caChain = caChain;
			}
		}
		
	}


	public X509CertificateImpl[] getCaChain() {
		return this.caChain;
	}


	/**
	 * Recuperar a lista de falhas detectadas na validação.
	 * @return
	 */
	public SigningRulesException[] getDetectedFailure() {
		// Only SigningRulesException instances are added, so the typed array holds every failure
		// in insertion order.
		return (SigningRulesException[]) this.detectedFailures.toArray(new SigningRulesException[this.detectedFailures.size()]);
	}


	/**
	 * The list is stored as given, not copied.
	 */
	public void setRevocationInfos(ArrayList revocationInfos) {
		this.revocationInfos = revocationInfos;
	}


	public ArrayList getRevocationInfos() {
		return this.revocationInfos;
	}


	public ETSISignaturePolicy getPolicy() {
		return this.policy;
	}


	/**
	 * Define se a mensagem foi completada pelo verificador.
	 * @param messageCompletedByVerifier
	 */
	void setMessageCompletedByVerifier(boolean messageCompletedByVerifier) {
		this.messageCompletedByVerifier = messageCompletedByVerifier;
	}


	public boolean isMessageCompletedByVerifier() {
		return messageCompletedByVerifier;
	}
}
