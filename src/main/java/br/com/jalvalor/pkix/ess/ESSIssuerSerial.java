package br.com.jalvalor.pkix.ess;

import br.com.jalvalor.pkix.ess.asn1.IssuerSerial;
import br.com.jalvalor.pkix.x509.X509Exception;
import br.com.jalvalor.pkix.x509.imp.X509GeneralNameList;

import java.math.BigInteger;

/**
 * The issuer names and serial number that an ESS certificate identifier may carry, the value
 * form of ess.asn1.IssuerSerial.
 */
public class ESSIssuerSerial
{
	private X509GeneralNameList issuer;
	private BigInteger serialNumber;

	public ESSIssuerSerial(X509GeneralNameList issuer, BigInteger serialNumber)
	{
		this.issuer = issuer;
		this.serialNumber = serialNumber;
	}

	public ESSIssuerSerial(IssuerSerial value) throws X509Exception
	{
		this(new X509GeneralNameList(value.getIssuer()), value.getSerialNumber().getValue());
	}

	public X509GeneralNameList getIssuer()
	{
		return issuer;
	}

	public BigInteger getSerialNumber()
	{
		return serialNumber;
	}
}
