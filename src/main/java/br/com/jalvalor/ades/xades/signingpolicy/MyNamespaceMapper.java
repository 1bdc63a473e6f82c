/*
 * Maps namespace URIs to the prefixes the JAXB marshaller writes. The marshaller calls
 * getPreferredPrefix for each namespace it emits and getPreDeclaredNamespaceUris for the
 * namespaces to declare on the root element. Both methods take their URIs and prefixes from
 * strings produced by StringDecoder.
 */
package br.com.jalvalor.ades.xades.signingpolicy;

import strings.StringDecoder;

import com.sun.xml.bind.marshaller.NamespacePrefixMapper;

public class MyNamespaceMapper extends NamespacePrefixMapper {

	public final static String PA_PREFIX = "pa";

	public final static String PA_URI = "http://www.iti.gov.br/PA#";

	public final static String LPA_PREFIX = "lpa";

	public final static String LPA_URI = "http://www.iti.gov.br/LPA/v2#";

	public final static String XADES_PREFIX = "XAdES";

	/**
	 * Namespace of ETSI XAdES version 1.3.2, the signed-properties schema used with XML
	 * signatures.
	 */
	public final static String XADES_URI = "http://uri.etsi.org/01903/v1.3.2#";

	public final static String DS_PREFIX = "ds";

	/**
	 * Namespace of the W3C XML Signature standard.
	 */
	public final static String DS_URI = "http://www.w3.org/2000/09/xmldsig#";

	/*
	 * Returns a fixed prefix for the known namespace URIs; any other URI keeps
	 * the prefix suggested by the JAXB implementation.
	 */
	public String getPreferredPrefix(String namespaceUri, String suggestion, boolean requirePrefix) {
		// The comparison ignores case. The four checks run in order and the first match wins.
		if (StringDecoder.decode(103916).equalsIgnoreCase(namespaceUri)) {
			return StringDecoder.decode(104011);
		}
		if (StringDecoder.decode(103942).equalsIgnoreCase(namespaceUri)) {
			return StringDecoder.decode(104014);
		}
		if (StringDecoder.decode(103976).equalsIgnoreCase(namespaceUri)) {
			return StringDecoder.decode(104020);
		}
		if (StringDecoder.decode(104023).equalsIgnoreCase(namespaceUri)) {
			return StringDecoder.decode(104053);
		}
		// Any URI matching none of the four checks falls through to the marshaller's own
		// suggestion. That includes null, because equalsIgnoreCase(null) is false.
		return suggestion;
	}

	/*
	 * Namespace URIs that are always declared up front.
	 */
	public String[] getPreDeclaredNamespaceUris() {
		// Only the first three of the four URIs tested above are pre-declared. The marshaller
		// declares the fourth wherever it first needs it.
		return new String[] { StringDecoder.decode(103916), StringDecoder.decode(103942), StringDecoder.decode(103976), };
	}

}
