package br.com.jalvalor.sdk.certificate;

import br.com.jalvalor.pkix.PKIXCertificate;
import br.com.jalvalor.pkix.ocsp.BasicOCSPResponse;
import br.com.jalvalor.pkix.ocsp.OCSPResponse;
import br.com.jalvalor.pkix.x509.X509CRLImpl;
import br.com.jalvalor.pkix.x509.X509CertificateImpl;
import br.com.jalvalor.pkix.x509.extns.X509AuthorityInfoAccessSyntaxExtension;
import br.com.jalvalor.pkix.x509.imp.X509GeneralName;
import br.com.jalvalor.pkix.x509.imp.X509URIName;
import br.com.jalvalor.sdk.certificate.exceptions.CertificateVerifierException;
import br.com.jalvalor.sdk.certificate.exceptions.RevocationCheckException;
import br.com.jalvalor.sdk.certificate.exceptions.RevocationException;
import br.com.jalvalor.sdk.crl.CRLManager;
import br.com.jalvalor.sdk.crl.cache.CRLCacheInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Checks that a certificate was not revoked at the status's base date. With OCSP asked for, it
 * first queries the responders named in the certificate's authority information access (RFC 2560);
 * when none gives a good or revoked answer, it reads the CRLs of the certificate's distribution
 * points through the CRLManager. A revoked certificate records a RevocationException; a check that
 * cannot be made records a RevocationCheckException. A self-signed certificate is not checked.
 */
public class RevocationStateVerifier implements ICertificateVerifier {

	private static final String OCSP_ACCESS_METHOD = "1.3.6.1.5.5.7.48.1";

	/** The content of the OBJECT IDENTIFIER id-pkix-ocsp-basic, 1.3.6.1.5.5.7.48.1.1. */
	private static final byte[] OCSP_BASIC_RESPONSE = { 0x2B, 0x06, 0x01, 0x05, 0x05, 0x07, 0x30, 0x01, 0x01 };

	private static final String OCSP_SIGNING_USAGE = "1.3.6.1.5.5.7.3.9";

	private static final int OCSP_TIMEOUT = 30000;

	private CRLManager crlManager;

	private CertificatePath certificatePath;

	private boolean checkOCSP;

	private String ocspRequestHash = "SHA-1";

	/**
	 * @param crlManager gives the CRLs; null leaves only OCSP
	 * @param certificatePath finds a certificate's issuer when the status does not hold it
	 * @param checkOCSP query OCSP responders before the CRLs
	 */
	public RevocationStateVerifier(CRLManager crlManager, CertificatePath certificatePath, boolean checkOCSP) {
		this.crlManager = crlManager;
		this.certificatePath = certificatePath;
		this.checkOCSP = checkOCSP;
	}

	/**
	 * @param ocspRequestHash the digest of the OCSP request's certificate id: SHA-1, SHA-256,
	 *            SHA-384 or SHA-512
	 */
	public void setOcspRequestHash(String ocspRequestHash) {
		this.ocspRequestHash = ocspRequestHash;
	}

	@Override
	public void verify(CertificateStatus certificateStatus) {
		PKIXCertificate p = certificateStatus.getPKIXCertificate();
		if (!(p instanceof X509CertificateImpl) || certificateStatus.isSelfSigned()) {
			return;
		}
		X509CertificateImpl cert = (X509CertificateImpl) p;
		X509CertificateImpl issuer = findIssuer(certificateStatus, cert);
		if (issuer == null) {
			certificateStatus.addException(new RevocationCheckException("The issuer of " + cert.getSubject()
					+ " is unknown, so its revocation cannot be checked", false));
			return;
		}
		Date baseDate = certificateStatus.getBaseDate() != null ? certificateStatus.getBaseDate() : new Date();
		if (checkOCSP && checkOcsp(certificateStatus, cert, issuer, baseDate)) {
			return;
		}
		checkCrl(certificateStatus, cert, issuer, baseDate);
	}

	private X509CertificateImpl findIssuer(CertificateStatus certificateStatus, X509CertificateImpl cert) {
		if (certificateStatus.getIssuer() == null && certificatePath != null) {
			CertificateStatus[] path = certificatePath.getCertificationPath(cert, null);
			if (path.length > 1) {
				certificateStatus.setIssuer(path[1].getCertificate());
			}
		}
		return certificateStatus.getIssuer();
	}

