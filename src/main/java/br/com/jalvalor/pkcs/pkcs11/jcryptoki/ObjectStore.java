/*
 * Finds, builds, creates and destroys objects on one token through the library's
 * CryptokiFunctions. Searches run the find-init, find and find-final sequence in a session and
 * collect handles. getObjects and createObject then turn each handle into a typed object in
 * objectForHandle, chosen by the class code read from the token. The overloads that take a class
 * or a template funnel into the attribute-array versions. Nonzero library return values mostly
 * become CryptokiException, with the exceptions noted at each method.
 */
package br.com.jalvalor.pkcs.pkcs11.jcryptoki;

import br.com.jalvalor.pkcs.pkcs11.AttributeType;
import br.com.jalvalor.pkcs.pkcs11.CertificateType;
import br.com.jalvalor.pkcs.pkcs11.CreateObjectResult;
import br.com.jalvalor.pkcs.pkcs11.CryptokiFunctions;
import br.com.jalvalor.pkcs.pkcs11.FindObjectsResult;
import br.com.jalvalor.pkcs.pkcs11.Handle;
import br.com.jalvalor.pkcs.pkcs11.ObjectClass;
import br.com.jalvalor.pkcs.pkcs11.ReturnValue;
import br.com.jalvalor.pkcs.pkcs11.TemplateAttribute;
import br.com.jalvalor.pkcs.pkcs11.TemplateAttributeMap;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Category;

public class ObjectStore {

    /**
     * Debug messages are built only inside isDebugEnabled checks, so string concatenation costs
     * nothing when debug logging is off.
     */
    private static final Category logger = Category.getInstance(ObjectStore.class.getName());
    private Token token;

    public ObjectStore(Token container) {
        this.token = container;
    }

    /**
     * Opens a session with false, while the search and write methods pass true. Only key objects
     * keep the session.
     */
    public CryptokiObject getByHandle(Handle handle) throws CryptokiException {
        
        Session session = token.openSession( false );
        return objectForHandle(session, handle);
    }
    
    /**
     * The class code is read from the token before anything is built. Code 1 is a certificate:
     * only certificate type 0 becomes an X509CertificateObject, and other types or a null type
     * break out to the DataObject at the end. Codes 0, 2, 3 and 4 give data, public, private and
     * secret key objects, and any other code gives a plain CryptokiObject. Example: a handle whose
     * class is 4 returns a SecretKeyObject built with the given session.
     */
    private CryptokiObject objectForHandle( Session session, Handle handle) throws CryptokiException
    {
        long classType = CryptokiObject.loadObjectClass(token, handle).getClassCode();
        switch ((int) classType) {
            case 1 :
                CertificateType certType = CertificateObject.loadCertificateType(token, handle);
                // The null check comes first, so a missing certificate type falls through instead
                // of throwing.
                if ((certType != null) && (certType.getType() == 0L)) {
                        return new X509CertificateObject(token, handle);
                }
                break;
    
            case 0:
                return new DataObject(token, handle);
                
            case 2 :
                return new PublicKeyObject(session, handle);
                
            case 3 :
                return new PrivateKeyObject(session, handle);
    
            case 4 :
                return new SecretKeyObject(session, handle);
            
            default:
                return new CryptokiObject(token, handle);
        }
        // certificates of a type other than X.509 are returned as data objects
        return new DataObject(token, handle);
    }
    
    public Handle[] getHandles(ObjectClass objClass) throws CryptokiException {
        if (logger.isDebugEnabled())
            logger.debug( StringDecoder.decoder.decode(136592) + objClass + StringDecoder.decoder.decode(136557) );
        // The search template has a single CLASS attribute holding the class code boxed as a Long.
        TemplateAttribute[] attrs = {new TemplateAttribute(AttributeType.CLASS, new Long(objClass.getClassCode()))};
        Handle[] result = getHandles(attrs);
        if (logger.isDebugEnabled())
            logger.debug( StringDecoder.decoder.decode(136592) + objClass + StringDecoder.decoder.decode(136698) + result.length );
        return result;
    }
    
