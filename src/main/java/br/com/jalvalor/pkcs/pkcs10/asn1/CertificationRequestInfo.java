/*
 * Models the unsigned body of a certification request as an ASN.1 sequence of a version integer, a
 * subject name, subject public key info and an attributes collection. Size recalculation, encoding
 * and decoding all walk the children in that same order. The first two throw when any child is
 * null, while decoding creates missing children. Attributes alone goes through overloads that take
 * a flag and ATTRIBUTES_TAG; the other children use their underscore-prefixed methods. Every
 * version setter stores a fresh ASN1Integer, while the other setters store the given object.
 */
package br.com.jalvalor.pkcs.pkcs10.asn1;

import strings.StringDecoder;

import br.com.jalvalor.asn1.ASN1Integer;
import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.Tag;
import br.com.jalvalor.asn1.VisitorException;
import br.com.jalvalor.pkix.x509.exp.asn1.Attributes;
import br.com.jalvalor.pkix.x509.exp.asn1.Name;
import br.com.jalvalor.pkix.x509.exp.asn1.SubjectPublicKeyInfo;

import java.math.BigInteger;

public class CertificationRequestInfo extends ASN1Sequence {

    private ASN1Integer version;
    private Name subject;
    private SubjectPublicKeyInfo subjectPKInfo;
    private Attributes attributes;
    

    /**
     * Shared by size recalculation, encoding and decoding of attributes, and all three pass it
     * with the same false flag, so the counted length, the written bytes and the reader agree.
     */
    public final static Tag ATTRIBUTES_TAG = new Tag(2, 0);

    /* (non-Javadoc)
     * @see br.com.jalvalor.asn1.ASN1Sequence#recalculateContentSize(br.com.jalvalor.asn1.Encoder)
     */
    protected void recalculateContentSize(Encoder encoder) {
        // Accumulates each child's size after that child recalculates it; e.g. 3 + 40 + 162 + 2
        // gives a content size of 207.
        int size = 0;
        
        if ( version == null ) {
            throw new RuntimeException(StringDecoder.decode(19048)); 
        } 

        // Each child is locked while it recalculates and its size is read, so other code that
        // synchronizes on that child cannot run between the two steps.
        synchronized ( version ) {
            version._recalculateSize( encoder );
            size += version.get_Size();
        }
        
        if ( subject == null ) {
            throw new RuntimeException(StringDecoder.decode(19147)); 
        } 

        synchronized ( subject ) {
            subject._recalculateSize( encoder );
            size += subject.get_Size();
        }
        
        if ( subjectPKInfo == null ) {
            throw new RuntimeException(StringDecoder.decode(-25579)); 
        } 

        synchronized ( subjectPKInfo ) {
            subjectPKInfo._recalculateSize( encoder );
            size += subjectPKInfo.get_Size();
        }
        // Attributes is required just like the other children, so a request info with no
        // attributes still needs an Attributes object set.
        if ( attributes == null ) {
            throw new RuntimeException(StringDecoder.decode(31836)); 
        } 

        synchronized ( attributes ) {
            // Uses the tag-taking overload instead of _recalculateSize, so the counted size
            // matches what encodeContent writes with the same tag.
            attributes.recalculateSize( encoder , false, ATTRIBUTES_TAG );
            size += attributes.get_Size();
        }
        
        set_ContentSize(size);    
    }

    /* (non-Javadoc)
     * @see br.com.jalvalor.asn1.ASN1Sequence#encodeContent(br.com.jalvalor.asn1.Encoder)
     */
    protected void encodeContent( Encoder encoder ) throws EncodingException {
        // Order must match decodeContent: version, subject, subjectPKInfo, attributes.
        if ( version == null ) {
            throw new EncodingException(StringDecoder.decode(19048)); 
        } 
        version._encode( encoder );
        if ( subject == null ) {
            throw new EncodingException(StringDecoder.decode(19147)); 
        } 
        subject._encode( encoder );
        if ( subjectPKInfo == null ) {
            throw new EncodingException(StringDecoder.decode(-25579)); 
        } 
        subjectPKInfo._encode(encoder);
        if ( attributes == null ) {
            throw new EncodingException(StringDecoder.decode(31836)); 
        } 
        attributes.encode( encoder , false, ATTRIBUTES_TAG );
    }

