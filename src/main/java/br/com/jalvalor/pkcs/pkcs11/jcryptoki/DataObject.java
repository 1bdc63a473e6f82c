package br.com.jalvalor.pkcs.pkcs11.jcryptoki;

import br.com.jalvalor.pkcs.pkcs11.AttributeType;
import br.com.jalvalor.pkcs.pkcs11.Handle;
import br.com.jalvalor.pkcs.pkcs11.TemplateAttributeMap;

/**
 * Application, OID and value are cached at construction. Getters read the cache, and setters write
 * to the token first.
 */
public class DataObject extends StorageObject {
	/**
	 * These fields must stay without initializers. loadAttributes fills them from the superclass
	 * constructor, and an initializer would run afterwards and erase the loaded values.
	 */
	private String application;
	private String typeOID;
	private byte[] value;

	public DataObject(Token token, Handle handle) throws CryptokiException {
		// Passes load true, so the requested attributes are read before this constructor returns.
		super(token, handle, true);
	}

	protected void attriutesToLoad() {
		super.attriutesToLoad();
		requestAttribute(AttributeType.APPLICATION);
		requestAttribute(AttributeType.OBJECT_ID);
		requestAttribute(AttributeType.VALUE);
	}
	
	protected void loadAttributes(TemplateAttributeMap attributes)
			throws CryptokiException {
		// Called first, so the object class is set before the data attributes are read.
		super.loadAttributes(attributes);
		
		loadApplication(attributes);
		loadTypeOID(attributes);
		loadValue(attributes);
	}
	
	private void loadValue(TemplateAttributeMap attributes) {
		value = getByteArrayAttribute(attributes.getAttribute(AttributeType.VALUE));
	}
	
	private void loadTypeOID(TemplateAttributeMap attributes) {
		typeOID = getStringAttribute(attributes.getAttribute(AttributeType.OBJECT_ID));
	}

	private void loadApplication(TemplateAttributeMap attributes) {
		application = getStringAttribute(attributes.getAttribute(AttributeType.APPLICATION));
	}

	/**
	 * Returns the application this data is to be used at.
	 * @return The application this data is to be used at.
	 */
	public String getApplication() throws CryptokiException {
		return application;
	}
	
	/**
	 * Sets the application this data is to be used at.
	 * @param application The new application this data is to be used at.
	 * @throws CryptokiException If an error occurred setting the application.
	 */
	public void setApplication(String application) throws CryptokiException {
		// The token is written first. The cache changes only if that succeeds, so a failed write
		// leaves the cache matching the token.
		setAttribute(AttributeType.APPLICATION, application);
		this.application = application;
	}
	
	/**
	 * Returns the object identifier (OID) for the application this data
	 * is to be used at.
	 * @return The OID of the application this data is used at.
	 */
	public String getTypeOID() throws CryptokiException {
		return typeOID;
	}
	
	/**
	 * Sets the object identifier (OID) for the application this data
	 * is to be used at.
	 * @param typeOID The OID of the application this data is used at.
	 * @throws CryptokiException If an error occurred setting the OID.
	 */
	public void setTypeOID(String typeOID) throws CryptokiException {
		setAttribute(AttributeType.OBJECT_ID, typeOID);
		this.typeOID = typeOID;
	}
	
	/**
	 * Returns the raw data for this object.
	 * @return The raw data for this object.
	 */
	public byte[] getValue() throws CryptokiException {
		return value;
	}
	
	/**
	 * Sets the raw data for this object.
	 * @param value The raw data for this object.
	 * @throws CryptokiException If an error occurred setting the value.
	 */
	public void setValue(byte[] value) throws CryptokiException {
		setAttribute(AttributeType.VALUE, value);
		// The array is cached as given, not copied. Later changes by the caller show in getValue
		// but not on the token.
		this.value = value;
	}
}
