package br.com.jalvalor.sdk.certificate;

import strings.StringDecoder;

import br.com.jalvalor.j128.J128;
import br.com.jalvalor.pkix.attrcert2.PKIXAttributeCertificate;
import br.com.jalvalor.pkix.x509.X509CertificateImpl;
import br.com.jalvalor.sdk.certificate.exceptions.CertificateSignatureException;
import br.com.jalvalor.sdk.certificate.exceptions.CertificateVerifierException;
import br.com.jalvalor.sdk.crl.CRLManager;
import br.com.jalvalor.sdk.manager.CertificateManager;
import br.com.jalvalor.sdk.manager.exceptions.CertificateManagerException;

import java.security.PublicKey;
import java.security.Security;
import java.security.SignatureException;
import java.util.ArrayList;
import java.util.Date;

/**
 * A classe CertificateVerifier efetua a verificação dos certificados, constrói o caminho de certificação dos certificados
 * validando todos os certificados que compõem a hierarquia.
 */
public class CertificateVerifier {
    
	/**
	 * verifiers is rebuilt from userVerifiers on every verify call, so the default verifiers added
	 * there never end up in userVerifiers.
	 */
	private ArrayList verifiers, userVerifiers;
    private CertificatePath certificatePath;
    private boolean buildPath;
    private Date baseDate;
    private CRLManager crlManager;
    private CertificateManager certificateManager;
    private boolean useDefaultVerifiers;
    private boolean checkRevocation;
    private boolean checkOCSP;
    /**
     * Passed to each RevocationStateVerifier built in addDefaultVerifiers; setOcspRequestHash
     * replaces it for later calls.
     */
    private String ocspRequestHash = StringDecoder.decode(16164);

    /**
     * Cria um novo verificador de certificados apartir de um {@link CertificateManager} e um {@link CRLManager},
     * verificando a revogação.
     *
     * @param buildPath Constrói o caminho de certificação
     * @param certificateManager Uma instância do gerenciador de certificados
     * @param crlManager Uma instância do gerenciador de CRL's
     */
    public CertificateVerifier(boolean buildPath, CertificateManager certificateManager, CRLManager crlManager) {
    	// Revocation is checked by default.
    	this(buildPath, certificateManager, crlManager, true);
    }
   
