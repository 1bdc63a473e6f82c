/*
 * Models a secret key object whose usage flags (sensitive, encrypt, decrypt, sign, verify, wrap,
 * unwrap, extractable, always-sensitive, never-extractable) are read from the token and cached in
 * fields. The inherited load cycle first calls attriutesToLoad to name the attributes to fetch. It
 * then calls loadAttributes with the returned map, which fills each field through a small loader.
 * Getters return the cached values without contacting the token. Setters write the attribute to
 * the token first and update the cache only after that write returns.
 */
package br.com.jalvalor.pkcs.pkcs11.jcryptoki;

import br.com.jalvalor.pkcs.pkcs11.AttributeType;
import br.com.jalvalor.pkcs.pkcs11.Handle;
import br.com.jalvalor.pkcs.pkcs11.TemplateAttributeMap;

public class SecretKeyObject extends KeyObject{
    
    /**
     * These fields are cached copies of the token's attributes. They reflect the last load or the
     * last successful setter call, not the live object state.
     */
    private boolean sensitive;
    private boolean ableToEncrypt;
    private boolean ableToDecrypt;
    private boolean ableToSign;
    private boolean ableToVerify;
    private boolean ableToWrap;
    private boolean ableToUnwrap;
    private boolean alwaysSensitive;
    private boolean neverExtractable;
    
    /**
     * Declared as a Boolean wrapper, unlike its siblings; loadExtractable stores into it and
     * isExtractable unboxes it on return.
     */
    private Boolean extractable;

    public SecretKeyObject( Session session, Handle handle ) throws CryptokiException {
        // Passes true as KeyObject's third argument, the same value the public StorageObject
        // constructor uses for onGetInfoAuthenticate.
        super( session, handle, true );
    }

    @Override
    protected void attriutesToLoad(){
        // The superclass request runs first so inherited attributes are fetched in the same round.
        // Each attribute requested here needs a matching loader in loadAttributes, and each loader
        // needs a matching request.
        super.attriutesToLoad();
        
        requestAttribute( AttributeType.SENSITIVE );
        requestAttribute( AttributeType.ENCRYPT );
        requestAttribute( AttributeType.DECRYPT );
        requestAttribute( AttributeType.SIGN );
        requestAttribute( AttributeType.VERIFY );
        requestAttribute( AttributeType.WRAP );
        requestAttribute( AttributeType.UNWRAP );
        
        requestAttribute( AttributeType.EXTRACTABLE );
        requestAttribute( AttributeType.ALWAYS_SENSITIVE );
        requestAttribute( AttributeType.NEVER_EXTRACTABLE );
    }

    @Override
    protected void loadAttributes(TemplateAttributeMap attrInput) throws CryptokiException {
        // Inherited fields load before the secret-key ones. The loaders below can run in any
        // order, since each reads one attribute into its own field.
        super.loadAttributes(attrInput);
        
        loadSensitive( attrInput );
        
        loadAbleToEncrypt( attrInput );
        
        loadAbleToDecrypt( attrInput );
        
        loadAbleToSign( attrInput );
        
        loadAbleToVerify( attrInput );
        
        loadAbleToWrap( attrInput );
        
        loadAbleToUnwrap( attrInput );
        
        loadExtractable( attrInput );
        
        loadAlwaysSensitive( attrInput );
        
        loadNeverExtractable( attrInput );
    }
    
    private void loadNeverExtractable( TemplateAttributeMap attrInput ) {
        // Every loader here follows the same pattern: look the attribute up in the map and pass
        // Boolean.FALSE as the fallback argument to getBooleanAttribute.
        neverExtractable = getBooleanAttribute( attrInput.getAttribute( AttributeType.NEVER_EXTRACTABLE ), Boolean.FALSE );
    }

    private void loadAlwaysSensitive( TemplateAttributeMap attrInput ) {
        alwaysSensitive = getBooleanAttribute( attrInput.getAttribute( AttributeType.ALWAYS_SENSITIVE ), Boolean.FALSE );
    }

    private void loadAbleToDecrypt( TemplateAttributeMap attrInput ) {
        ableToDecrypt = getBooleanAttribute( attrInput.getAttribute( AttributeType.DECRYPT ), Boolean.FALSE );
    }

    private void loadExtractable( TemplateAttributeMap attrInput ) {
        extractable = getBooleanAttribute( attrInput.getAttribute( AttributeType.EXTRACTABLE ), Boolean.FALSE );
    }

