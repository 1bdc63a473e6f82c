package br.com.jalvalor.ades.xades.signingpolicy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * Both helpers compare with hidden strings, which this build does not decode: a known namespace
 * keeps the suggested prefix and no system id is resolved.
 */
public class XadesHelpersTest {

	@Test
	public void answersWithoutTheHiddenNames() {
		MyNamespaceMapper mapper = new MyNamespaceMapper();
		assertEquals("ns1", mapper.getPreferredPrefix(MyNamespaceMapper.DS_URI, "ns1", true));
		assertEquals(3, mapper.getPreDeclaredNamespaceUris().length);
		assertNull(new ResourceResolver().resolveResource("http://www.w3.org/2001/XMLSchema",
				MyNamespaceMapper.XADES_URI, null, "XAdES.xsd", null));
	}

}
