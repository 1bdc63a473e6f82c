/*
 * Declares the object identifiers and one integer bound used by the enrollment message types in
 * this package, as shared static constants. The identifiers form a tree. ID_PKIX is built from a
 * decoded string. ID_CMC, ID_CCT and ID_ALG_NOSIGNATURE extend it with a further decoded string,
 * and most of the others extend ID_CMC or ID_CCT in turn. Java initializes these fields in
 * declaration order and rejects a simple-name forward reference, so a parent must stay declared
 * above every constant built from it.
 */
package br.com.jalvalor.pkix.ems.asn1;

import strings.StringDecoder;

import br.com.jalvalor.asn1.ASN1Integer;
import br.com.jalvalor.asn1.ASN1ObjectIdentifier;

public class EnrollmentMessageSyntaxConstants {
    /**
     * Root of the tree; the constants below reach it either directly or through ID_CMC or ID_CCT.
     */
    public static final ASN1ObjectIdentifier ID_PKIX = new ASN1ObjectIdentifier(StringDecoder.decode(5471));

    /**
     * Parent of every ID_CMC_* constant in this class.
     */
    public static final ASN1ObjectIdentifier ID_CMC = new ASN1ObjectIdentifier(ID_PKIX, StringDecoder.decode(5567));

    public static final ASN1ObjectIdentifier ID_CMC_CONFIRMCERTACCEPTANCE = new ASN1ObjectIdentifier(ID_CMC, StringDecoder.decode(8432));

    public static final ASN1ObjectIdentifier ID_CMC_SENDERNONCE = new ASN1ObjectIdentifier(ID_CMC, StringDecoder.decode(5522));

    public static final ASN1ObjectIdentifier ID_CMC_REVOKEREQUEST = new ASN1ObjectIdentifier(ID_CMC, StringDecoder.decode(8447));

    public static final ASN1ObjectIdentifier ID_CMC_GETCRL = new ASN1ObjectIdentifier(ID_CMC, StringDecoder.decode(8435));

    /**
     * Parent of ID_CCT_PKIDATA and ID_CCT_PKIRESPONSE.
     */
    public static final ASN1ObjectIdentifier ID_CCT = new ASN1ObjectIdentifier(ID_PKIX, StringDecoder.decode(5513));

    public static final ASN1ObjectIdentifier ID_CCT_PKIDATA = new ASN1ObjectIdentifier(ID_CCT, StringDecoder.decode(5511));

    public static final ASN1ObjectIdentifier ID_CMC_LRAPOPWITNESS = new ASN1ObjectIdentifier(ID_CMC, StringDecoder.decode(5519));

    public static final ASN1ObjectIdentifier ID_CCT_PKIRESPONSE = new ASN1ObjectIdentifier(ID_CCT, StringDecoder.decode(5524));

    public static final ASN1ObjectIdentifier ID_CMC_QUERYPENDING = new ASN1ObjectIdentifier(ID_CMC, StringDecoder.decode(8429));

    public static final ASN1ObjectIdentifier ID_CMC_REGINFO = new ASN1ObjectIdentifier(ID_CMC, StringDecoder.decode(8473));

    public static final ASN1ObjectIdentifier ID_CMC_ENCRYPTEDPOP = new ASN1ObjectIdentifier(ID_CMC, StringDecoder.decode(8427));

    /**
     * 4294967295 equals 2^32 - 1, the largest value that fits in 32 unsigned bits; it is written
     * as a long because it exceeds Integer.MAX_VALUE.
     */
    public static final ASN1Integer BODYIDMAX = new ASN1Integer(4294967295L);

    public static final ASN1ObjectIdentifier ID_CMC_ADDEXTENSIONS = new ASN1ObjectIdentifier(ID_CMC, StringDecoder.decode(5572));

    public static final ASN1ObjectIdentifier ID_CMC_CMCSTATUSINFO = new ASN1ObjectIdentifier(ID_CMC, StringDecoder.decode(5509));

    /**
     * Built under ID_PKIX directly rather than under ID_CMC or ID_CCT.
     */
    public static final ASN1ObjectIdentifier ID_ALG_NOSIGNATURE = new ASN1ObjectIdentifier(ID_PKIX, StringDecoder.decode(210944));

    public static final ASN1ObjectIdentifier ID_CMC_POPLINKWITNESS = new ASN1ObjectIdentifier(ID_CMC, StringDecoder.decode(8482));

    public static final ASN1ObjectIdentifier ID_CMC_IDENTITYPROOF = new ASN1ObjectIdentifier(ID_CMC, StringDecoder.decode(5524));

    public static final ASN1ObjectIdentifier ID_CMC_RESPONSEINFO = new ASN1ObjectIdentifier(ID_CMC, StringDecoder.decode(8470));

    public static final ASN1ObjectIdentifier ID_CMC_IDENTIFICATION = new ASN1ObjectIdentifier(ID_CMC, StringDecoder.decode(5511));

    public static final ASN1ObjectIdentifier ID_CMC_DATARETURN = new ASN1ObjectIdentifier(ID_CMC, StringDecoder.decode(5565));

    public static final ASN1ObjectIdentifier ID_CMC_POPLINKRANDOM = new ASN1ObjectIdentifier(ID_CMC, StringDecoder.decode(-29548));

    /**
     * Built with the single-argument constructor, so it does not extend ID_PKIX or any other
     * constant here.
     */
    public static final ASN1ObjectIdentifier ID_EXTENSIONREQ = new ASN1ObjectIdentifier(StringDecoder.decode(210948));

    public static final ASN1ObjectIdentifier ID_CMC_DECRYPTEDPOP = new ASN1ObjectIdentifier(ID_CMC, StringDecoder.decode(5535));

    public static final ASN1ObjectIdentifier ID_CMC_RECIPIENTNONCE = new ASN1ObjectIdentifier(ID_CMC, StringDecoder.decode(5567));

    public static final ASN1ObjectIdentifier ID_CMC_TRANSACTIONID = new ASN1ObjectIdentifier(ID_CMC, StringDecoder.decode(5488));

    public static final ASN1ObjectIdentifier ID_CMC_GETCERT = new ASN1ObjectIdentifier(ID_CMC, StringDecoder.decode(8459));
}
