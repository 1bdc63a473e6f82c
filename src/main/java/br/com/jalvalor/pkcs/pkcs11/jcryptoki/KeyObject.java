/*
 * Represents a key object on a token by extending storage-object loading with key attributes that
 * are read once and cached in fields. attriutesToLoad asks for the extra attributes, and
 * loadAttributes fills the fields after the superclass has done its own part. The key type comes
 * from the object class, and the algorithm comes from the mandatory KEY_TYPE attribute. Setters
 * write to the token first and update the cache only if that write returns normally. The
 * generating mechanism is fetched lazily, and only for local keys.
 */
package br.com.jalvalor.pkcs.pkcs11.jcryptoki;

import br.com.jalvalor.pkcs.pkcs11.AttributeType;
import br.com.jalvalor.pkcs.pkcs11.Handle;
import br.com.jalvalor.pkcs.pkcs11.KeyAlgType;
import br.com.jalvalor.pkcs.pkcs11.KeyType;
import br.com.jalvalor.pkcs.pkcs11.MechanismType;
import br.com.jalvalor.pkcs.pkcs11.ObjectClass;
import br.com.jalvalor.pkcs.pkcs11.TemplateAttribute;
import br.com.jalvalor.pkcs.pkcs11.TemplateAttributeMap;

import java.util.Date;

public class KeyObject extends StorageObject {
    
    private KeyAlgType keyAlgorithm;
    private KeyType keyType;
    private Session session;
    private byte[] identifier;
    private Date startDate;
    private Date endDate;
    /**
     * Boxed so it can hold null, so callers of isDeriveSupported must check for null before
     * unboxing.
     */
    private Boolean deriveSupported;
    private Boolean local;
    /**
     * Null until getGeneratingMechanism finds a mechanism for a local key, after which it is
     * cached.
     */
    private MechanismType generatingMechanism;

    public KeyObject(Session session, Handle objectHandle) throws CryptokiException {
        this(session, objectHandle, true);
    }

    /**
     * Passing loadNow as false lets a subclass defer loading. Any overridden method the superclass
     * constructor calls runs before session is assigned below, so it would see session as null.
     */
    protected KeyObject(Session session, Handle objectHandle, boolean loadNow) throws CryptokiException {
        super(session.getToken(), objectHandle, loadNow);
        this.session = session;
    }
    
    /**
     * KEY_GEN_MECHANISM is not requested here; getGeneratingMechanism reads it separately when
     * asked.
     */
    @Override
    protected void attriutesToLoad()
    {
        super.attriutesToLoad();
        requestAttribute( AttributeType.KEY_TYPE );
        requestAttribute( AttributeType.ID );
        requestAttribute( AttributeType.START_DATE );
        requestAttribute( AttributeType.END_DATE );
        requestAttribute( AttributeType.DERIVE );
        requestAttribute( AttributeType.LOCAL );
    }

    @Override
    protected void loadAttributes(TemplateAttributeMap attributeMap) throws CryptokiException {
        // Superclass attributes load first, and loadKeyType below reads the class through
        // getObjectClass.
        super.loadAttributes(attributeMap);
        // Throws if KEY_TYPE is absent, which leaves every later field unset.
        loadKeyAlgorithm(attributeMap);
        loadKeyType();
        loadIdentifier( attributeMap );
        loadStartDate( attributeMap );
        loadEndDate( attributeMap );
        loadDeriveSupported( attributeMap );
        loadLocal( attributeMap );
    }
    private void loadLocal( TemplateAttributeMap attMap )
    {
        TemplateAttribute attValue = attMap.getAttribute( AttributeType.LOCAL );
        local = getBooleanAttribute( attValue, null );
    }

    private void loadDeriveSupported( TemplateAttributeMap attMap )
    {
        TemplateAttribute attValue = attMap.getAttribute( AttributeType.DERIVE );
        deriveSupported = getBooleanAttribute( attValue, null );
    }

    private void loadEndDate( TemplateAttributeMap attMap )
    {
        TemplateAttribute attValue = attMap.getAttribute( AttributeType.END_DATE );
        endDate = getDateAttribute( attValue );
    }

    private void loadStartDate( TemplateAttributeMap attMap )
    {
        TemplateAttribute attValue = attMap.getAttribute( AttributeType.START_DATE );
        startDate = getDateAttribute( attValue );
    }

