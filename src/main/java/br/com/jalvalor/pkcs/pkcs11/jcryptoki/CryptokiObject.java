package br.com.jalvalor.pkcs.pkcs11.jcryptoki;

import br.com.jalvalor.license.License;
import br.com.jalvalor.pkcs.pkcs11.AttributeType;
import br.com.jalvalor.pkcs.pkcs11.CryptokiFunctions;
import br.com.jalvalor.pkcs.pkcs11.Handle;
import br.com.jalvalor.pkcs.pkcs11.ObjectClass;
import br.com.jalvalor.pkcs.pkcs11.ReturnValue;
import br.com.jalvalor.pkcs.pkcs11.TemplateAttribute;
import br.com.jalvalor.pkcs.pkcs11.TemplateAttributeMap;
import br.com.jalvalor.pkix.x509.X509CertificateImpl;
import br.com.jalvalor.pkix.x509.X509Exception;
import br.com.jalvalor.pkix.x509.X509Principal;

import java.math.BigInteger;
import java.security.Principal;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.apache.log4j.Category;

/**
 * Base class for all PKCS #11 objects available at the PKCS #11 implementation
 * when running this library.
 */
public class CryptokiObject {
	private final static Category LOGGER = Category.getInstance(CryptokiObject.class.getName());
	
	private Handle handle;
	private Token token;
	private ObjectClass objectClass;
	
	/** List of attributes to be loaded at the constructor. */
	protected Set attrsToRecover = new HashSet();
	
	/**
	 * Creates an object with the given handle.
	 * @param token The token the object is located at.
	 * @param handle The handle within the session.
	 * @throws CryptokiException If it was not possible to retrieve information of the object.
	 */
	public CryptokiObject(Token token, Handle handle) throws CryptokiException {
		// Always loads, so the object class is read from the token during construction.
		this(token, handle, true);
	}
	
	/**
	 * Creates an object with the given handle.
	 * @param token The token the object is located at.
	 * @param handle The handle within the session.
	 * @param load Indicates if to load the object attributes.
	 * @throws CryptokiException If it was not possible to retrieve information of the object.
	 */
	CryptokiObject(Token token, Handle handle, boolean load) throws CryptokiException {
		// Runs before any field is set or the token is touched.
		License.checkSDKJava();
		
		this.token = token;
		this.handle = handle;
		
		// attriutesToLoad is overridable and runs here, before subclass field initializers.
		// Overrides should only call requestAttribute and must not depend on their own fields.
		attriutesToLoad();
		// With load false, no attribute is read and getObjectClass returns null.
		if (load)
			loadAttributes(getAttributes(attrsToRecover));
	}
	
	/**
	 * Prepares to have the requested attributes loaded as soon as the object is created.
	 */
	protected void attriutesToLoad() {
		// The base class needs only CLASS. Subclasses call super and then add their own types.
		requestAttribute(AttributeType.CLASS);
	}
	
	/**
	 * Loads the values for the requested attributes.
	 * @param attributes Values to be loaded.
	 * @throws CryptokiException If an error occurred when loading the attributes.
	 */
	protected void loadAttributes(TemplateAttributeMap attributes) throws CryptokiException {
		// Subclass overrides call this first, so the class is set before their own attributes are
		// read.
		loadObjectClassAttribute(attributes);
	}
	
	private void loadObjectClassAttribute(TemplateAttributeMap attributes) {
		// An existing class is kept, so a second load does not replace it. The map holds only
		// attributes that came back with a value.
		if (objectClass == null)
			objectClass = new ObjectClass((Long)attributes.getAttribute(AttributeType.CLASS).getValue());
	}

	/**
	 * Adds the given attribute to the list of attributes to be
	 * retrieved when the object is created.
	 * @param type The attribute type to be retrieved.
	 */
	void requestAttribute(AttributeType type) {
		// Takes effect only if called before the constructor loads attributes.
		attrsToRecover.add(type);
	}
	
