/*
 * Gathers object identifiers as shared static constants, each built from a string returned by
 * StringDecoder.decode for a numeric key. A few are top-level, ID_IT is built relative to ID_PKIX,
 * and most of the rest are built relative to ID_IT through the two-argument constructor. Because
 * Java runs static initialisers in textual order, a parent constant must be declared above any
 * constant built from it.
 */
package br.com.jalvalor.pkix.cmp.asn1;

import strings.StringDecoder;

import br.com.jalvalor.asn1.ASN1ObjectIdentifier;

public class PKIXCMPConstants {

	public static final ASN1ObjectIdentifier ID_DHBASEDMAC = new ASN1ObjectIdentifier(
			StringDecoder.decode(169405));
	public static final ASN1ObjectIdentifier ID_PKIX = new ASN1ObjectIdentifier(
			StringDecoder.decode(5471));
	/**
	 * Built from ID_PKIX, which is initialised first because it is declared above; moving this
	 * line higher would pass a null parent.
	 */
	public static final ASN1ObjectIdentifier ID_IT = new ASN1ObjectIdentifier(ID_PKIX,
			StringDecoder.decode(5565));
	/**
	 * This and the following ID_IT_* constants depend on ID_IT already being set, which the
	 * declaration order guarantees.
	 */
	public static final ASN1ObjectIdentifier ID_IT_ENCKEYPAIRTYPES = new ASN1ObjectIdentifier(
			ID_IT, StringDecoder.decode(5524));
	public static final ASN1ObjectIdentifier ID_IT_CAKEYUPDATEINFO = new ASN1ObjectIdentifier(
			ID_IT, StringDecoder.decode(5488));
	public static final ASN1ObjectIdentifier ID_IT_UNSUPPORTEDOIDS = new ASN1ObjectIdentifier(
			ID_IT, StringDecoder.decode(5567));
	/**
	 * Built from a full string on its own, like ID_DHBASEDMAC, rather than relative to another
	 * constant.
	 */
	public static final ASN1ObjectIdentifier ID_PASSWORDBASEDMAC = new ASN1ObjectIdentifier(
			StringDecoder.decode(169428));
	public static final ASN1ObjectIdentifier ID_IT_KEYPAIRPARAMREP = new ASN1ObjectIdentifier(
			ID_IT, StringDecoder.decode(5519));
	public static final ASN1ObjectIdentifier ID_IT_CURRENTCRL = new ASN1ObjectIdentifier(
			ID_IT, StringDecoder.decode(5522));
	public static final ASN1ObjectIdentifier ID_IT_CAPROTENCCERT = new ASN1ObjectIdentifier(
			ID_IT, StringDecoder.decode(5509));
	public static final ASN1ObjectIdentifier ID_IT_KEYPAIRPARAMREQ = new ASN1ObjectIdentifier(
			ID_IT, StringDecoder.decode(5535));
	public static final ASN1ObjectIdentifier ID_IT_CONFIRMWAITTIME = new ASN1ObjectIdentifier(
			ID_IT, StringDecoder.decode(8479));
	public static final ASN1ObjectIdentifier ID_IT_SUPPLANGTAGS = new ASN1ObjectIdentifier(
			ID_IT, StringDecoder.decode(8435));
	public static final ASN1ObjectIdentifier ID_IT_ORIGPKIMESSAGE = new ASN1ObjectIdentifier(
			ID_IT, StringDecoder.decode(8459));
	public static final ASN1ObjectIdentifier ID_IT_REVPASSPHRASE = new ASN1ObjectIdentifier(
			ID_IT, StringDecoder.decode(5513));
	public static final ASN1ObjectIdentifier ID_IT_IMPLICITCONFIRM = new ASN1ObjectIdentifier(
			ID_IT, StringDecoder.decode(-29545));
	public static final ASN1ObjectIdentifier ID_IT_SIGNKEYPAIRTYPES = new ASN1ObjectIdentifier(
			ID_IT, StringDecoder.decode(5511));
	public static final ASN1ObjectIdentifier ID_IT_PREFERREDSYMMALG = new ASN1ObjectIdentifier(
			ID_IT, StringDecoder.decode(5565));
}
