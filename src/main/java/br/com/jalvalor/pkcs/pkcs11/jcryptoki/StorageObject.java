/*
 * Adds the storage attributes token, private, modifiable and label on top of CryptokiObject. It
 * requests them in attriutesToLoad and copies them into cached fields in loadAttributes. Getters
 * return the cached values, and setLabel writes to the token before updating the cache.
 */
package br.com.jalvalor.pkcs.pkcs11.jcryptoki;

import br.com.jalvalor.pkcs.pkcs11.AttributeType;
import br.com.jalvalor.pkcs.pkcs11.Handle;
import br.com.jalvalor.pkcs.pkcs11.TemplateAttribute;
import br.com.jalvalor.pkcs.pkcs11.TemplateAttributeMap;

public class StorageObject extends CryptokiObject {
	private boolean token;

	/**
	 * Kept as a Boolean with null as its fallback, so callers of isPrivate must be ready for null.
	 */
	private Boolean privateObject;

	private boolean modifiable;

	private String label;

	public StorageObject( final Token token, final Handle hnd )
			throws CryptokiException {
        // The public constructor passes true for onGetInfoAuthenticate; code in the same package
        // can choose the value through the three-argument form.
        this( token, hnd, true );
	}
    
    StorageObject( final Token token, final Handle hnd, boolean onGetInfoAuthenticate )
            throws CryptokiException {
        super( token, hnd, onGetInfoAuthenticate );
    }

	protected void attriutesToLoad() {
		super.attriutesToLoad();

		requestAttribute( AttributeType.TOKEN );
		requestAttribute( AttributeType.PRIVATE );
		requestAttribute( AttributeType.MODIFIABLE );
		requestAttribute( AttributeType.LABEL );
	}

	protected void loadAttributes( final TemplateAttributeMap attrInput )
			throws CryptokiException {
		super.loadAttributes( attrInput );

		loadToken( attrInput );

		loadPrivate( attrInput );

		loadModifiable( attrInput );

		loadLabel( attrInput );
	}

	private void loadLabel( final TemplateAttributeMap attrInput ) {
		// getStringAttribute takes no fallback argument, unlike the boolean loaders.
		label = getStringAttribute( attrInput.getAttribute( AttributeType.LABEL ) );
	}

	private void loadModifiable( final TemplateAttributeMap attrInput ) {
		// The fallback here is TRUE, while loadToken uses FALSE.
		modifiable = getBooleanAttribute( attrInput
				.getAttribute( AttributeType.MODIFIABLE ), Boolean.TRUE )
				.booleanValue();
	}

	private void loadPrivate( final TemplateAttributeMap attrInput ) {
		privateObject = getBooleanAttribute( attrInput
				.getAttribute( AttributeType.PRIVATE ), null );
	}

	private void loadToken( final TemplateAttributeMap attrInput ) {
		token = getBooleanAttribute(
				attrInput.getAttribute( AttributeType.TOKEN ), Boolean.FALSE )
				.booleanValue();

	}

	public boolean isToken() throws CryptokiException {
		return token;
	}

	public Boolean isPrivate() throws CryptokiException {
		return privateObject;
	}

	public boolean isModifiable() throws CryptokiException {
		return modifiable;
	}

	public String getLabel() throws CryptokiException {
		return label;
	}

	public void setLabel( final String newLabel ) throws CryptokiException {
		// If setAttribute throws, label keeps its old value.
		setAttribute( new TemplateAttribute( AttributeType.LABEL, newLabel ) );
		label = newLabel;
	}
}