    /* (non-Javadoc)
     * @see br.com.jalvalor.asn1.ASN1Sequence#decodeContent(br.com.jalvalor.asn1.Decoder, int)
     */
    protected void decodeContent( Decoder decoder, int size ) throws DecodingException {
        // Existing children are reused and decoded into; only null ones are created fresh.
        if ( version == null ) {
            version = new ASN1Integer();
        }
        version._decode( decoder );
        if ( subject == null ) {
            subject = new Name();
        }
        subject._decode( decoder );
        if ( subjectPKInfo == null ) {
            subjectPKInfo = new SubjectPublicKeyInfo();
        }
        subjectPKInfo._decode( decoder );
        if ( attributes == null ) {
            attributes = new Attributes();
        }
        // Decoded with the same flag and tag that sizing and encoding use for attributes.
        attributes.decode( decoder , false, ATTRIBUTES_TAG );
    }

    /* (non-Javadoc)
     * @see br.com.jalvalor.asn1.ASN1Sequence#toString(java.lang.String, java.lang.StringBuffer)
     */
    public void toString(String indent, StringBuffer buf) {
        // Null children print a placeholder line instead of throwing, so this works on partly
        // built or partly decoded objects.
        buf.append(indent + StringDecoder.decode(-25656)); 
        
        if ( version != null ) {
            buf.append(indent + StringDecoder.decode(18396)); 
            version.toString( indent + StringDecoder.decode(5109) , buf);
            buf.append('\n');
        } else {
            buf.append(indent + StringDecoder.decode(18408)); 
        }
        if ( subject != null ) {
            buf.append(indent + StringDecoder.decode(18495)); 
            subject.toString( indent + StringDecoder.decode(5109) , buf);
            buf.append('\n');
        } else {
            buf.append(indent + StringDecoder.decode(18507)); 
        }
        if ( subjectPKInfo != null ) {
            buf.append(indent + StringDecoder.decode(-25622)); 
            subjectPKInfo.toString( indent + StringDecoder.decode(5109) , buf);
            buf.append('\n');
        } else {
            buf.append(indent + StringDecoder.decode(-25604)); 
        }
        if ( attributes != null ) {
            buf.append(indent + StringDecoder.decode(31721)); 
            attributes.toString( indent + StringDecoder.decode(5109) , buf);
            buf.append('\n');
        } else {
            buf.append(indent + StringDecoder.decode(31736)); 
        }
    }
    
    /**
     * Builds a new ASN1Integer from the given value, so the caller's object is not kept and later
     * changes to it do not reach this request info.
     */
    public CertificationRequestInfo setVersion( ASN1Integer value ) {
        if ( value == null ) {
            throw new IllegalArgumentException(StringDecoder.decode(18339)); 
        }
        version = new ASN1Integer( value.getValue() );
        return this;
    }
    public CertificationRequestInfo setVersion( BigInteger value ) {
        if ( value == null ) {
            throw new IllegalArgumentException(StringDecoder.decode(18339)); 
        }
        version = new ASN1Integer( value );
        return this;
    }
    /**
     * A primitive cannot be null, so no check is needed; e.g. setVersion(0) stores an ASN1Integer
     * holding 0.
     */
    public CertificationRequestInfo setVersion( long value ) {
        version = new ASN1Integer( value );
        return this;
    }
    
    public ASN1Integer getVersion() {
        return version;
    }
    /**
     * Stores the given Name itself, not a copy, so later changes made to it show up here.
     */
    public CertificationRequestInfo setSubject( Name value ) {
        if ( value == null ) {
            throw new IllegalArgumentException(StringDecoder.decode(18237)); 
        }
        subject = value;
        return this;
    }
    
    public Name getSubject() {
        return subject;
    }
    public CertificationRequestInfo setSubjectPKInfo( SubjectPublicKeyInfo value ) {
        if ( value == null ) {
            throw new IllegalArgumentException(StringDecoder.decode(-25695)); 
        }
        subjectPKInfo = value;
        return this;
    }
    
    public SubjectPublicKeyInfo getSubjectPKInfo() {
        return subjectPKInfo;
    }
    public CertificationRequestInfo setAttributes( Attributes value ) {
        if ( value == null ) {
            throw new IllegalArgumentException(StringDecoder.decode(31481)); 
        }
        attributes = value;
        return this;
    }
    
    public Attributes getAttributes() {
        return attributes;
    }
      
    
    /**
     * Dispatches to the CertificationRequestInfo overload of visit; PKCS10AbstractVisitor reaches
     * this from its CertificationRequest visit.
     */
    public void accept( PKCS10Visitor visitor ) throws VisitorException {
        visitor.visit(this);
    }
}