	/**
	 * Returns the handle of the object.
	 * @return The handle of the object.
	 */
	public Handle getHandle() {
		return handle;
	}
	
	/**
	 * Returns the token where this object is located.
	 * @return The token.
	 */
	public Token getToken() {
		return token;
	}
	
	/**
	 * Returns the object class of this object.
	 * @return The object class of this object.
	 */
	public ObjectClass getObjectClass() {
		return objectClass;
	}
	
	/**
	 * Sets the value for the given attribute.
	 * @param type The attribute to have the value set.
	 * @param value The value to set to the object.
	 * @throws CryptokiException If the attribute cannot be set to the given value.
	 */
	public void setAttribute(AttributeType type, Object value) throws CryptokiException {
		setAttribute(new TemplateAttribute(type, value));
	}
	
	/**
	 * Sets the given attribute to the value.
	 * @param attribute The attribute and its value.
	 * @throws CryptokiException If the attribute cannot be set to its value.
	 */
	public void setAttribute(TemplateAttribute attribute) throws CryptokiException {
		setAttributes(new TemplateAttribute[] {attribute});
	}
	
	/**
	 * Sets the value for the given attributes.
	 * @param template The list of attributes and values to set.
	 * @throws CryptokiException If one of the attribute cannot be set to its value.
	 */
	public void setAttributes(TemplateAttribute[] template) throws CryptokiException {
		CryptokiFunctions functions = getFunctions();
		// Writes pass true to openSession, while reads pass false.
		Session session = token.openSession(true);
		if (session == null)
			throw new CryptokiException(I.I_2.I(136790));
		else {
			ReturnValue rv = functions.setAttributeValue(session.getHandle(), handle, template);
			// Any nonzero code fails the whole template. None of the codes tolerated by
			// getAttributes are accepted here.
			if (rv.getValue() != 0L)
				throw new CryptokiException(rv);
		}
	}
	
	/**
	 * Returns the value of the given attribute as a boolean.
	 * @param type The attribute to be retrieved.
	 * @param defValue Default value to be used if the attribute is not found or is not a boolean.
	 * @return The value of the given attribute as a boolean.
	 * @throws CryptokiException If an error occurred retrieving the attribute.
	 */
	public boolean getBooleanAttribute(AttributeType type, boolean defValue) throws CryptokiException {
		// Falls back to defValue when the attribute has no value or holds another type.
		Boolean val = getBooleanAttribute(type);
		if (val == null)
			return defValue;
		else
			return val.booleanValue();
	}
	
	/**
	 * Returns the value of the given attribute as a boolean.
	 * @param type The attribute to be retrieved.
	 * @return The value of the given attribute as a boolean.
	 * @throws CryptokiException If an error occurred retrieving the attribute.
	 */
	public Boolean getBooleanAttribute(AttributeType type) throws CryptokiException {
		TemplateAttribute attr = getAttribute(type);
		Object value = attr.getValue();
		if (attr == null || value == null || !(value instanceof Boolean))
			return null;
		else
			return (Boolean)value;
	}
	
	/**
	 * Returns the value of the given attribute as a long.
	 * @param type The attribute to be retrieved.
	 * @return The value of the given attribute as a long.
	 * @throws CryptokiException If an error occurred retrieving the attribute.
	 */
	public Long getLongAttribute(AttributeType type) throws CryptokiException {
		TemplateAttribute attr = getAttribute(type);
		Object value = attr.getValue();
		if (attr == null || value == null || !(value instanceof Long))
			return null;
		else
			return (Long)value;
	}
	
	/**
	 * Returns the value of the given attribute as a big integer.
	 * @param type The attribute to be retrieved.
	 * @return The value of the given attribute as a big integer.
	 * @throws CryptokiException If an error occurred retrieving the attribute.
	 */
	public BigInteger getBigIntegerAttribute(AttributeType type) throws CryptokiException {
		TemplateAttribute attr = getAttribute(type);
		Object value = attr.getValue();
		if (attr == null || value == null || !(value instanceof BigInteger))
			return null;
		else
			return (BigInteger)value;
	}
	
