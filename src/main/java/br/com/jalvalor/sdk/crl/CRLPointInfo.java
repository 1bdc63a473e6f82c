package br.com.jalvalor.sdk.crl;

import strings.StringDecoder;

import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.misc.BaseConvertion;
import br.com.jalvalor.pkix.x509.X509CRLImpl;
import br.com.jalvalor.pkix.x509.X509Exception;
import br.com.jalvalor.pkix.x509.X509Principal;
import br.com.jalvalor.pkix.x509.imp.X509GeneralName;
import br.com.jalvalor.pkix.x509.imp.X509URIName;
import br.com.jalvalor.sdk.crl.exceptions.CRLPointInfoException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * One CRL distribution point: its URIs, issuing CA name and identifier, plus the shared CRL value.
 * It round-trips through the properties form built by getEncoded.
 */
public class CRLPointInfo
{
	private String crlIdentifier;

	private URI[] uris;

	private X509Principal caName;

	private X509GeneralName[] pointNames;

	private CRLSharedValue sharedValue;

	public CRLPointInfo()
	{

	}

	/**
	 * Builds the point info from its encoded properties form
	 *
	 * @param encoded
	 * @param crlRepository
	 * @throws CRLPointInfoException
	 */
	CRLPointInfo(byte[] encoded, ICRLRepository crlRepository) throws CRLPointInfoException
	{
		Properties properties = null;

		try
		{
			properties = new Properties();
			properties.load(new ByteArrayInputStream(encoded));

			// The shared value is loaded first; a null id or the placeholder id leaves it null, so
			// getCrl returns null.
			String crlUId = properties.getProperty(StringDecoder.decode(-12428));
			sharedValue = loadSharedValue(crlUId, crlRepository);
			uris = readUris(properties);
			caName = parsePrincipal(properties.getProperty(StringDecoder.decode(-12406)));
			crlIdentifier = properties.getProperty(StringDecoder.decode(-12399)); 
		}
		catch(Exception ex)
		{
			// Any failure is rethrown wrapped, such as a missing count, a malformed URI or
			// principal, or a repository error.
			throw new CRLPointInfoException(ex);
		}
	}

	/**
	 *
	 * @return the CRL, or null if there is no shared value
	 */
	public X509CRLImpl getCrl()
	{
		return sharedValue != null ? sharedValue.getCrl() : null;
	}

	/**
	 *
	 * @param crl
	 * @throws EncodingException 
	 * @throws UnsupportedEncodingException 
	 */
	public void setCrl(X509CRLImpl crl) throws NoSuchAlgorithmException, UnsupportedEncodingException, EncodingException, X509Exception 
	{
		// A null CRL keeps the current shared value rather than clearing it.
		if(crl != null)
		{
			this.sharedValue = new CRLSharedValue(crl);
		}
	}

	/**
	 *
	 * @param sharedValue
	 */
	void setSharedValue(CRLSharedValue sharedValue)
	{
		this.sharedValue = sharedValue;
	}
	
	/**
	 *
	 * @return the CRL identifier
	 */
	public String getCrlIdentifier()
	{
		return crlIdentifier;
	}
	
	/**
	 * @return Returns the point names.
	 */
	public X509GeneralName[] getPointName()
	{
		return pointNames;
	}

	/**
	 * Sets the point names and CA name; the URIs and the CRL identifier are
	 * derived from the point names.
	 *
	 * @param pointNames The point names to set.
	 * @param caName The CA name to set.
	 * @throws URISyntaxException 
	 * @throws UnsupportedEncodingException 
	 * @throws NoSuchAlgorithmException 
	 */
	public void setPointNames(X509GeneralName[] pointNames, X509Principal caName) throws URISyntaxException, NoSuchAlgorithmException, UnsupportedEncodingException
	{
		this.pointNames = pointNames;
		this.caName = caName;
		List<URI> list = new ArrayList<URI>();
		// pointNames must not be null. Names that are not URIs, or whose scheme is not accepted,
		// are dropped, so uris may end up empty.
		for(int i = 0; i < pointNames.length; i++)
		{
			URI uri = uriFromName(pointNames[i]);
			if(uri != null)
			{
				list.add(uri);
			}
		}
		this.uris = list.toArray(new URI[list.size()]);
		// The identifier is recomputed from the filtered URIs only, so the CA name plays no part
		// in equals.
		computeCrlIdentifier();
	}

	/**
	 * Sets the CRL identifier to the hex digest of all URIs
	 * 
	 * @throws UnsupportedEncodingException
	 * @throws NoSuchAlgorithmException
	 */
	private void computeCrlIdentifier() throws NoSuchAlgorithmException, UnsupportedEncodingException
	{
		MessageDigest messageDigest = MessageDigest.getInstance(StringDecoder.decode(16164));
		// The digest covers the URI strings back to back in array order, with no separator, so
		// reordering the same URIs gives a different identifier.
		for(int i = 0; i < uris.length; i++)
		{
			if(uris[i] != null)
			{
				messageDigest.update(uris[i].toString().getBytes(StringDecoder.decode(-12367)));
			}
		}
		crlIdentifier = BaseConvertion.toHex(messageDigest.digest()); 
	}
	
