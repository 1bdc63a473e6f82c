package br.com.jalvalor.pkix.tsp;

import br.com.jalvalor.asn1.ASN1ObjectIdentifier;

/**
 * A TSA policy (TSAPolicyId, RFC 3161 2.4.1): the object identifier of the policy under which
 * a token is made. Two policies are equal when their identifiers are.
 */
public class TSPPolicy
{
	private final String oid;

	/**
	 * @param oid the policy's identifier in dotted form.
	 */
	public TSPPolicy(String oid)
	{
		this.oid = oid;
	}

	public TSPPolicy(ASN1ObjectIdentifier oid)
	{
		this(oid.toString());
	}

	public boolean equals(Object obj)
	{
		return (obj instanceof TSPPolicy) && oid.equals(((TSPPolicy) obj).oid);
	}

	public int hashCode()
	{
		return oid.hashCode();
	}

	public String toString()
	{
		return oid;
	}
}
