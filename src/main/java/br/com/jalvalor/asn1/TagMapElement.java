package br.com.jalvalor.asn1;

import br.com.jalvalor.license.License;

/**
 * This class holds an entry for a TagMap.
 * 
 * This class is not thread-safe.
 */
public class TagMapElement {

    /**
     * Decides how extraTag is read; see getExtraTag().
     */
    private boolean explicit;
    private Tag extraTag;
    private ASN1Object prototype;

    /**
     * extraTag may be null. No setters exist, so the fields keep their constructor values.
     */
    public TagMapElement(ASN1Object prototype, boolean explicit, Tag extraTag) {
        License.checkSDKJava();
        this.prototype = prototype;
        this.explicit = explicit;
        this.extraTag = extraTag;
    }
    
    /**
     *  Creates a new constructed TagMapElement instance.
     */
    public TagMapElement(ASN1Object prototype) {
        // Implicit with a null extra tag, so getExtraTag() callers must handle null.
        this(prototype, false, null);
    }
    
    public boolean isExplicit() {
        return this.explicit;
    }
    
    /**
     * @return the explicit tag.
     *         If this tag is explicit, the underlying object actually has to have this tag before its own tag.
     *         If this tag is implicit, this is the actual  tag of the underlying object.
     */
    public Tag getExtraTag() {
        return this.extraTag;
    }
    
    public ASN1Object getPrototype() {
        return this.prototype;
    }
}
