package br.com.jalvalor.pkcs.pkcs1.asn1;

import br.com.jalvalor.asn1.VisitorException;

/**
 * Implements the visitor design pattern for the PKCS#1 types.
 */
public interface PKCS1Visitor {
	/**
	 * @param _key the two-integer private key to visit
	 * @throws VisitorException may be thrown upon an error located inside the visited object
	 */
	public void visit(ASN1RSAPrivateKey _key) throws VisitorException;
	/**
	 * @param _key the CRT private key to visit
	 * @throws VisitorException may be thrown upon an error located inside the visited object
	 */
	public void visit(ASN1RSAPrivateCRTKey _key) throws VisitorException;
}
