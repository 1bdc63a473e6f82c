package br.com.jalvalor.sdk.crl;

import strings.StringDecoder;

import br.com.jalvalor.pkix.PKIXCertificate;
import br.com.jalvalor.pkix.x509.X509CRLImpl;
import br.com.jalvalor.pkix.x509.X509CertificateImpl;
import br.com.jalvalor.sdk.bundle.SDKResourceBundle;
import br.com.jalvalor.sdk.certificate.exceptions.RevocationCheckException;
import br.com.jalvalor.sdk.crl.cache.CRLCacheInfo;
import br.com.jalvalor.sdk.crl.cache.CacheCRLManager;
import br.com.jalvalor.sdk.crl.cache.ScheduleInfo;
import br.com.jalvalor.sdk.crl.exceptions.CRLRepositoryException;

import java.security.PublicKey;
import java.util.ArrayList;
import java.util.List;

/**
 * CRL manager
 *
 */
public class CRLManager
{
	/**
	 * Passed to every cache lookup in getCRL; true after any public constructor, false after the
	 * protected one.
	 */
	private boolean forceCRLDownload;

	/**
	 * Leaves forceCRLDownload false and does not configure the shared cache.
	 */
	protected CRLManager(){}

	public CRLManager(ICRLRepository crlRepository) throws CRLRepositoryException
	{
		this(crlRepository, false);
	}

	public CRLManager(ICRLRepository crlRepository, boolean doMinimumMemoryFootprint) throws CRLRepositoryException
	{
		// -1 is passed as the socket timeout when none is given.
		this(crlRepository, doMinimumMemoryFootprint, -1);
	}

	/**
	 * All instances configure the one CacheCRLManager singleton, so a second manager replaces the
	 * repository, footprint mode and timeout used by the first.
	 */
	public CRLManager(ICRLRepository crlRepository, boolean doMinimumMemoryFootprint, int socketTimeout) throws CRLRepositoryException
	{
		CacheCRLManager.getInstance().doMinimumMemoryFootprint(doMinimumMemoryFootprint);
		CacheCRLManager.getInstance().setCRLRepository(crlRepository);
		CacheCRLManager.getInstance().setSocketTimeout(socketTimeout);
		//por padrao, fica a url das crls sempre baixa daqui para frente
		forceCRLDownload = true;
	}

	/**
	 * Returns the cached CRLs for a certificate, checking each CRL signature
	 *
	 * @param caName
	 * @param certificate the certificate whose public key verifies the CRLs
	 * @return the CRL infos holding a CRL, or null if there are none
	 */
	public CRLCacheInfo[] getCRL(PKIXCertificate caName, X509CertificateImpl certificate)
	{
		CRLCacheInfo[] tempCache = CacheCRLManager.getInstance().get(caName, certificate.getNotAfter(), forceCRLDownload);
		if(tempCache == null)
		{
			return null;
		}
		
		List<CRLCacheInfo> result = new ArrayList<CRLCacheInfo>();
		for(int i = 0; i < tempCache.length; i++)
		{
			// Entries without a point info or a loaded CRL are skipped; if none remain the result
			// is null, never an empty array.
			if(tempCache[i].getCRLPointInfo() == null || tempCache[i].getCRLPointInfo().getCrl() == null)
			{
				continue;
			}
			
			// A signature failure does not throw; it is recorded on the entry, which is still
			// returned, so callers must check each entry's exceptions.
			checkCRLSignature(tempCache[i], certificate);
			result.add(tempCache[i]);
		}
		
		if(result.size() == 0)
		{
			return null;
		}
		
		return result.toArray(new CRLCacheInfo[result.size()]);
	}

	/**
	 * Verifies the CRL signature with the certificate's public key; a failure
	 * is added as an exception to the CRL info
	 *
	 */
	public void checkCRLSignature(CRLCacheInfo crlInfo, X509CertificateImpl cert)
	{
		X509CRLImpl crl	= crlInfo.getCRLPointInfo().getCrl();
		PublicKey privateKey = null;

		try
		{
			privateKey = cert.getPublicKey();
			crl.verify(privateKey);
		}
		catch(Exception ex)
		{
			crlInfo.addException(new RevocationCheckException(SDKResourceBundle.getInstance().getString(StringDecoder.decode(-10668)), false));
		}		
	}

	/**
	 * Closes all threads of the CRL cache
	 *
	 */
	public void closeAllThreads()
	{
		CacheCRLManager.getInstance().closeAllThreads();
	}

	/**
	 * Set the parameters for the Timer.
	 * 
 	 * @param scheduleInfo the ScheduleInfo instance.
	 */
	public void setScheduleInfo(ScheduleInfo scheduleInfo) {
		CacheCRLManager.getInstance().setScheduleInfo(scheduleInfo);
	}
	
	/**
	 * Returns whether the CRL cache has schedule info.
	 * 
	 * @return true if the CRL cache has schedule info, false otherwise.
	 */
	public boolean hasScheduleInfo(){
		return CacheCRLManager.getInstance().hasScheduleInfo();
	}
	
	/**
	 * Remove the timer.
	 * 
	 * See {@link #setScheduleInfo(ScheduleInfo)}
	 */
	public void removeScheduleInfo() {
		CacheCRLManager.getInstance().removeScheduleInfo();
	}

	/**
	 * Sets whether CRLs are downloaded even when cached
	 *
	 * @param forceCRLDownload
	 */
	public void setForceCRLDownload(boolean forceCRLDownload) {
		this.forceCRLDownload = forceCRLDownload;
	}
}
