/*
 * Holds the fields of a DOM Load and Save input as plain mutable properties with no checks. The
 * constructor sets only the public ID, system ID and byte stream, so the other fields stay null or
 * false until a setter is called.
 */
package br.com.jalvalor.ades.xades.signingpolicy;

import java.io.InputStream;
import java.io.Reader;

import org.w3c.dom.ls.LSInput;

/**
 * A resource handed to the XML parser by ResourceResolver: its public and system IDs and the byte
 * stream it is read from.
 */
public class Input implements LSInput {

	private String publicId;

	private String systemId;

	private String baseURI;

	private InputStream byteStream;

	private Reader characterStream;

	private String stringData;

	private String encoding;

	private boolean certifiedText;

	/**
	 * Any argument may be null; the stream is stored as given and is not read here.
	 */
	public Input(String publicId, String systemId, InputStream byteStream) {
		this.publicId = publicId;
		this.systemId = systemId;
		this.byteStream = byteStream;
	}

	public String getPublicId() {
		return publicId;
	}

	public void setPublicId(String publicId) {
		this.publicId = publicId;
	}

	public String getSystemId() {
		return systemId;
	}

	public void setSystemId(String systemId) {
		this.systemId = systemId;
	}

	public String getBaseURI() {
		return baseURI;
	}

	public void setBaseURI(String baseURI) {
		this.baseURI = baseURI;
	}

	public InputStream getByteStream() {
		return byteStream;
	}

	public void setByteStream(InputStream byteStream) {
		this.byteStream = byteStream;
	}

	public Reader getCharacterStream() {
		return characterStream;
	}

	public void setCharacterStream(Reader characterStream) {
		this.characterStream = characterStream;
	}

	public String getStringData() {
		return stringData;
	}

	public void setStringData(String stringData) {
		this.stringData = stringData;
	}

	public String getEncoding() {
		return encoding;
	}

	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}

	/**
	 * LSInput names this boolean accessor with get rather than is, so the name must stay as it is.
	 */
	public boolean getCertifiedText() {
		return certifiedText;
	}

	public void setCertifiedText(boolean certifiedText) {
		this.certifiedText = certifiedText;
	}

}
