package br.com.jalvalor.sdk.certificate;

import br.com.jalvalor.pkix.x509.X509CertificateImpl;
import br.com.jalvalor.pkix.x509.icpbrasil.ICPBrasilOtherName;
import br.com.jalvalor.pkix.x509.icpbrasil.ICPBrasil_2_16_76_1_3_10_OtherName;
import br.com.jalvalor.pkix.x509.icpbrasil.ICPBrasil_2_16_76_1_3_2_OtherName;
import br.com.jalvalor.pkix.x509.icpbrasil.ICPBrasil_2_16_76_1_3_3_OtherName;
import br.com.jalvalor.pkix.x509.icpbrasil.ICPBrasil_2_16_76_1_3_4_OtherName;
import br.com.jalvalor.pkix.x509.icpbrasil.ICPBrasil_2_16_76_1_3_8_OtherName;

import java.lang.reflect.InvocationTargetException;
import java.security.cert.CertificateParsingException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The ICP-Brasil data of a certificate, read from the otherName entries of its subject
 * alternative name. getICPBrasilInformations decodes the entries with the registered otherName
 * classes and returns an ESatInformation for a SAT equipment certificate (otherName
 * 2.16.76.1.3.10), an EquipmentInformations when any of the company and responsible-person
 * otherNames (2.16.76.1.3.2, .3, .4, .8) is present, and null otherwise.
 */
public abstract class ICPBrasilInformations {

	/** The otherName decoder classes by dotted type-id. */
	private static final Map otherNameClasses = new LinkedHashMap();

	protected ICPBrasilInformations() {
	}

	/**
	 * Registers the decoders of the ICP-Brasil otherNames. Registering again changes nothing.
	 */
	public static void registerOtherNames() {
		synchronized (otherNameClasses) {
			otherNameClasses.put(ICPBrasil_2_16_76_1_3_2_OtherName.OID, ICPBrasil_2_16_76_1_3_2_OtherName.class);
			otherNameClasses.put(ICPBrasil_2_16_76_1_3_3_OtherName.OID, ICPBrasil_2_16_76_1_3_3_OtherName.class);
			otherNameClasses.put(ICPBrasil_2_16_76_1_3_4_OtherName.OID, ICPBrasil_2_16_76_1_3_4_OtherName.class);
			otherNameClasses.put(ICPBrasil_2_16_76_1_3_8_OtherName.OID, ICPBrasil_2_16_76_1_3_8_OtherName.class);
			otherNameClasses.put(ICPBrasil_2_16_76_1_3_10_OtherName.OID, ICPBrasil_2_16_76_1_3_10_OtherName.class);
		}
	}

	/**
	 * Reads the ICP-Brasil data of a certificate.
	 *
	 * @param certificate the certificate
	 * @return the data, or null when the certificate holds no ICP-Brasil otherName this class
	 *         knows, or its subject alternative name cannot be read
	 */
	public static ICPBrasilInformations getICPBrasilInformations(X509CertificateImpl certificate) {
		Map names = readOtherNames(certificate);
		if (names == null) {
			return null;
		}
		ICPBrasil_2_16_76_1_3_2_OtherName responsible = (ICPBrasil_2_16_76_1_3_2_OtherName) names.get(ICPBrasil_2_16_76_1_3_2_OtherName.OID);
		ICPBrasil_2_16_76_1_3_3_OtherName cnpj = (ICPBrasil_2_16_76_1_3_3_OtherName) names.get(ICPBrasil_2_16_76_1_3_3_OtherName.OID);
		ICPBrasil_2_16_76_1_3_4_OtherName cpf = (ICPBrasil_2_16_76_1_3_4_OtherName) names.get(ICPBrasil_2_16_76_1_3_4_OtherName.OID);
		ICPBrasil_2_16_76_1_3_8_OtherName company = (ICPBrasil_2_16_76_1_3_8_OtherName) names.get(ICPBrasil_2_16_76_1_3_8_OtherName.OID);
		ICPBrasil_2_16_76_1_3_10_OtherName equipment = (ICPBrasil_2_16_76_1_3_10_OtherName) names.get(ICPBrasil_2_16_76_1_3_10_OtherName.OID);
		if (equipment != null) {
			return new ESatInformation(cnpj, company, equipment, cpf);
		}
		if (responsible != null || cnpj != null || cpf != null || company != null) {
			return new EquipmentInformations(company, cnpj, responsible, cpf);
		}
		return null;
	}

	/**
	 * @return the decoded otherNames by type-id (an entry that no registered class reads is
	 *         skipped), or null when the subject alternative name cannot be read
	 */
	private static Map readOtherNames(X509CertificateImpl certificate) {
		Collection altNames;
		try {
			altNames = certificate.getSubjectAlternativeNames();
		} catch (CertificateParsingException e) {
			return null;
		}
		Map classes;
		synchronized (otherNameClasses) {
			if (otherNameClasses.isEmpty()) {
				registerOtherNames();
			}
			classes = new HashMap(otherNameClasses);
		}
		Map names = new HashMap();
		if (altNames == null) {
			return names;
		}
		for (Iterator it = altNames.iterator(); it.hasNext();) {
			List entry = (List) it.next();
			// 0 is the otherName alternative; its value is the DER encoding of the otherName.
			if (((Integer) entry.get(0)).intValue() != 0 || !(entry.get(1) instanceof byte[])) {
				continue;
			}
			for (Iterator c = classes.entrySet().iterator(); c.hasNext();) {
				Map.Entry type = (Map.Entry) c.next();
				ICPBrasilOtherName name = decode((Class) type.getValue(), (byte[]) entry.get(1));
				if (name != null) {
					names.put(type.getKey(), name);
					break;
				}
			}
		}
		return names;
	}

	/**
	 * @return the otherName, or null when it is not of the class's type or cannot be decoded
	 */
	private static ICPBrasilOtherName decode(Class type, byte[] encoded) {
		try {
			return (ICPBrasilOtherName) type.getConstructor(new Class[] { byte[].class }).newInstance(new Object[] { encoded });
		} catch (InvocationTargetException e) {
			// A DecodingException (another type-id, a bad field) means not this type. The licence
			// refusal and other unchecked failures are passed on.
			if (e.getCause() instanceof RuntimeException) {
				throw (RuntimeException) e.getCause();
			}
			if (e.getCause() instanceof Error) {
				throw (Error) e.getCause();
			}
			return null;
		} catch (Exception e) {
			return null;
		}
	}
}
