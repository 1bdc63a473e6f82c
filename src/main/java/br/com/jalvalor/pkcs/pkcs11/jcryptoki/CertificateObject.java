/*
 * Wraps a certificate object on a token, reached by handle, and adds its certificate type and
 * trusted flag to the inherited attributes. Loading hooks into the superclass: attriutesToLoad
 * requests CERTIFICATE_TYPE and loadAttributes parses it, failing when no value comes back. The
 * trusted flag is read on the first isTrusted call and then cached. A static helper reads only the
 * type for a handle without building an object.
 */
package br.com.jalvalor.pkcs.pkcs11.jcryptoki;

import br.com.jalvalor.pkcs.pkcs11.AttributeType;
import br.com.jalvalor.pkcs.pkcs11.CertificateType;
import br.com.jalvalor.pkcs.pkcs11.Handle;
import br.com.jalvalor.pkcs.pkcs11.TemplateAttributeMap;

import java.util.HashSet;
import java.util.Set;

public class CertificateObject extends StorageObject {

    private CertificateType certificateType;
    private Boolean trusted;

    public CertificateObject(Token token, Handle handle) throws CryptokiException {
        // Passes loadNow as true to the superclass.
        this(token, handle, true);
    }

    CertificateObject(Token token, Handle handle, boolean loadNow) throws CryptokiException {
        super(token, handle, loadNow);
    }

    @Override
    protected void attriutesToLoad() {
        // Calling super first keeps the inherited attribute requests; this line only adds the
        // certificate type.
        super.attriutesToLoad();
        requestAttribute(AttributeType.CERTIFICATE_TYPE);
    }

    @Override
    protected void loadAttributes(TemplateAttributeMap attributes) throws CryptokiException {
        super.loadAttributes(attributes);
        loadCertificateType(attributes);
    }

    private void loadCertificateType(TemplateAttributeMap attributes)
            throws CryptokiException {
        Long l = getLongAttribute(attributes.getAttribute(AttributeType.CERTIFICATE_TYPE));

        // A missing type is an error here, so certificateType is never left null after loading.
        if (l == null) {
            throw new CryptokiException(
                    StringDecoder.DEFAULT.decode(136499) + getHandle() + StringDecoder.DEFAULT.decode(136195) + getToken());
        } else {
            certificateType = new CertificateType(l);
        }
    }

    public CertificateType getCertificateType() {
        return certificateType;
    }

    public boolean isTrusted() throws CryptokiException{
        // Read on first use, then cached; Boolean.FALSE is the fallback value passed in.
        if (trusted == null) {
            trusted = getBooleanAttribute(getAttribute(AttributeType.TRUSTED), Boolean.FALSE);
        }
        return trusted.booleanValue();
    }

    /**
     * Requests only CERTIFICATE_TYPE for the handle and returns null rather than throwing when no
     * value is found.
     */
    public static CertificateType loadCertificateType(Token token, Handle handle) throws CryptokiException {
        Set attributes = new HashSet(1);
        attributes.add(AttributeType.CERTIFICATE_TYPE);
        Long type = getLongAttribute(getAttributes(token, handle, attributes)
                .getAttribute(AttributeType.CERTIFICATE_TYPE));
        return type != null ? new CertificateType(type) : null;
    }


}