    public Handle[] getHandles(TemplateAttributeMap template) throws CryptokiException {
        if (logger.isDebugEnabled())
            logger.debug( StringDecoder.decoder.decode(136592) + template + StringDecoder.decoder.decode(136557) );
        Handle[] result = getHandles( template.getTemplateAttributes() );
        if (logger.isDebugEnabled())
            logger.debug( StringDecoder.decoder.decode(136592) + template + StringDecoder.decoder.decode(136698) + result.length );
        return result;
    }

    /**
     * Precondition: attributes is not null, and this is checked before any session is opened.
     */
    public Handle[] getHandles(TemplateAttribute[] attributes) throws CryptokiException {
        if (logger.isDebugEnabled())
            logger.debug( StringDecoder.decoder.decode(136592) + attributes + StringDecoder.decoder.decode(136557) );
        if (attributes == null)
            throw new CryptokiException( StringDecoder.decoder.decode(136604) );

        // A null session is reported as an exception rather than passed on.
        Session session = token.openSession(true);
        if (session == null)
            throw new CryptokiException( StringDecoder.decoder.decode(136640) );
        
        CryptokiFunctions functions = token.getSlot().getLib().getFunctions();
        ReturnValue result;
        result = functions.findObjectsInit( session.getHandle(), attributes );
        // A null return from findObjectsInit throws. A nonzero one returns an empty array without
        // calling findObjectsFinal.
        if (result == null)
            throw new CryptokiException( StringDecoder.decoder.decode(136667) );
        if (result.getValue() != 0L)
            return new Handle[0];
        List handleList = new ArrayList();
        
        // One ten-slot buffer is reused for every batch, and only the first getNumObjects entries
        // of each batch are copied. Example: 23 matches arrive as batches of 10, 10 and 3, then a
        // batch of 0 ends the loop with 23 handles.
        Handle[] handles = new Handle[10];
        while (true) {
            FindObjectsResult objectsResult = functions.findObjects(session.getHandle(), handles);
            if (objectsResult.getResult().getValue() != 0L) {
                // The search is finalized before throwing, so the session's find operation is
                // closed on this path too.
                functions.findObjectsFinal(session.getHandle());
                throw new CryptokiException(objectsResult.getResult());
            } else {
                if (objectsResult.getNumObjects() == 0) {
                    break;
                } else {
                    for (int i = 0; i < objectsResult.getNumObjects(); i++) {
                        handleList.add(handles[i]);
                    }
                }
            }
        }
        // Reached only when a batch of zero objects ends the loop.
        functions.findObjectsFinal(session.getHandle());
        Handle[] result2 = new Handle[handleList.size()];
        handleList.toArray(result2);
        
        if (logger.isDebugEnabled())
            logger.debug( StringDecoder.decoder.decode(136592) + attributes + StringDecoder.decoder.decode(136698) + result2.length );
        return result2;
    }
    
    /**
     * Unlike the other getObjects overloads, this one skips a handle whose object construction
     * fails with return value 130 instead of ending the call. Any other error still propagates.
     */
    public CryptokiObject[] getObjects(ObjectClass objClass) throws CryptokiException {
        if (logger.isDebugEnabled())
            logger.debug( StringDecoder.decoder.decode(136545) + objClass + StringDecoder.decoder.decode(136557) );
        Handle[] handles = getHandles(objClass);
        List objList = new ArrayList();
        // One session is opened for the whole loop and shared by every key object built in it.
        Session session = token.openSession( false );
        for (int i = 0; i < handles.length; i++) {
            try
            {
                objList.add(objectForHandle( session, handles[i] ));
            } catch ( CryptokiException cryEx )
            {
                // objects failing with return value 130 are skipped
                if ( cryEx.getReturnValue().getValue() != 130L )
                    throw cryEx;
            }
        }
        CryptokiObject[] res = new CryptokiObject[objList.size()];
        objList.toArray(res);
        
        if (logger.isDebugEnabled())
            logger.debug( StringDecoder.decoder.decode(136545) + objClass + StringDecoder.decoder.decode(136571) + res.length );
        return res;
    }

