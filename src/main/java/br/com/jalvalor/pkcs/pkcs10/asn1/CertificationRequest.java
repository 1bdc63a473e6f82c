/*
 * Models a signed certification request as an ASN.1 sequence of three children, handled in this
 * order: the request info, the signature algorithm identifier and the signature bit string. Sizing
 * and encoding need all three children to be set and throw otherwise. Decoding creates any missing
 * child before filling it from the decoder. Setters reject null and return this for chaining, and
 * accept hands the object to a PKCS10Visitor.
 */
package br.com.jalvalor.pkcs.pkcs10.asn1;

import strings.StringDecoder;

import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.CommomBitString;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.VisitorException;
import br.com.jalvalor.pkix.x509.exp.asn1.AlgorithmIdentifier;

public class CertificationRequest extends ASN1Sequence {

    /**
     * Null until set or decoded, so sizing, encoding and toString each check it before use; the
     * other two fields follow the same rule.
     */
    private CertificationRequestInfo certificationRequestInfo;
    private AlgorithmIdentifier signatureAlgorithm;
    private CommomBitString signature;
    
    /* (non-Javadoc)
     * @see br.com.jalvalor.asn1.ASN1Sequence#recalculateContentSize(br.com.jalvalor.asn1.Encoder)
     */
    protected void recalculateContentSize(Encoder encoder) {
        // Sum of the children's sizes; e.g. children of 300, 15 and 261 give a content size of
        // 576.
        int size = 0;
        
        if ( certificationRequestInfo == null ) {
            throw new RuntimeException(StringDecoder.decode(-25541)); 
        } 

        // Holding the child's monitor keeps its recalculation and the size read that follows
        // together, against other code that synchronizes on the same child.
        synchronized ( certificationRequestInfo ) {
            certificationRequestInfo._recalculateSize( encoder );
            size += certificationRequestInfo.get_Size();
        }
        
        if ( signatureAlgorithm == null ) {
            throw new RuntimeException(StringDecoder.decode(19466)); 
        } 

        synchronized ( signatureAlgorithm ) {
            signatureAlgorithm._recalculateSize( encoder );
            size += signatureAlgorithm.get_Size();
        }
        
        if ( signature == null ) {
            throw new RuntimeException(StringDecoder.decode(19080)); 
        } 

        synchronized ( signature ) {
            signature._recalculateSize( encoder );
            size += signature.get_Size();
        }
        
        // Only reached when all three children are present, because each missing one throws first.
        set_ContentSize(size);    
    }

    /* (non-Javadoc)
     * @see br.com.jalvalor.asn1.ASN1Sequence#encodeContent(br.com.jalvalor.asn1.Encoder)
     */
    protected void encodeContent( Encoder encoder ) throws EncodingException {
        // Children are written in the same order decodeContent reads them, so a changed order here
        // breaks decoding of what was encoded.
        if ( certificationRequestInfo == null ) {
            throw new EncodingException(StringDecoder.decode(-25541)); 
        } 
        certificationRequestInfo._encode( encoder );
        if ( signatureAlgorithm == null ) {
            throw new EncodingException(StringDecoder.decode(19466)); 
        } 
        signatureAlgorithm._encode( encoder );
        if ( signature == null ) {
            throw new EncodingException(StringDecoder.decode(19080)); 
        } 
        signature._encode(encoder);
    }

    /* (non-Javadoc)
     * @see br.com.jalvalor.asn1.ASN1Sequence#decodeContent(br.com.jalvalor.asn1.Decoder, int)
     */
    protected void decodeContent( Decoder decoder, int size ) throws DecodingException {
        // An already-set child is reused and decoded into rather than replaced, so decoding into
        // an object built with setters refills those same instances.
        if ( certificationRequestInfo == null ) {
            certificationRequestInfo = new CertificationRequestInfo();
        }
        certificationRequestInfo._decode( decoder );
        if ( signatureAlgorithm == null ) {
            signatureAlgorithm = new AlgorithmIdentifier();
        }
        signatureAlgorithm._decode( decoder );
        if ( signature == null ) {
            signature = new CommomBitString();
        }
        signature._decode( decoder );
    }

    /* (non-Javadoc)
     * @see br.com.jalvalor.asn1.ASN1Sequence#toString(java.lang.String, java.lang.StringBuffer)
     */
    public void toString(String indent, StringBuffer buf) {
        // Each child gets either a label plus its own dump at a deeper indent and a newline, or a
        // single placeholder line when it is null, so this never throws on a partly built request.
        buf.append(indent + StringDecoder.decode(-25790)); 
        
        if ( certificationRequestInfo != null ) {
            buf.append(indent + StringDecoder.decode(-25760)); 
            certificationRequestInfo.toString( indent + StringDecoder.decode(5109) , buf);
            buf.append('\n');
        } else {
            buf.append(indent + StringDecoder.decode(-25731)); 
        }
        if ( signatureAlgorithm != null ) {
            buf.append(indent + StringDecoder.decode(19374)); 
            signatureAlgorithm.toString( indent + StringDecoder.decode(5109) , buf);
            buf.append('\n');
        } else {
            buf.append(indent + StringDecoder.decode(19397)); 
        }
        if ( signature != null ) {
            buf.append(indent + StringDecoder.decode(18427)); 
            signature.toString( indent + StringDecoder.decode(5109) , buf);
            buf.append('\n');
        } else {
            buf.append(indent + StringDecoder.decode(18441)); 
        }
    }
    
    /**
     * Rejecting null keeps a set field from going back to null; the given object is stored as is,
     * not copied.
     */
    public CertificationRequest setCertificationRequestInfo( CertificationRequestInfo value ) {
        if ( value == null ) {
            throw new IllegalArgumentException(StringDecoder.decode(-25840)); 
        }
        certificationRequestInfo = value;
        return this;
    }
    
    public CertificationRequestInfo getCertificationRequestInfo() {
        return certificationRequestInfo;
    }
    public CertificationRequest setSignatureAlgorithm( AlgorithmIdentifier value ) {
        if ( value == null ) {
            throw new IllegalArgumentException(StringDecoder.decode(19224)); 
        }
        signatureAlgorithm = value;
        return this;
    }
    
    public AlgorithmIdentifier getSignatureAlgorithm() {
        return signatureAlgorithm;
    }
    public CertificationRequest setSignature( CommomBitString value ) {
        if ( value == null ) {
            throw new IllegalArgumentException(StringDecoder.decode(18304)); 
        }
        signature = value;
        return this;
    }
    
    public CommomBitString getSignature() {
        return signature;
    }
    
    /**
     * Calls the visit overload for CertificationRequest, which is chosen at compile time from the
     * static type of this.
     */
    public void accept( PKCS10Visitor visitor ) throws VisitorException {
        visitor.visit(this);
    }
}