	private void checkCrl(CertificateStatus certificateStatus, X509CertificateImpl cert, X509CertificateImpl issuer, Date baseDate) {
		CRLCacheInfo[] infos = crlManager != null ? crlManager.getCRL(cert, issuer) : null;
		if (infos == null) {
			certificateStatus.addException(new RevocationCheckException("No CRL could be had for " + cert.getSubject(), false));
			return;
		}
		Date now = new Date();
		for (int i = 0; i < infos.length; i++) {
			X509CRLImpl crl = infos[i].getCRLPointInfo().getCrl();
			certificateStatus.addCrlInfo(crl);
			CertificateVerifierException[] problems = infos[i].getExceptions();
			for (int e = 0; e < problems.length; e++) {
				certificateStatus.addException(problems[e]);
			}
			Date revoked = infos[i].getRevocationDate(cert);
			if (revoked != null && !revoked.after(baseDate)) {
				certificateStatus.addException(new RevocationException("The certificate " + cert.getSubject()
						+ " was revoked on " + revoked));
			}
			Date nextUpdate = infos[i].getNextUpdate();
			if (nextUpdate != null && nextUpdate.before(now)) {
				certificateStatus.addException(new RevocationCheckException("The CRL of " + crl.getIssuerDN()
						+ " expired on " + nextUpdate, true));
			}
		}
	}

	/**
	 * @return true when a responder said good or revoked; false when OCSP gave no answer, and the
	 *         CRLs are to be read
	 */
	private boolean checkOcsp(CertificateStatus certificateStatus, X509CertificateImpl cert, X509CertificateImpl issuer, Date baseDate) {
		Object aia = cert.getExtensions().getExtension(X509AuthorityInfoAccessSyntaxExtension.OID);
		if (!(aia instanceof X509AuthorityInfoAccessSyntaxExtension)) {
			return false;
		}
		X509GeneralName[] locations = ((X509AuthorityInfoAccessSyntaxExtension) aia).getLocations(OCSP_ACCESS_METHOD);
		for (int i = 0; i < locations.length; i++) {
			if (!(locations[i] instanceof X509URIName)) {
				continue;
			}
			try {
				byte[] certId = certId(cert, issuer);
				byte[] request = der(0x30, der(0x30, der(0x30, der(0x30, certId))));
				byte[] basic = basicResponse(post(new URL(((X509URIName) locations[i]).getText()), request));
				Date revoked = singleStatus(basic, certId, issuer);
				certificateStatus.setBasicOCSPResponse(new BasicOCSPResponse(basic));
				certificateStatus.setOcspInfo(new OCSPResponse());
				if (revoked != null && !revoked.after(baseDate)) {
					certificateStatus.addException(new RevocationException("The certificate " + cert.getSubject()
							+ " was revoked on " + revoked));
				}
				return true;
			} catch (Exception e) {
				// This responder gave no usable answer: try the next one, then the CRLs.
			}
		}
		return false;
	}

	/**
	 * CertID ::= SEQUENCE { hashAlgorithm, issuerNameHash, issuerKeyHash, serialNumber }
	 */
	private byte[] certId(X509CertificateImpl cert, X509CertificateImpl issuer) throws Exception {
		String name = ocspRequestHash.toUpperCase().replaceAll("-", "");
		byte[] oid;
		if (name.equals("SHA1")) {
			oid = new byte[] { 0x2B, 0x0E, 0x03, 0x02, 0x1A };
		} else if (name.equals("SHA256") || name.equals("SHA384") || name.equals("SHA512")) {
			int arc = name.equals("SHA256") ? 1 : name.equals("SHA384") ? 2 : 3;
			oid = new byte[] { 0x60, (byte) 0x86, 0x48, 0x01, 0x65, 0x03, 0x04, 0x02, (byte) arc };
		} else {
			throw new IllegalArgumentException("No OCSP hash algorithm " + ocspRequestHash);
		}
		MessageDigest digest = MessageDigest.getInstance("SHA-" + name.substring(3));
		byte[] nameHash = digest.digest(issuer.getSubjectX500Principal().getEncoded());
		// SubjectPublicKeyInfo ::= SEQUENCE { algorithm, subjectPublicKey BIT STRING }: the key
		// hash covers the bit string's value without its unused-bits byte.
		byte[] spki = issuer.getPublicKey().getEncoded();
		int[] info = header(spki, 0);
		int[] bits = header(spki, header(spki, info[1])[2]);
		byte[] keyHash = digest.digest(Arrays.copyOfRange(spki, bits[1] + 1, bits[2]));
		return der(0x30, der(0x30, der(0x06, oid), new byte[] { 0x05, 0x00 }), der(0x04, nameHash),
				der(0x04, keyHash), der(0x02, cert.getSerialNumber().toByteArray()));
	}