    /**
     * Cria um novo verificador de certificados apartir de um {@link CertificateManager}.
     * @param buildPath Constrói o caminho de certificação
     * @param certificateManager Uma instância do gerenciador de certificados
     * @param crlManager Uma instância do gerenciador de CRL's
     * @param checkRevocation <code>true</code> para informar que a revogação deve ser verificada, <code>false</code> caso contrário
     */
    public CertificateVerifier(boolean buildPath, CertificateManager certificateManager, CRLManager crlManager, boolean checkRevocation) {
        super();
        // Runs before any signature check can need the J128 provider.
        registerProvider();
        useDefaultVerifiers = true;
        userVerifiers = new ArrayList();
        this.certificateManager = certificateManager;
        this.buildPath = buildPath;
        this.crlManager = crlManager;
        this.checkRevocation = checkRevocation;
        this.certificateManager = certificateManager;
        // certificatePath comes only from the manager, so building a path or verifying an
        // attribute certificate needs a non-null certificateManager.
        if (certificateManager != null) this.certificatePath = certificateManager.getCertificatePath();
    }

    
    /**
     * Verifica um certificado apartir de um vetor de {@link X509CertificateImpl}.
     *
     * @param x509CertificateImpl Certificado X509 a ser verificado.
     * @param baseDate Data de referência.
     * @return status status de verificação de uma cadeia de certificados
     */
    public CertificateStatusChain verify(X509CertificateImpl[] x509CertificateImpl, Date baseDate) {
        int cc, i;
        CertificateStatus cs[];
        Object participant = null;

        // baseDate must be stored first, because addDefaultVerifiers and buildCertificatePath both
        // read the field.
        this.baseDate = baseDate;
        // Starting from a fresh copy each call keeps date-bound defaults from an earlier call out
        // of this one. User verifiers run before the defaults.
        copyVerifiers();
        if (useDefaultVerifiers) {
            addDefaultVerifiers();
        }
        if (buildPath) {
            cs = buildCertificatePath(x509CertificateImpl);

            // cs[1] is treated as the issuer of cs[0], since its public key checks cs[0]'s
            // signature. A path of one entry skips this check.
            if (cs.length > 1) {
                try {
                    verifySignature(cs[0].getCertificate(), cs[1].getCertificate().getPublicKey());
                } catch (CertificateVerifierException e) {
                    // The failure is recorded on the status and not thrown, so the other verifiers
                    // still run.
                    cs[0].addException(e);
                }
            }
        } else {
            // Without path building only the first element is checked and the rest are ignored. An
            // empty array throws ArrayIndexOutOfBoundsException here.
            cs = new CertificateStatus[1];
            cs[0] = new CertificateStatus();
            cs[0].setCertificate(x509CertificateImpl[0]);
        }
        for (i = 0; i < cs.length; i++) {
            cs[i].setBaseDate(baseDate);
        }

        // Verifiers run on cs[0] only. The other entries carry what CertificatePathVerifier
        // recorded while the path was built.
        if (cs.length > 0) {
            cc = verifiers.size();
            for (i = 0; i < cc; i++) {
                participant = verifiers.get(i);
                ((ICertificateVerifier) participant).verify(cs[0]);
            }
            // participant is reused as a flag: it is non-null once any entry has STATUS_ERROR.
            participant = null;
            for (i = 0; i < cs.length; i++) {
                if (cs[i].getStatus()== CertificateStatus.STATUS_ERROR) {
                    participant = new Object();
                    break;
                }
            }
        } else {
            // An empty path counts as a chain error.
            participant = new Object();
        }
        return new CertificateStatusChain(cs, participant != null ? CertificateStatusChain.STATUS_ERROR : CertificateStatusChain.STATUS_OK);
    }

    
    /**
     * Verifica um certificado de atributo apartir de um {@link X509CertificateImpl},
     *  utilizando-se da verificação de assinatura digital efetuada na classe
     * {@link br.com.jalvalor.pkix.attrcert2.PKIXAttributeCertificate}.
     * Além de efetuar a verificação padrão de um certificado normal, a validação
     * verifica se o certificado X509 informado está entre os certificados do domínio de emissores de atributo
     * do {@link CertificateManager}; caso existam certificados nesse domínio e nenhum seja igual ao informado,
     * é adicionada uma exceção apontando para uma inconsistência entre o certificado de
     * atributo e o certificado do emissor. 
     * 
     * @param cai Certificado de atributo a ser verificado.
     * @param cac O certificado X509 relacionado ao certificado de atributo cai.
     * @param baseDate Data de referência.
     * @return status status de verificação de uma cadeia de certificados
     * @see CertificateManager
     * 
     */
    public CertificateStatusChain verifyAttributeCertificate(PKIXAttributeCertificate cai, X509CertificateImpl cac, Date baseDate) {
        int i;
        CertificateStatus[] cs1, cs2, cs3;
        Object participant = null;

        this.baseDate = baseDate;
        copyVerifiers();
        if (useDefaultVerifiers) {
            addDefaultVerifiers();
        }
        
        //Verifica se a assinatura é válida
        cs1 = new CertificateStatus[1];
        cs1[0] = new CertificateStatus();
        // cs1[0] gets the certificate only when the signature check passes. On failure it holds
        // just the exception.
        try {
			cai.verify(cac, null);
			cs1[0].setCertificate(cai);
		} catch (SignatureException e) {
			 cs1[0].addException(new CertificateSignatureException());
		} catch (Exception e) {
			cs1[0].addException(new CertificateVerifierException(e.getMessage(), e));
		}
		
        if (buildPath) {
        	//Verifica a cadeia de certificação do certificado
            cs2 = buildCertificatePath(new X509CertificateImpl[]{cac});
            if (cs2.length > 1) {
                try {
                    verifySignature(cs2[0].getCertificate(), cs2[1].getCertificate().getPublicKey());
                } catch (CertificateVerifierException e) {
                    cs2[0].addException(e);
                }
            }
            // The attribute certificate status stays first, followed by the path of cac, so cs1[0]
            // is still the attribute certificate.
            cs3 = new CertificateStatus[1+cs2.length];
            cs3[0] = cs1[0];
            System.arraycopy(cs2, 0, cs3, 1, cs2.length);
            cs1 = cs3;
        }
        
        X509CertificateImpl certList[];
		try {
			  //Recupera os certificados do domínio de emissores de atributo
			  certList = certificateManager.getCertificates(CertificateManager.ATTR_ISSUERS_DOMAIN);
			  // If the domain is missing or empty, membership is not required. If reading the
			  // domain fails, the exception is swallowed and the status is left unchanged.
			  if (certList != null && certList.length > 0) {
				  //Realiza a verificação da existência do certificado de entre aqueles recuperados do certificate manager
				  boolean found = false;
				  for (int q = 0; q < certList.length; q++) {
					  if (certList[q].equals(cac)) {
						  found = true;
						  break;
					  }
				  }
				  if (!found) cs1[0].addException(new CertificateVerifierException(StringDecoder.decode(-22801)));
			  }
		}catch (CertificateManagerException e) {}
        for (i = 0; i < cs1.length; i++) {
            cs1[i].setBaseDate(baseDate);
        }

        if (cs1.length > 0) {
            int cc = verifiers.size();
            // Only the attribute certificate status, cs1[0], goes through the verifiers.
            for (i = 0; i < cc; i++) {
                participant = verifiers.get(i);
                ((ICertificateVerifier) participant).verify(cs1[0]);
            }
            participant = null;
            for (i = 0; i < cs1.length; i++) {
                if (cs1[i].getStatus()==CertificateStatus.STATUS_ERROR) {
                    participant = new Object();
                    break;
                }
            }
        } else {
            participant = new Object();
        }
        return new CertificateStatusChain(cs1, participant != null ? CertificateStatusChain.STATUS_ERROR : CertificateStatusChain.STATUS_OK);
    }

