/*
 * Answers the DOM LS resolver's requests by loading resources from the classpath relative to this
 * class. Each Input it creates is cached by system id, so later requests for the same id get the
 * same object.
 */
package br.com.jalvalor.ades.xades.signingpolicy;

import strings.StringDecoder;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.ls.LSInput;
import org.w3c.dom.ls.LSResourceResolver;

public class ResourceResolver implements LSResourceResolver {

	private Map resourceMap;

	public ResourceResolver()
	{
		resourceMap = new HashMap();
	}
	
	public LSInput resolveResource(String type, String namespaceURI, String publicId, String systemId, String baseURI) {
		// Ids ending in the decoded suffix are served here. Other ids return null, which leaves
		// resolution to the parser's default.
		if (systemId == null || systemId.endsWith(StringDecoder.decode(104057)))
		{
		    if (resourceMap.containsKey(systemId))
		    {
		        return (LSInput) resourceMap.get(systemId);
		    }
		    else
		    {
		    	InputStream resourceAsStream = ResourceResolver.class.getResourceAsStream(systemId);
		    	Input input = new Input(publicId, systemId, resourceAsStream);
		    	// The cached Input holds the stream opened just above, so a repeat request returns
		    	// that same Input and stream.
		    	resourceMap.put(systemId, input);
		    	return input;
		    } 
		}
		
		return null;
	}
}