	private static byte[] post(URL url, byte[] request) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		connection.setConnectTimeout(OCSP_TIMEOUT);
		connection.setReadTimeout(OCSP_TIMEOUT);
		connection.setDoOutput(true);
		connection.setRequestMethod("POST");
		connection.setRequestProperty("Content-Type", "application/ocsp-request");
		OutputStream out = connection.getOutputStream();
		try {
			out.write(request);
		} finally {
			out.close();
		}
		InputStream in = connection.getInputStream();
		try {
			ByteArrayOutputStream response = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) >= 0) {
				response.write(buffer, 0, n);
			}
			return response.toByteArray();
		} finally {
			in.close();
		}
	}

	/**
	 * OCSPResponse ::= SEQUENCE { responseStatus ENUMERATED, responseBytes [0] EXPLICIT SEQUENCE {
	 * responseType OBJECT IDENTIFIER, response OCTET STRING } }
	 *
	 * @return the BasicOCSPResponse of a successful response
	 */
	private static byte[] basicResponse(byte[] response) throws Exception {
		int[] outer = header(response, 0);
		int[] status = header(response, outer[1]);
		if (status[0] != 0x0A || status[2] - status[1] != 1 || response[status[1]] != 0) {
			throw new IllegalStateException("The OCSP responder did not answer successfully");
		}
		int[] bytes = header(response, header(response, status[2])[1]);
		int[] type = header(response, bytes[1]);
		if (type[0] != 0x06 || !Arrays.equals(Arrays.copyOfRange(response, type[1], type[2]), OCSP_BASIC_RESPONSE)) {
			throw new IllegalStateException("Not a basic OCSP response");
		}
		int[] octets = header(response, type[2]);
		return Arrays.copyOfRange(response, octets[1], octets[2]);
	}

	/**
	 * Checks the basic response's signature (by the issuer, or by a responder certificate that the
	 * issuer signed for OCSP signing) and finds the answer for the certificate id.
	 *
	 * @return null when the certificate is good, its revocation date when revoked
	 * @throws Exception when the signature does not verify, or there is no good or revoked answer
	 */
	private static Date singleStatus(byte[] basic, byte[] certId, X509CertificateImpl issuer) throws Exception {
		int[] outer = header(basic, 0);
		int[] tbs = header(basic, outer[1]);
		int[] algorithm = header(basic, tbs[2]);
		int[] signature = header(basic, algorithm[2]);
		String signatureOid = oidText(basic, header(basic, algorithm[1]));
		byte[] signed = Arrays.copyOfRange(basic, outer[1], tbs[2]);
		byte[] value = Arrays.copyOfRange(basic, signature[1] + 1, signature[2]);
		if (!verifies(signatureOid, issuer.getPublicKey(), signed, value)) {
			boolean verified = false;
			if (signature[2] < outer[2]) {
				// certs [0] EXPLICIT SEQUENCE OF Certificate
				int[] certs = header(basic, header(basic, signature[2])[1]);
				CertificateFactory factory = CertificateFactory.getInstance("X.509");
				for (int c = certs[1]; c < certs[2] && !verified;) {
					int[] element = header(basic, c);
					X509Certificate responder = (X509Certificate) factory.generateCertificate(
							new ByteArrayInputStream(basic, c, element[2] - c));
					c = element[2];
					List usages = responder.getExtendedKeyUsage();
					try {
						responder.checkValidity();
						responder.verify(issuer.getPublicKey());
					} catch (Exception e) {
						continue;
					}
					verified = usages != null && usages.contains(OCSP_SIGNING_USAGE)
							&& verifies(signatureOid, responder.getPublicKey(), signed, value);
				}
			}
			if (!verified) {
				throw new IllegalStateException("The OCSP response's signature does not verify");
			}
		}
		// ResponseData ::= SEQUENCE { version [0] OPTIONAL, responderID, producedAt, responses, ... }
		int position = tbs[1];
		if ((basic[position] & 0xFF) == 0xA0) {
			position = header(basic, position)[2];
		}
		position = header(basic, header(basic, position)[2])[2];
		int[] responses = header(basic, position);
		byte[] wanted = Arrays.copyOfRange(certId, header(certId, header(certId, 0)[1])[2], certId.length);
		for (int r = responses[1]; r < responses[2];) {
			int[] single = header(basic, r);
			r = single[2];
			int[] id = header(basic, single[1]);
			byte[] answered = Arrays.copyOfRange(basic, header(basic, id[1])[2], id[2]);
			if (!Arrays.equals(answered, wanted)) {
				continue;
			}
			int[] status = header(basic, id[2]);
			int[] thisUpdate = header(basic, status[2]);
			if (thisUpdate[2] < single[2] && (basic[thisUpdate[2]] & 0xFF) == 0xA0
					&& generalizedTime(basic, header(basic, thisUpdate[2])[1]).before(new Date())) {
				throw new IllegalStateException("The OCSP response is no longer current");
			}
			if (status[0] == 0x80) {
				return null;
			}
			if (status[0] == 0xA1) {
				return generalizedTime(basic, status[1]);
			}
		}
		throw new IllegalStateException("The OCSP responder does not know the certificate");
	}

	/** The GeneralizedTime element at pos, read to the second. */
	private static Date generalizedTime(byte[] b, int pos) throws Exception {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return format.parse(new String(b, header(b, pos)[1], 14, "US-ASCII"));
	}

	private static boolean verifies(String algorithm, PublicKey key, byte[] signed, byte[] value) {
		try {
			Signature signature = Signature.getInstance(algorithm);
			signature.initVerify(key);
			signature.update(signed);
			return signature.verify(value);
		} catch (Exception e) {
			return false;
		}
	}

	private static String oidText(byte[] b, int[] element) {
		StringBuffer text = new StringBuffer();
		long arc = 0;
		for (int i = element[1]; i < element[2]; i++) {
			arc = (arc << 7) | (b[i] & 0x7F);
			if ((b[i] & 0x80) == 0) {
				if (text.length() == 0) {
					int first = (int) Math.min(arc / 40, 2);
					text.append(first).append('.').append(arc - 40 * first);
				} else {
					text.append('.').append(arc);
				}
				arc = 0;
			}
		}
		return text.toString();
	}

	/** A DER element of the tag whose content is the parts one after another. */
	private static byte[] der(int tag, byte[]... parts) {
		ByteArrayOutputStream content = new ByteArrayOutputStream();
		for (int i = 0; i < parts.length; i++) {
			content.write(parts[i], 0, parts[i].length);
		}
		int length = content.size();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(tag);
		if (length < 0x80) {
			out.write(length);
		} else {
			int count = length < 0x100 ? 1 : length < 0x10000 ? 2 : 3;
			out.write(0x80 | count);
			for (int i = count - 1; i >= 0; i--) {
				out.write(length >> (8 * i));
			}
		}
		out.write(content.toByteArray(), 0, length);
		return out.toByteArray();
	}

	/**
	 * Reads a DER element header (one-byte tag, definite length).
	 *
	 * @return the tag, the start of the content and the end of the element
	 */
	private static int[] header(byte[] b, int pos) {
		int tag = b[pos++] & 0xFF;
		int length = b[pos++] & 0xFF;
		if (length > 0x80) {
			int count = length & 0x7F;
			length = 0;
			for (int i = 0; i < count; i++) {
				length = (length << 8) | (b[pos++] & 0xFF);
			}
		}
		if (length < 0 || pos + length > b.length) {
			throw new IllegalArgumentException("Bad DER length");
		}
		return new int[] { tag, pos, pos + length };
	}
}
