package br.com.jalvalor.sdk.app.util.security;

import br.com.jalvalor.pkix.x509.X509CertificateImpl;
import br.com.jalvalor.sdk.app.util.entity.CertRef;
import br.com.jalvalor.sdk.app.util.exception.CertAndKeyFilterException;

import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.PrivateKey;
import java.security.cert.CertSelector;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

/**
 * Picks the private keys of a token's key store, each with its certificate chain.
 */
public class CertAndKeyFilter
{
	/**
	 * True once a key store was read; later filters reuse what was read, until this is set false
	 * again (KeyContainerPKCS11.load does so for each new key store).
	 */
	public static boolean filterRead = false;

	private static List<CertRef> read = new ArrayList<CertRef>();

	private KeyStoreSpi keyStore;
	private String providerName;

	public CertAndKeyFilter(KeyStoreSpi keyStore, String providerName)
	{
		this.keyStore = keyStore;
		this.providerName = providerName;
	}

	/**
	 * Returns the keys whose leaf certificate the filter matches and that allows the key usages
	 * asked. A key without a certificate is left out.
	 *
	 * @param filter chooses the leaf certificates
	 * @param keyUsage the key usages the leaf must allow, bit n being KeyUsage bit n of RFC 5280
	 *            (1 = digitalSignature, 4 = keyEncipherment ...); 0 asks for none. A leaf without
	 *            the key usage extension allows all.
	 * @param useIdLabel true to find a key's certificates by the key's CKA_ID, false by its label
	 * @throws CertAndKeyFilterException if the key store cannot be read
	 */
	public CertRef[] filterPKCS11(CertSelector filter, int keyUsage, boolean useIdLabel) throws CertAndKeyFilterException
	{
		synchronized (read)
		{
			if (!filterRead)
			{
				read.clear();
				readKeys(useIdLabel);
				filterRead = true;
			}
			List<CertRef> result = new ArrayList<CertRef>();
			for (int i = 0; i < read.size(); i++)
			{
				CertRef ref = read.get(i);
				X509CertificateImpl leaf = ref.getCertChain()[0];
				if (filter.match(leaf) && allows(leaf.getKeyUsage(), keyUsage))
				{
					result.add(ref);
				}
			}
			return result.toArray(new CertRef[result.size()]);
		}
	}

	private static boolean allows(boolean[] usages, int keyUsage)
	{
		if (usages == null)
		{
			return true;
		}
		for (int bit = 0; bit < 32; bit++)
		{
			if ((keyUsage & (1 << bit)) != 0 && (bit >= usages.length || !usages[bit]))
			{
				return false;
			}
		}
		return true;
	}

	private void readKeys(boolean useIdLabel) throws CertAndKeyFilterException
	{
		try
		{
			for (Enumeration<String> aliases = keyStore.engineAliases(); aliases.hasMoreElements();)
			{
				String alias = aliases.nextElement();
				if (!keyStore.engineIsKeyEntry(alias))
				{
					continue;
				}
				Key key = keyStore.engineGetKey(alias, null);
				Certificate[] chain;
				if (useIdLabel)
				{
					chain = keyStore.engineGetCertificateChain(alias);
				}
				else
				{
					// the certificate with the key's label: the key's alias names it once its type
					// is changed
					Certificate cert = keyStore.engineGetCertificate(alias.replaceFirst("type:private", "type:certificate"));
					chain = cert == null ? null : new Certificate[] {cert};
				}
				if (!(key instanceof PrivateKey) || chain == null || chain.length == 0)
				{
					continue;
				}
				X509CertificateImpl[] certChain = new X509CertificateImpl[chain.length];
				for (int i = 0; i < chain.length; i++)
				{
					certChain[i] = new X509CertificateImpl((X509Certificate) chain[i]);
				}
				read.add(new CertRef(certChain, (PrivateKey) key, providerName));
			}
		}
		catch (Exception e)
		{
			throw new CertAndKeyFilterException("The keys and certificates cannot be read: " + e.getMessage(), e);
		}
	}
}