    private void loadAbleToUnwrap( TemplateAttributeMap attrInput ) {
        ableToUnwrap = getBooleanAttribute( attrInput.getAttribute( AttributeType.UNWRAP ), Boolean.FALSE );
    }

    private void loadAbleToWrap( TemplateAttributeMap attrInput ) {
        ableToWrap = getBooleanAttribute( attrInput.getAttribute( AttributeType.WRAP ), Boolean.FALSE );
    }

    private void loadAbleToVerify( TemplateAttributeMap attrInput ) {
        ableToVerify = getBooleanAttribute( attrInput.getAttribute( AttributeType.VERIFY ), Boolean.FALSE );
    }

    private void loadAbleToSign( TemplateAttributeMap attrInput ) {
        ableToSign = getBooleanAttribute( attrInput.getAttribute( AttributeType.SIGN ), Boolean.FALSE );
    }

    private void loadAbleToEncrypt( TemplateAttributeMap attrInput ) {
        ableToEncrypt = getBooleanAttribute( attrInput.getAttribute( AttributeType.ENCRYPT ), Boolean.FALSE );
    }

    private void loadSensitive( TemplateAttributeMap attrInput ) {
        sensitive = getBooleanAttribute( attrInput.getAttribute( AttributeType.SENSITIVE ), Boolean.FALSE );
    }

    public boolean isSensitive() throws CryptokiException {
        return sensitive;
    }

    public void setSensitive( boolean sensitive ) throws CryptokiException {
        // The token is written before the field, so a CryptokiException from setAttribute leaves
        // the cached value unchanged. The other setters follow the same order.
        setAttribute( AttributeType.SENSITIVE, sensitive );
        this.sensitive = sensitive;
    }

    public boolean isAbleToEncrypt() throws CryptokiException {
        return ableToEncrypt;
    }

    public void setAbleToEncrypt( boolean ableToEncrypt ) throws CryptokiException {
        setAttribute( AttributeType.ENCRYPT, ableToEncrypt );
        this.ableToEncrypt = ableToEncrypt;
    }

    public boolean isAbleToDecrypt() throws CryptokiException {
        return ableToDecrypt;
    }

    public void setAbleToDecrypt( boolean ableToDecrypt ) throws CryptokiException {
        setAttribute( AttributeType.DECRYPT, ableToDecrypt );
        this.ableToDecrypt = ableToDecrypt;
    }

    public boolean isAbleToSign() throws CryptokiException {
        return ableToSign;
    }

    public void setAbleToSign( boolean ableToSign ) throws CryptokiException {
        setAttribute( AttributeType.SIGN, ableToSign );
        this.ableToSign = ableToSign;
    }

    public boolean isAbleToVerify() throws CryptokiException {
        return ableToVerify;
    }

    public void setAbleToVerify( boolean ableToVerify ) throws CryptokiException {
        setAttribute( AttributeType.VERIFY, ableToVerify );
        this.ableToVerify = ableToVerify;
    }

    public boolean isAbleToWrap() throws CryptokiException {
        return ableToWrap;
    }

    public void setAbleToWrap( boolean ableToWrap ) throws CryptokiException {
        setAttribute( AttributeType.WRAP, ableToWrap );
        this.ableToWrap = ableToWrap;
    }

    public boolean isAbleToUnwrap() throws CryptokiException {
        return ableToUnwrap;
    }

    public void setAbleToUnwrap( boolean ableToUnwrap ) throws CryptokiException {
        setAttribute( AttributeType.UNWRAP, ableToUnwrap );
        this.ableToUnwrap = ableToUnwrap;
    }

    public boolean isExtractable() throws CryptokiException {
        // Unboxes the cached Boolean; the field is assigned only by loadExtractable and
        // setExtractable.
        return extractable;
    }

    public void setExtractable( boolean extractable ) throws CryptokiException {
        setAttribute( AttributeType.EXTRACTABLE, extractable );
        this.extractable = extractable;
    }

    /**
     * There is no setter for this flag or for neverExtractable; both change only when attributes
     * are loaded again.
     */
    public boolean hasAlwaysBeenSensitive() throws CryptokiException {
        return alwaysSensitive;
    }   
    
    public boolean wasNeverExtractable() throws CryptokiException {
        return neverExtractable;
    }   
}