    /**
     * A failure on any handle aborts the call and discards objects already built.
     */
    public CryptokiObject[] getObjects(TemplateAttribute[] attributes) throws CryptokiException {
        if (logger.isDebugEnabled())
            logger.debug( StringDecoder.decoder.decode(136545) + attributes + StringDecoder.decoder.decode(136557) );
        Handle[] handles = getHandles(attributes);
        List objList = new ArrayList();
        Session session = token.openSession( false );
        for (int i = 0; i < handles.length; i++) {
            objList.add(objectForHandle( session, handles[i] ));
        }
        CryptokiObject[] res = new CryptokiObject[objList.size()];
        objList.toArray(res);
        
        if (logger.isDebugEnabled())
            logger.debug( StringDecoder.decoder.decode(136545) + attributes + StringDecoder.decoder.decode(136571) + res.length );
        return res;
    }

    /**
     * Behaves like the attribute-array overload, including aborting on the first failing handle.
     */
    public CryptokiObject[] getObjects(TemplateAttributeMap template) throws CryptokiException {
        if (logger.isDebugEnabled())
            logger.debug( StringDecoder.decoder.decode(136545) + template + StringDecoder.decoder.decode(136557) );
        Handle[] handles = getHandles(template);
        List objList = new ArrayList();
        Session session = token.openSession( false );
        for (int i = 0; i < handles.length; i++) {
            objList.add(objectForHandle( session, handles[i] ));
        }
        CryptokiObject[] res = new CryptokiObject[objList.size()];
        objList.toArray(res);
        
        if (logger.isDebugEnabled())
            logger.debug( StringDecoder.decoder.decode(136545) + template + StringDecoder.decoder.decode(136571) + res.length );
        return res;
    }

    /**
     * On a nonzero result, the exception message carries the device error code from the session
     * info along with the result. Otherwise the new handle goes through objectForHandle, so the
     * returned type follows the new object's class.
     */
    public CryptokiObject createObject(TemplateAttributeMap template) throws CryptokiException {
        if (logger.isDebugEnabled()) {
            logger.debug( StringDecoder.decoder.decode(136370) + template);
        }
        CryptokiFunctions funcs = token.getFunctions();
        Session session = token.openSession(true);
        TemplateAttribute[] templateAttrs = template.getTemplateAttributes();
        CreateObjectResult createObjResult = funcs.createObject(session.getHandle(), templateAttrs);
        if (createObjResult.getResult().getValue() != 0L) {
            throw new CryptokiException( StringDecoder.decoder.decode(136398) + session.getInfo().getDeviceErrorCode(), createObjResult.getResult() );
        } else {
            CryptokiObject newObj = objectForHandle( session, createObjResult.getObjectHandle() );
            if (logger.isDebugEnabled()) {
                logger.debug( StringDecoder.decoder.decode(136419));
            }
            return newObj;
        }

    }

    /**
     * Destroys the object on the token by its handle and throws on a nonzero result. The Java
     * object passed in is not changed.
     */
    public void remove(CryptokiObject object) throws CryptokiException {
        if (logger.isDebugEnabled())
            logger.debug( StringDecoder.decoder.decode(136361) );
        CryptokiFunctions funcs = token.getFunctions();
        Session session = token.openSession(true);
        ReturnValue res = funcs.destroyObject(session.getHandle(), object.getHandle());
        if (res.getValue() != 0L)
            throw new CryptokiException( res );
    }
    
    /**
     * Destroys every object matching the template; getHandles opens its own session for the
     * search. Destruction stops at the first nonzero result, and objects destroyed before it stay
     * destroyed.
     */
    public void clean(TemplateAttributeMap template) throws CryptokiException {
        if (logger.isDebugEnabled())
            logger.debug( StringDecoder.decoder.decode(136351) );
        CryptokiFunctions funcs = token.getFunctions();
        Session session = token.openSession(true);
        Handle[] handles = getHandles(template);
        for (int i = 0; i < handles.length; i++) {
            ReturnValue res = funcs.destroyObject(session.getHandle(), handles[i]);
            if (res.getValue() != 0L)
                throw new CryptokiException( res );
        }
    }
}