	/**
	 * Returns the value of the given attribute as a byte array.
	 * @param type The attribute to be retrieved.
	 * @return The value of the given attribute as a byte array.
	 * @throws CryptokiException If an error occurred retrieving the attribute.
	 */
	public byte[] getByteArrayAttribute(AttributeType type) throws CryptokiException {
		// Unlike the other typed getters, this does no type check, so a value of another type
		// throws ClassCastException.
		TemplateAttribute attr = getAttribute(type);
		if (attr == null)
			return null;
		else
			return (byte[])attr.getValue();
	}
	
	/**
	 * Returns the value of the given attribute as a string.
	 * @param type The attribute to be retrieved.
	 * @return The value of the given attribute as a string.
	 * @throws CryptokiException If an error occurred retrieving the attribute.
	 */
	public String getStringAttribute(AttributeType type) throws CryptokiException {
		TemplateAttribute attr = getAttribute(type);
		Object value = attr.getValue();
		if (attr == null || value == null || !(value instanceof String))
			return null;
		else
			return (String)value;
	}
	
	/**
	 * Returns the value of the given attribute as a date.
	 * @param type The attribute to be retrieved.
	 * @return The value of the given attribute as a date.
	 * @throws CryptokiException If an error occurred retrieving the attribute.
	 */
	public Date getDateAttribute(AttributeType type) throws CryptokiException {
		TemplateAttribute attr = getAttribute(type);
		Object value = attr.getValue();
		if (attr == null || value == null || !(value instanceof Date))
			return null;
		else
			return (Date)value;
	}
	
	/**
	 * Returns the value of the given attribute as a principal.
	 * @param type The attribute to be retrieved.
	 * @return The value of the given attribute as a principal.
	 * @throws CryptokiException If an error occurred retrieving the attribute.
	 */
	public Principal getPrincipalAttribute(AttributeType type) throws CryptokiException {
		TemplateAttribute attr = getAttribute(type);
		Object value = attr.getValue();
		if (attr == null || value == null || !(value instanceof Principal))
			return null;
		else
			return (Principal)value;
	}
	
	/**
	 * Returns the value of the given attribute as an X.509 certificate.
	 * @param type The attribute to be retrieved.
	 * @return The value of the given attribute as a X.509 certificate.
	 * @throws CryptokiException If an error occurred retrieving the attribute.
	 */
	public X509Certificate getX509CertificateAttribute(AttributeType type) throws CryptokiException {
		// A missing attribute gives null here rather than a parse error.
		byte[] value = getByteArrayAttribute(type);
		
		if (value == null)
			return null;
		else {
			try {
				return new X509CertificateImpl(value);
			}
			catch (X509Exception e) {
				// A value that does not parse as a certificate is wrapped, with the X509Exception
				// as cause.
				throw new CryptokiException(I.I_2.I(-31842), e);
			}
		}
	}
	
	/**
	 * Returns the value of the given attribute.
	 * @param type The attribute to be retrieved.
	 * @return The value of the given attribute.
	 * @throws CryptokiException If an error occurred retrieving the attribute.
	 */
	public Object getAttributeValue(AttributeType type) throws CryptokiException {
		TemplateAttribute attr = getAttribute(type);
		if (attr != null)
			return attr.getValue();
		else
			return null;
	}
	
	/**
	 * Returns the given attribute, including its value.
	 * @param type The attribute to perform the query for.
	 * @return The attribute with value.
	 * @throws CryptokiException If an error occurred retrieving the attribute.
	 */
	public TemplateAttribute getAttribute(AttributeType type) throws CryptokiException {
		CryptokiFunctions functions = getFunctions();
		Session session = token.openSession(false);
		
		// An empty byte array is the placeholder. The value is read back from template[0] after
		// the call, so the call must fill that entry in place.
		TemplateAttribute[] template = new TemplateAttribute[] {
			new TemplateAttribute(type, new byte[0])
		};
		
		ReturnValue rv = functions.getAttributeValue(session.getHandle(), handle, template);
		final long value = rv.getValue();
		if (value != 0L) {
			// An invalid attribute type or a non-positive code yields an attribute without value
			if (value == 18L || value <= 0) {
				// The typed getters see this null value and return null or their default.
				return new TemplateAttribute(type, null);
			}
			else
				throw new CryptokiException(rv);
		}
		
		return template[0];
	}
	
