package br.com.jalvalor.ades.cades;

import br.com.jalvalor.ades.cades.signingpolicy.ETSISignaturePolicy;
import br.com.jalvalor.ades.cades.signingpolicy.InvalidCertificateChainException;
import br.com.jalvalor.asn1.ASN1ObjectIdentifier;
import br.com.jalvalor.asn1.ByteSource;
import br.com.jalvalor.pkix.cms.CMSRawMessage;
import br.com.jalvalor.pkix.cms.CMSSignedMessage;
import br.com.jalvalor.pkix.cms.CMSSignerInformation;
import br.com.jalvalor.pkix.etsi.ContentTimeStampAttribute;
import br.com.jalvalor.pkix.tsp.pool.TSAServer;
import br.com.jalvalor.pkix.tsp.transport.TransportValidatorException;
import br.com.jalvalor.pkix.x509.AlgorithmMap;
import br.com.jalvalor.pkix.x509.X509Attribute;
import br.com.jalvalor.pkix.x509.X509CertificateImpl;
import br.com.jalvalor.sdk.certificate.CertificateStatus;
import br.com.jalvalor.sdk.certificate.SigningTimeSource;
import br.com.jalvalor.sdk.crl.CRLManager;
import br.com.jalvalor.sdk.manager.CertificateManager;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Facade that splits signing into two phases. Phase 1 holds the policy, algorithms, commitment and
 * signer chain. Phase 2 handles revocation, timestamps and unsigned attributes, and is built on
 * top of phase 1.
 */
public class PolicyBasedCadesSignature {
	
	private SigningProcessPhase1 phase1Signing;
	private SigningProcessPhase2 phase2Signing;
	
	public PolicyBasedCadesSignature(ETSISignaturePolicy eTSISignaturePolicy, String protocolUri, CertificateManager certManager, CRLManager manager, IReferencedCRLRepository crlRepository, IReferencedOCSPRepository ocspRepository, ISignerCertificateRepository signerCertRepository) {
		this.phase1Signing = new SigningProcessPhase1(eTSISignaturePolicy, protocolUri);
		// Phase 2 receives the phase 1 instance, so phase 1 must be created first.
		this.phase2Signing = new SigningProcessPhase2(this.phase1Signing, certManager, manager, crlRepository, ocspRepository, signerCertRepository);
	}
	
	public PolicyBasedCadesSignature(ETSISignaturePolicy eTSISignaturePolicy, String protocolUri, CRLManager manager, IReferencedCRLRepository crlRepository, IReferencedOCSPRepository ocspRepository, ISignerCertificateRepository signerCertRepository) {
		// Same as the full constructor, but with no certificate manager: null is passed on to
		// phase 2.
		this(eTSISignaturePolicy, protocolUri, null, manager, crlRepository, ocspRepository, signerCertRepository);
	}
	
	/**
	 * Adiciona um tratador de exceção para que seja feita uma consulta caso ocorra uma falha de assinatura conhecida.
	 * @param psel
	 */
	public void addPolicySignatureExceptionListener(PolicySignatureExceptionListener psel) {
		this.phase2Signing.addPolicySignatureExceptionListener(psel);
	}
	
	/**
	 * recuperar a política de assinatura desse processador.
	 * @return
	 */
	public ETSISignaturePolicy getSignPolicy() {
		return phase1Signing.getSignPolicy();
	}

	/**
	 * Configurar um compromisso novo.
	 * @param commit
	 * @throws UnsuportedCommitmentException
	 */
	public void setCommitment(ASN1ObjectIdentifier commit) throws UnsuportedCommitmentException {
		this.phase1Signing.setCommitment(commit);
	}
	
	/**
	 * Configura um compromisso a partir do seu OID em forma de texto.
	 * @param objectID
	 * @throws NumberFormatException
	 * @throws UnsuportedCommitmentException
	 */
	public void setCommitment(String objectID) throws NumberFormatException, UnsuportedCommitmentException {
		setCommitment(new ASN1ObjectIdentifier(objectID));
	}
	
	/**
	 * Recuperar o compromisso de assinatura.
	 * @return
	 */
	public ASN1ObjectIdentifier getCommitment() {
		return this.phase1Signing.getCommitment();
	}
	