    /**
     * Adiciona um novo verificador
     * @param verifier verificador
     */
    public void addVerifier(ICertificateVerifier verifier) {
        // Null is ignored. Duplicates are kept, so a verifier added twice runs twice.
        if (verifier == null) {
            return;
        }
        userVerifiers.add(verifier);
    }

    /**
     * Remove um verificador
     * @param verifier verificador
     */
    public void removeVerifier(ICertificateVerifier verifier) {
        // Removes one occurrence matched by equals. Null is ignored.
        if (verifier == null) {
            return;
        }
        userVerifiers.remove(verifier);
    }
    
    /**
     * @return todos os verificadores
     */
    public ICertificateVerifier[] getVerifiers() {
        // Returns the user verifiers only, never the defaults, in a new array.
        ICertificateVerifier ret[] = new ICertificateVerifier[userVerifiers.size()];
        userVerifiers.toArray(ret);
        return ret;
    }

    /**
     * Permite utilizar os verificadores padrão
     * 
     * @param useDefaultVerifiers <code>true</code> para usar
     */
    public void setUseDefaultVerifiers(boolean useDefaultVerifiers) {
        // Read at the start of each verify call, so a change applies from the next call.
        this.useDefaultVerifiers = useDefaultVerifiers;
    }

    /**
     * The validity date check always runs, and the revocation check only when checkRevocation is
     * set. checkOCSP and ocspRequestHash are read here, so their setters take effect on the next
     * verify call.
     */
    private void addDefaultVerifiers() {
        verifiers.add(new ValidityDateVerifier(baseDate));
        if( checkRevocation ) {
	        RevocationStateVerifier verifier = new RevocationStateVerifier(crlManager, certificatePath, this.checkOCSP);
	        verifier.setOcspRequestHash(this.ocspRequestHash);
	        verifiers.add( verifier );
        }

    }

    private void copyVerifiers() {
        int i;

        verifiers = new ArrayList();
        for (i = 0; i < userVerifiers.size(); i++) {
            verifiers.add(userVerifiers.get(i));
        }
    }

    private CertificateStatus[] buildCertificatePath(X509CertificateImpl[] x509CertificateImpl) {
        CertificateStatus certificateStatus[];
        CertificatePathVerifier certificatePathVerifier;

        certificateStatus = certificatePath.getCertificationPath(x509CertificateImpl);
        // Uses this.baseDate, which the calling verify method must set first. Each status in the
        // path is marked in place.
        certificatePathVerifier = new CertificatePathVerifier(certificateManager, this.baseDate, crlManager, this.checkRevocation);
        certificatePathVerifier.setCheckOCSPIfSupported(this.checkOCSP);
        certificatePathVerifier.verify(certificateStatus);
        return certificateStatus;
    }

    /**
     * @param x509CertificateImpl Certificado X509 a ser verificado.
     * @param publicKey chave pública
     * @throws CertificateSignatureException erro assinatura
     * @throws CertificateVerifierException erro verificação
     */
    public void verifySignature(X509CertificateImpl x509CertificateImpl, PublicKey publicKey) throws CertificateSignatureException, CertificateVerifierException {
        try {
            x509CertificateImpl.verify(publicKey);
        } catch (SignatureException e) {
            // The SignatureException is turned into a CertificateSignatureException without the
            // cause. Any other failure is wrapped with its message and cause.
            throw new CertificateSignatureException();
        } catch (Exception e) {
            throw new CertificateVerifierException(e.getMessage(), e);
        }
    }

    /**
     * Remove todos os verificadores
     *
     */
    public void removeAllVerifiers() {
        userVerifiers.clear();
    }
    
    private void registerProvider() {
        // The provider is added only if none is registered under that name, so building many
        // verifiers adds it once.
        if (Security.getProvider(StringDecoder.decode(-28462)) == null ) {
            Security.addProvider(new J128());
        }
    }
    
    /**
     * Indica se a verificação OCSP está ativa
     * @return <strong>true</strong> se a verificação OCSP está ativa, <strong>false</strong> caso contrário
     */
    public boolean isCheckOCSPIfSupported() {
        return this.checkOCSP;
    }

    /**
     * Ativa ou desativa o uso de OCSP na validação de certificados
     * @param checkOCSP <strong>true</strong> para ativar, <strong>false</strong> para desativar.
     */
    public void setCheckOCSPIfSupported(boolean checkOCSP) {
        // Affects both path building and revocation checks, starting from the next verify call.
        this.checkOCSP = checkOCSP;
    }


    /**
     * Define o valor repassado ao verificador de revogação para as consultas via OCSP.
     * @param ocspRequestHash valor usado nas requisições OCSP
     */
	public void setOcspRequestHash(String ocspRequestHash) {
		this.ocspRequestHash = ocspRequestHash;
	}
    
}