	/**
	 * Returns the given list of attributes, including its value,
	 * for the object with the given handle.
	 * @param token The token to perform the query at.
	 * @param objectHandle Handle of the object to retrieve the attributes for.
	 * @param types The set of attributes to extract from the object.
	 * @return The attributes with values.
	 * @throws CryptokiException If an error occurred retrieving the attribute.
	 */
	public static TemplateAttributeMap getAttributes(Token token, Handle objectHandle, Set types) throws CryptokiException {
		CryptokiFunctions functions = token.getFunctions();
		Session session = token.openSession(false);
		
		// Each type becomes one entry with an empty byte array placeholder.
		Set attrsToQuery = new HashSet(types.size());
		for (Iterator i = types.iterator(); i.hasNext(); ) {
			attrsToQuery.add(new TemplateAttribute((AttributeType)i.next(), new byte[0]));
		}
		
		// A set has no fixed order, so the template order is arbitrary. Results are matched by
		// type, not by position.
		TemplateAttribute[] template = (TemplateAttribute[])attrsToQuery.toArray(new TemplateAttribute[0]);
		ReturnValue rv = functions.getAttributeValue(session.getHandle(), objectHandle, template);
		final long value = rv.getValue();
		// Sensitive, invalid type and buffer too small codes are tolerated
		if (value != 0L && value != 17L && value != 18L && value != 336L) {
			// Positive codes outside the tolerated ones fail. Zero or negative ones are only
			// logged, and any values already filled are still returned.
			if (value > 0)
				throw new CryptokiException(rv);
			else
				LOGGER.debug(I.I_2.I(136758) + rv);
		}
		
		TemplateAttributeMap attrs = new TemplateAttributeMap();
		for (int i = 0; i < template.length; i++) {
			// Entries left without a value are skipped. A sensitive, invalid or unreadable
			// attribute is therefore absent from the map, not present with null.
			if (template[i].getValue() != null)
				attrs.addAttribute(template[i].getType(), template[i].getValue());
		}
		
		return attrs;
	}
	
	/**
	 * Returns the given list of attributes, including its value.
	 * @param types The set of attributes to extract from the object.
	 * @return The attributes with values.
	 * @throws CryptokiException If an error occurred retrieving the attribute.
	 */
	public TemplateAttributeMap getAttributes(Set types) throws CryptokiException {
		return getAttributes(token, handle, types);
	}
	
	/**
	 * Returns a string representation of this object.
	 * @return A string representation of this object.
	 */
	public String toString() {
		// The class is null when the object was built without loading, and concatenation prints it
		// as null.
		return I.I_2.I(136726) + getObjectClass() + I.I_2.I(136749) + handle + I.I_2.I(136195) + token + I.I_2.I(2256);
	}
	
	/**
	 * Returns the object functions of the token.
	 * @return The function interface.
	 */
	public CryptokiFunctions getFunctions() {
		return token.getFunctions();
	}

	/**
	 * Removes this object from the token.
	 * @throws CryptokiException If an error occurs when removing the object.
	 */
	public void remove() throws CryptokiException {
		// Removal is delegated to the token's object store. This object keeps its handle
		// afterwards.
		token.getObjectStore().remove(this);
	}

	/**
	 * Returns the given attribute as boolean.
	 * @param attr The attribute to retrieve the value from.
	 * @param def Default value to be used.
	 * @return Boolean value extracted from the attribute or default value (if not found or not of boolean type).
	 */
	protected static Boolean getBooleanAttribute(TemplateAttribute attr, Boolean def) {
		// Returns def when the attribute is missing or not a Boolean. def may itself be null.
		if (attr == null)
			return (def == null ? null : def);
		else {
			Object value = attr.getValue();
			if (value == null || !(value instanceof Boolean))
				return (def == null ? null : def);
			else
				return (Boolean) value;
		}
	}
	