	/**
	 * @param name
	 * @return the URI of a URI name with an accepted scheme, else null
	 * @throws URISyntaxException 
	 */
	private URI uriFromName(X509GeneralName name) throws URISyntaxException
	{
		URI uri = null;
		
		// 6 is the URI general name type
		if(name.getType() == 6)
		{
			uri = new URI(((X509URIName)name).getText()); 
			String scheme = uri.getScheme();
			
			// Only these four schemes are kept, compared without regard to case; any other scheme
			// yields null.
			if(scheme == null || !scheme.equalsIgnoreCase(StringDecoder.decode(-12361))
					&& !scheme.equalsIgnoreCase(StringDecoder.decode(1573))
					&& !scheme.equalsIgnoreCase(StringDecoder.decode(1317))
					&& !scheme.equalsIgnoreCase(StringDecoder.decode(-12356)))
			{
				uri = null;
			}			
		}
		
		return uri;
	}

	/**
	 * @param crlUId
	 * @param crlRepository 
	 */
	private CRLSharedValue loadSharedValue(String crlUId, ICRLRepository crlRepository) throws X509Exception
	{
		// The placeholder id is the one getEncoded writes when there is no shared value, so both
		// mean no CRL to load.
		if(crlUId != null && !crlUId.trim().equalsIgnoreCase(StringDecoder.decode(-12421)))
		{
			return crlRepository.getCRLSharedValue(crlUId);
		}
		
		return null;
	}
	
	/**
	 * @return Returns the URIs.
	 */
	public URI[] getUris()
	{
		return uris;
	}
	
	/**
	 * @return Returns the CA name.
	 */
	public X509Principal getCaName()
	{
		return caName;
	}

	/**
	 * 
	 * @param ca
	 */
	public void setCaName(X509Principal ca)
	{
		this.caName = ca;
	}	
	
	/**
	 * @return the encoded properties form
	 * @throws CRLPointInfoException 
	 */
	public byte[] getEncoded() throws CRLPointInfoException
	{
		try
		{
			Properties p = new Properties();
			p.setProperty(StringDecoder.decode(-12428), sharedValue != null ? sharedValue.getId()
					: StringDecoder.decode(-12421));
			// A null uris array, CA name or identifier fails below and is wrapped in
			// CRLPointInfoException, since Properties rejects null values.
			p.setProperty(StringDecoder.decode(-12415), "" + uris.length);
			writeUris(p);
			p.setProperty(StringDecoder.decode(-12406), caName.getName());
			p.setProperty(StringDecoder.decode(-12399), crlIdentifier);

			ByteArrayOutputStream out = new ByteArrayOutputStream();
			p.store(out, StringDecoder.decode(-12385));
			return out.toByteArray();
		}
		catch(Exception ex)
		{
			throw new CRLPointInfoException(ex);
		}
	}
	
	/**
	 * 
	 * @param caName
	 * @return
	 */
	private X509Principal parsePrincipal(String caName) throws X509Exception
	{
		return new X509Principal(caName);
	}

	/**
	 * 
	 * @param encoded
	 * @return the URIs stored in the properties
	 * @throws URISyntaxException 
	 */
	private URI[] readUris(Properties encoded) throws URISyntaxException
	{
		// The stored count decides how many indexed keys are read; an index missing from the
		// properties makes the URI constructor throw.
		URI[] result = new URI[Integer.parseInt(encoded.getProperty(StringDecoder.decode(-12415)))];
		for(int i = 0; i < result.length; i++)
		{
			result[i] = new URI(encoded.getProperty(StringDecoder.decode(-12372) + i));
		}
		
		return result;

	}

	/**
	 * Stores the URIs in the properties
	 * 
	 * @param encoded
	 * @throws URISyntaxException 
	 */
	private void writeUris(Properties encoded) throws URISyntaxException
	{
		encoded.setProperty(StringDecoder.decode(-12415), "" + uris.length);
		for(int i = 0; i < uris.length; i++)
		{
			// Each key is a fixed prefix plus the index; for three URIs the count is 3 and the
			// indices are 0, 1 and 2, matching readUris.
			encoded.setProperty(StringDecoder.decode(-12372) + i, uris[i].toString());
		}
	}
	
	/**
	 * @param crlIdentifier The CRL identifier to set.
	 */
	public void setCrlIdentifier(String crlIdentifier)
	{
		this.crlIdentifier = crlIdentifier;
	}

	/**
	 * 
	 * @param uris
	 */
	public void setUris(URI[] uris)
	{
		this.uris = uris;
	}
	
	/**
	 * 
	 * @return the shared value
	 */
	CRLSharedValue getSharedValue()
	{
		return sharedValue;
	}
	
	/**
	 * Point infos are equal when their CRL identifiers are
	 */
	@Override
	public boolean equals(Object obj)
	{
		// Only crlIdentifier is compared; with a null identifier an instance is unequal even to
		// itself.
		if(obj == null || !(obj instanceof CRLPointInfo))
		{
			return false;
		}
		
		CRLPointInfo toCompare = (CRLPointInfo) obj;
		if(crlIdentifier != null)
		{
			return crlIdentifier.equals(toCompare.crlIdentifier);
		}
		
		return false;
	}

	/**
	 * Consistent with equals: based on the CRL identifier only
	 */
	@Override
	public int hashCode()
	{
		return crlIdentifier != null ? crlIdentifier.hashCode() : 0;
	}
}