	/**
	 * Definir o algoritmo da assinatura usando OID. Também define o algoritmo de hash do carimbo de tempo.
	 * @param signatureAlg
	 * @throws UnsuportedAlgorithmException
	 */
	public void setSigningAlgorithm(String signatureAlg) throws UnsuportedAlgorithmException {
		// Phase 1 is set first, so an unsupported algorithm throws before the timestamp hash is
		// changed.
		this.phase1Signing.setSigningAlgorithm(signatureAlg);
		
		// The timestamp hash is the digest mapped from the signature algorithm OID.
		String messageDigestAlgorithm 	= AlgorithmMap.getInstance().getMessageDigestAlgorithm(signatureAlg);
		this.phase2Signing.setTimestampHashAlg(messageDigestAlgorithm);
	}
	
	/**
	 * Definir a assinatura ASN.1 OID e seu algoritmo de hash associado.
	 * @param signatureAlg
	 * @param hashAlg
	 * @throws UnsuportedAlgorithmException
	 */
	public void setSigningAlgorithm(String signatureAlg, String hashAlg) throws UnsuportedAlgorithmException {
		// This overload leaves the phase 2 timestamp hash algorithm unchanged.
		this.phase1Signing.setSigningAlgorithm(signatureAlg, hashAlg);
	}

	/**
	 * Only checks compliance. Unlike setSignerCertificateChain, it neither checks revocation nor
	 * stores the chain.
	 */
	public boolean checkChainCompliance(X509CertificateImpl[] chain) throws NotCompleteCertificateChainException, InvalidCertificateChainException, UnsuportedAlgorithmException {
		return this.phase1Signing.checkChainCompliance(chain);
	}
	
	/**
	 * Verificar a conformidade da cadeia de certificados e armazena-la para uso futuro.
	 * @param chain
	 * @return retorna o status de revogação dos certificados
	 * @throws NotCompleteCertificateChainException
	 * @throws InvalidCertificateChainException
	 * @throws UnsuportedAlgorithmException
	 */
	public CertificateStatus[] setSignerCertificateChain(X509CertificateImpl[] chain) throws NotCompleteCertificateChainException, InvalidCertificateChainException, UnsuportedAlgorithmException, PolicyBaseSigningException {
	
		// verificar o status de revogação dos certificados.
		List<CertificateStatus> certificateStatusRevoked = new ArrayList<CertificateStatus>();
		// A non-compliant chain stores nothing and returns an empty status array.
		if(this.phase1Signing.checkChainCompliance(chain)) {
			// Remove o certificado assinante da lista.
			X509CertificateImpl issuerChain[] = new X509CertificateImpl[chain.length - 1];
			// chain[0] is taken as the signer and the rest as issuers. For example, a
			// 3-certificate chain gives a 2-entry issuer array, so the chain needs at least one
			// certificate.
			System.arraycopy(chain, 1, issuerChain, 0, issuerChain.length);
			
			// Revocation is checked against the current local time, since no signing time exists
			// yet.
			certificateStatusRevoked = this.phase2Signing.checkRevocationStatus(this.phase1Signing.revocationRequirements, this.phase1Signing.revocationRequirements, chain[0], issuerChain, new Date(), SigningTimeSource.LOCAL_TIME);
			
			// Se o último certificado não for a última âncora de confiança, adicione-a ao final da cadeia.
			if(this.phase1Signing.trustPoints.getLastTrustCert() != null) {
				// The last trust anchor is appended only when it differs from the current last
				// element, so it is never duplicated. For example, 3 certificates become 4.
				if(!chain[chain.length - 1].equals(this.phase1Signing.trustPoints.getLastTrustCert())) {
					X509CertificateImpl chainTmp[] = new X509CertificateImpl[chain.length + 1];
					System.arraycopy(chain, 0, chainTmp, 0, chain.length);
					chainTmp[chainTmp.length - 1] = phase1Signing.trustPoints.getLastTrustCert();
					chain = chainTmp;
				}
			}
			// The stored chain may include the appended anchor. addMandatoryUnsignedAttributes
			// uses this stored chain later.
			this.phase1Signing.signerCertificateChain = chain;
		}
			
		// Returns the statuses collected above, or an empty array when the chain was rejected.
		return certificateStatusRevoked.toArray(new CertificateStatus[certificateStatusRevoked.size()]);		

	}