	/**
	 * Returns the given attribute as string.
	 * @param attr The attribute to retrieve the value from.
	 * @return String value extracted from the attribute or null (if not found or not of string type).
	 */
	protected static String getStringAttribute(TemplateAttribute attr) {
		if (attr == null)
			return null;
		else {
			Object value = attr.getValue();
			if (attr == null || value == null || !(value instanceof String))
				return null;
			else
				return (String) value;
		}
	}

	/**
	 * Returns the given attribute as a long.
	 * @param attr The attribute to retrieve the value from.
	 * @return Long value extracted from the attribute or null (if not found or not of long type).
	 */
	protected static Long getLongAttribute(TemplateAttribute attr) {
		if (attr == null)
			return null;
		else {
			Object value = attr.getValue();
			if (attr == null || value == null || !(value instanceof Long))
				return null;
			else
				return (Long) value;
		}
	}
	
	/**
	 * Returns the given attribute as a principal.
	 * @param attr The attribute to retrieve the value from.
	 * @return Principal value extracted from the attribute or null (if not found or not a principal).
	 */
	protected static Principal getPrincipalAttribute(TemplateAttribute attr) {
		if (attr == null)
			return null;
		else {
			Object value = attr.getValue();
			if (value == null)
				return null;
			else if (value instanceof Principal)
				return (Principal)value;
			else if (value instanceof byte[]) {
				try {
					return new X509Principal((byte[]) value);
				}
				catch (Exception e) {
					return null;
				}
			}
			else
				return null;
		}
	}

	/**
	 * Returns a value of the given attribute as a big integer.
	 * @param attr The attribute to get the value from.
	 * @return A big integer.
	 */
	protected static BigInteger getBigIntegerAttribute(TemplateAttribute attr) {
		if (attr == null)
			return null;
		else {
			Object value = attr.getValue();
			if (value == null)
				return null;
			else if (value instanceof BigInteger)
				return (BigInteger)value;
			else if (value instanceof byte[])
				return new BigInteger((byte[])value);
			else
				return null;
		}
	}

	protected static X509Certificate getX509CertificateAttribute(TemplateAttribute attr) throws CryptokiException {
		// Works on an attribute already fetched, so no token call is made.
		byte[] value = getByteArrayAttribute(attr);
		
		if (value == null)
			return null;
		else {
			try {
				return new X509CertificateImpl(value);
			}
			catch (X509Exception e) {
				throw new CryptokiException(I.I_2.I(-31842), e);
			}
		}
	}

	/**
	 * No type check is done, so a value that is not a byte array throws ClassCastException.
	 */
	protected static byte[] getByteArrayAttribute(TemplateAttribute attr) {
		if (attr == null)
			return null;
		else
			return (byte[])attr.getValue();
	}

	protected static Date getDateAttribute(TemplateAttribute attr) {
		if (attr == null)
			return null;
		else {
			Object value = attr.getValue();
			if (attr == null || value == null || !(value instanceof Date))
				return null;
			else
				return (Date)value;
		}
	}

	/**
	 * Loads the object class of an object.
	 * @param token The token.
	 * @param handle The handle of the object.
	 * @return The object class.
	 * @throws CryptokiException If an error occurred retrieving the object class.
	 */
	public static ObjectClass loadObjectClass(Token token, Handle handle) throws CryptokiException {
		// Queries CLASS alone in one call, without building a full object.
		Set attrsToRecover = new HashSet(1);
		attrsToRecover.add(AttributeType.CLASS);
		
		TemplateAttributeMap attributes = getAttributes(token, handle, attrsToRecover);
		return new ObjectClass((Long)attributes.getAttribute(AttributeType.CLASS).getValue());
	}
}
