package br.com.jalvalor.pkix.attrcert2;

import br.com.jalvalor.asn1.ASN1Any;
import br.com.jalvalor.asn1.ASN1SequenceOf;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Tag;
import br.com.jalvalor.asn1.TagMap;
import br.com.jalvalor.pkix.PKIXCertificate;
import br.com.jalvalor.pkix.attrcert2.asn1.AttributeCertificate;
import br.com.jalvalor.pkix.x509.X509CertificateImpl;
import br.com.jalvalor.pkix.x509.X509Exception;
import br.com.jalvalor.pkix.x509.X509Principal;
import br.com.jalvalor.pkix.x509.imp.asn1.GeneralName;
import br.com.jalvalor.pkix.x509.imp.asn1.GeneralNames;

import java.security.GeneralSecurityException;
import java.security.Signature;
import java.security.SignatureException;

/**
 * An attribute certificate (RFC 5755): a set of attributes bound to a holder, signed by an
 * attribute authority. Its issuer is the first directory name of the AttCertIssuer.
 */
public class PKIXAttributeCertificate implements PKIXCertificate
{
	/**
	 * AttCertIssuer ::= CHOICE { v1Form GeneralNames, v2Form [0] V2Form }
	 */
	private static final Tag V2FORM_TAG = new Tag(Tag.CONTEXT_SPECIFIC_CLASS, 0);

	/**
	 * Position of issuer in AttributeCertificateInfo: version, holder, issuer.
	 */
	private static final int ISSUER_INDEX = 2;

	private AttributeCertificate certificate;

	private X509Principal issuer;

	public PKIXAttributeCertificate(AttributeCertificate certificate) throws DecodingException, X509Exception
	{
		this.certificate = certificate;
		this.issuer = readIssuer(certificate);
	}

	/**
	 * Reads the DER encoding of an AttributeCertificate.
	 */
	public PKIXAttributeCertificate(byte[] encoded) throws DecodingException, X509Exception
	{
		this(decode(encoded));
	}

	private static AttributeCertificate decode(byte[] encoded) throws DecodingException
	{
		AttributeCertificate value = new AttributeCertificate();
		value.decode(encoded);
		return value;
	}

	/**
	 * A SEQUENCE whose components are kept as their encodings.
	 */
	private static ASN1SequenceOf newAnySequence()
	{
		TagMap map = new TagMap();
		new ASN1Any()._fillTagMap(map);
		return new ASN1SequenceOf(map);
	}

	/**
	 * Takes the issuer's GeneralNames (v1Form, or issuerName of v2Form) and returns its first
	 * directoryName, or null when it has none.
	 */
	private static X509Principal readIssuer(AttributeCertificate certificate) throws DecodingException, X509Exception
	{
		ASN1SequenceOf info = newAnySequence();
		certificate.getAcinfo().copyContent(info);
		if (info.size() <= ISSUER_INDEX)
		{
			throw new DecodingException("AttributeCertificateInfo has no issuer", 0);
		}
		ASN1Any issuerField = (ASN1Any) info.get_Object(ISSUER_INDEX);
		ASN1Any names = issuerField;
		byte[] bytes = issuerField.getByteArray();
		if (bytes.length > 0 && bytes[0] == (byte) 0xA0)
		{
			// v2Form: its first component, when a SEQUENCE, is issuerName.
			ASN1SequenceOf v2Form = newAnySequence();
			v2Form.decode(new Decoder(bytes, 0, bytes.length), false, V2FORM_TAG);
			if (v2Form.size() == 0)
			{
				return null;
			}
			names = (ASN1Any) v2Form.get_Object(0);
			byte[] first = names.getByteArray();
			if (first.length == 0 || first[0] != 0x30)
			{
				return null;
			}
		}
		GeneralNames generalNames = new GeneralNames();
		names.copyContent(generalNames);
		for (int i = 0; i < generalNames.size(); i++)
		{
			GeneralName name = generalNames.get(i);
			if (name.which() == GeneralName.DIRECTORY_NAME_INDEX)
			{
				return new X509Principal(name.getDirectoryName());
			}
		}
		return null;
	}

	/**
	 * The first directory name of the issuer, or null when the issuer has none.
	 */
	public X509Principal getIssuer()
	{
		return issuer;
	}

	/**
	 * Checks the signature over acinfo with the issuer certificate's public key.
	 *
	 * @param issuerCertificate certificate of the attribute authority
	 * @param provider name of the JCA provider of the signature algorithm; null for any
	 * @throws SignatureException when the signature does not match
	 */
	public void verify(X509CertificateImpl issuerCertificate, String provider) throws GeneralSecurityException
	{
		String algorithm = certificate.getSignatureAlgorithm().getAlgorithm().toString();
		Signature signature = provider == null
			? Signature.getInstance(algorithm)
			: Signature.getInstance(algorithm, provider);
		signature.initVerify(issuerCertificate.getPublicKey());
		signature.update(certificate.getAcinfo().getByteArray());
		if (!signature.verify(certificate.getSignatureValue().getByteArray()))
		{
			throw new SignatureException("The attribute certificate signature does not match the issuer's key");
		}
	}

	public String toString()
	{
		return "PKIXAttributeCertificate { issuer: " + issuer + " }";
	}
}