    private void loadIdentifier( TemplateAttributeMap attMap )
    {
        TemplateAttribute attValue = attMap.getAttribute( AttributeType.ID );
        identifier = getByteArrayAttribute( attValue );
    }

    /**
     * KEY_TYPE is required: a null value raises CryptokiException naming the handle and token, so
     * the algorithm is never left null after loading.
     */
    private void loadKeyAlgorithm(TemplateAttributeMap attributeMap) throws CryptokiException {
        TemplateAttribute attValue = attributeMap.getAttribute(AttributeType.KEY_TYPE);
        Long algorithmValue = getLongAttribute(attValue);
        
        if (algorithmValue == null) {
            throw new CryptokiException(StringDecoder.decoder.decode(136164) + getHandle() + StringDecoder.decoder.decode(136195) + getToken());
        }

        keyAlgorithm = new KeyAlgType(algorithmValue.longValue());
    }

    public Session getSession() {
        return session;
    }

    /**
     * Class code 3 gives PRIVATE, 4 gives SECRET and 2 gives PUBLIC. Any other code, such as 1,
     * which ObjectStore treats as a certificate, throws an unchecked RuntimeException rather than
     * CryptokiException. The long code is cast to int before the switch.
     */
    private void loadKeyType() {
        ObjectClass objClass = getObjectClass();
        switch ((int)objClass.getClassCode()) {
            case 3 :
                keyType = KeyType.PRIVATE;
                break;
            case 4 :
                keyType = KeyType.SECRET;
                break;
            case 2 :
                keyType = KeyType.PUBLIC;
                break;
            default :
                throw new RuntimeException( StringDecoder.decoder.decode(136094) + objClass);
        }
    }

    public KeyType getKeyType() {
        return keyType;
    }

    public KeyAlgType getKeyAlgorithm() {
        return keyAlgorithm;
    }
    
    /**
     * Returns the cached array itself, so changes made by the caller alter the cache.
     */
    public byte[] getIdentifier() throws CryptokiException {
        return identifier;
    }
    
    /**
     * The token is written first, so if setAttribute throws, the cached value stays as it was. The
     * array is kept by reference.
     */
    public void setIdentifier( byte[] _identifier ) throws CryptokiException {
        setAttribute( new TemplateAttribute( AttributeType.ID, _identifier ) );
        identifier = _identifier;
    }
    
    public Date getStartDate() throws CryptokiException {
        return startDate;
    }
    
    public void setStartDate( Date _startDate ) throws CryptokiException {
        setAttribute( new TemplateAttribute( AttributeType.START_DATE, _startDate ) );
        startDate = _startDate;
    }
    
    public Date getEndDate() throws CryptokiException {
        return endDate;
    }
    
    public void setEndDate( Date _endDate ) throws CryptokiException {
        setAttribute( new TemplateAttribute( AttributeType.END_DATE, _endDate ) );
        endDate = _endDate;
    }
    
    public Boolean isDeriveSupported() throws CryptokiException {
        return deriveSupported;
    }
    
    public void setDeriveSupported( boolean _deriveSupported ) throws CryptokiException {
        Boolean derSup = new Boolean( _deriveSupported );
        setAttribute( new TemplateAttribute( AttributeType.DERIVE, derSup ) );
        deriveSupported = derSup;
    }

    public Boolean isLocal() throws CryptokiException
    {
        return local;
    }

    /**
     * For a key whose LOCAL flag loaded as true, the first call reads KEY_GEN_MECHANISM from the
     * token and caches the result. If that read yields null, nothing is cached and the next call
     * reads again. Non-local keys and keys with LOCAL unknown get null.
     */
    public MechanismType getGeneratingMechanism() throws CryptokiException
    {
        // Null is tested before unboxing isLocal(), which would otherwise throw
        // NullPointerException when LOCAL was not loaded.
        if ( isLocal() != null && isLocal() && generatingMechanism == null )
            {
                // find the mechanism
                Long mechType = getLongAttribute( getAttribute( AttributeType.KEY_GEN_MECHANISM ) );
                if ( mechType != null )
                    generatingMechanism = new MechanismType( mechType );
        }
        return generatingMechanism;
    }

}