	/**
	 * Esta função adiciona apenas atributos necessários em um atributo assinado.
	 * @param signerInfo
	 * @throws PolicyBaseSigningException
	 */
	public void addMandatoryAttributes(CMSSignerInformation signerInfo) throws PolicyBaseSigningException {
		this.phase1Signing.addMandatoryAttributes(signerInfo, false);
	}
	

	/**
	 * Adiciona os atributos não-assinados obrigatórios.
	 * @param message
	 * @param signerInformation
	 * @param messageContent
	 * @throws PolicyBaseSigningException
	 */
	public CertificateStatus[] addMandatoryUnsignedAttributes(CMSSignedMessage message, CMSSignerInformation signerInformation, ByteSource messageContent) throws PolicyBaseSigningException {
		// Passes the chain stored by setSignerCertificateChain, so that method should run first.
		List<CertificateStatus> listCerts = this.phase2Signing.addMandatoryUnsignedAttributes(signerInformation, this.phase1Signing.signerCertificateChain, message, messageContent);
		return listCerts.toArray(new CertificateStatus[listCerts.size()]);
	}
	
	/**
	 * Adicionar certificados para a assinatura digital.
	 * @param message
	 * @throws PolicyBaseSigningException
	 */
	public void addCertificates(CMSSignedMessage message) throws PolicyBaseSigningException {
		this.phase1Signing.addCertificates(message, false);
	}
	
	/**
	 * Recuperar o algoritmo de hash necessário para gerar assinatura primitiva.
	 * @return
	 */
	public String getDigestAlgorithm() {
		return phase1Signing.getDigestAlgorithm();
	}
	
	/**
	 * Adicionar atributos assinados opcionais.
	 * 
	 * @param signerInformation Instância assinada na qual os atributos serão adicionados.
	 * @param xmlExRule {@link X509Attribute} a ser adicionado.
	 */
	public void addOptionalSignedAttributes(CMSSignerInformation signerInformation, X509Attribute xmlExRule) {
		this.phase1Signing.addOptionalSignedAttributes(signerInformation, xmlExRule);
	}

	/**
	 * Adicione um atributo não assinado para a informação do signatário.
	 * @param signerInformation
	 * @param attribute
	 */
	public void addUnsignedAttribute(CMSSignerInformation signerInformation, X509Attribute attribute) {
		this.phase1Signing.addUnsignedAttribute(signerInformation, attribute);
	}


	/**
	 * Verifique o modo de "attached content".
	 * @param contentInMessage
	 * @return
	 */
	public boolean checkAttachementMode(boolean contentInMessage) {
		return this.phase1Signing.checkAttachementMode(contentInMessage);
	}

	public void addTSAConfiguration(String tspRequestorName, int policyPrecedence, Integer tspConnectionId, X509CertificateImpl[] authenticationCerts) throws TransportValidatorException, NotCompleteCertificateChainException, InvalidCertificateChainException, UnsuportedAlgorithmException {
		this.phase2Signing.addTSAConfiguration(tspRequestorName, policyPrecedence, tspConnectionId, authenticationCerts);
	}
	
	public void addTSAConfiguration(TSAServer tspServer) throws TransportValidatorException, NotCompleteCertificateChainException, InvalidCertificateChainException, UnsuportedAlgorithmException {
		this.phase2Signing.addTSAConfiguration(tspServer);
	}

	public void setBypassOCSPIfPossible(boolean bypassOCSPIfPossible) {
		this.phase2Signing.setBypassOCSPIfPossible(bypassOCSPIfPossible);
	}

	public boolean isBypassOCSPIfPossible() {
		return phase2Signing.isBypassOCSPIfPossible();
	}

	public ContentTimeStampAttribute createContentTimeStamp(CMSRawMessage message, String alg) throws NoSuchAlgorithmException, PolicyBaseSigningException {
		return phase2Signing.createContentTimeStamp(message, alg);
	}
	
}
