/*
 * Models a sequence of a required hash choice followed by an optional IssuerSerial.
 * recalculateContentSize adds the child sizes, encodeContent writes the children, and
 * decodeContent reads them back in the same order. The optional field is recognised by peeking at
 * the next tag.
 */
package br.com.jalvalor.pkix.etsi.asn1;

import br.com.jalvalor.asn1.ASN1Constants;
import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.VisitorException;
import br.com.jalvalor.pkix.ess.asn1.IssuerSerial;

public class OtherCertID extends ASN1Sequence {
  
  
  /**
   * Shared prototype used here only to test whether the next tag belongs to an IssuerSerial;
   * nothing is decoded into it.
   */
  public static final IssuerSerial ISSUER_SERIAL_PROTO = new IssuerSerial();
  
  @Override
  protected void recalculateContentSize(Encoder params) {
    int l = 0;
    
    if(otherCertHash == null)
      throw new RuntimeException(strings.StringDecoder.decode(85343));
    // The child's lock is held across _recalculateSize and get_Size, so another thread locking the
    // same child cannot change its size between the two calls.
    synchronized (otherCertHash) {
      otherCertHash._recalculateSize(params);
      l += otherCertHash.get_Size();
    }
    
    // An absent issuerSerial adds nothing, so a hash-only value has a content size equal to the
    // hash's size.
    if(issuerSerial != null) {
      synchronized (issuerSerial) {
        issuerSerial._recalculateSize(params);
        l += issuerSerial.get_Size();
      }
    }
    
    set_ContentSize(l);
  }
  
  /**
   * @exception EncodingException If an encoding error occurs.
   */
  @Override
  protected void encodeContent(Encoder e) throws EncodingException {
    if(otherCertHash == null)
      throw new EncodingException(strings.StringDecoder.decode(85343));
    otherCertHash._encode(e);
    
    if(issuerSerial != null)
      issuerSerial._encode(e);
  }
  
  /**
   * @exception DecodingException If a decoding error occurs.
   */
  @Override
  protected void decodeContent(Decoder d, int l) throws DecodingException {
    // This is the end of the content. For example, starting at position 100 with l = 30 gives
    // maxPos 130.
    int maxPos = d.getPosition() + l;
    
    {
      if(otherCertHash == null)
        otherCertHash = new OtherHash();
      otherCertHash._decode(d);
    }
    
    // issuerSerial is optional: absent at end of content or when the next tag does not match
    if((l >= 0 && d.getPosition() >= maxPos) || d.peekTag().equals(ASN1Constants.END_OF_CONTENT_TAG))
      issuerSerial = null;
    else if(ISSUER_SERIAL_PROTO.hasTag(d.peekTag())) {
      // Reached only when content remains and the next tag matches IssuerSerial. With maxPos 130
      // and the hash ending at 110, the last 20 bytes are read here. A negative l skips the
      // position test, so then only an end-of-content tag or a foreign tag leaves issuerSerial
      // null.
      if(issuerSerial == null)
        issuerSerial = new IssuerSerial();
      issuerSerial._decode(d);
    } else
      issuerSerial = null;
  }
  
  @Override
  public void toString(final String prefix, final StringBuffer sb) {
    sb.append(prefix + strings.StringDecoder.decode(85279));
    if(otherCertHash != null) {
      sb.append(prefix + strings.StringDecoder.decode(85300));
      otherCertHash.toString(prefix + strings.StringDecoder.decode(5109), sb);
      sb.append('\n');
    } else
      sb.append(prefix + strings.StringDecoder.decode(85318));
    
    if(issuerSerial != null) {
      sb.append(prefix + strings.StringDecoder.decode(74686));
      issuerSerial.toString(prefix + strings.StringDecoder.decode(5109), sb);
      sb.append('\n');
    } else
      sb.append(prefix + strings.StringDecoder.decode(74703));
  }
  
  // === Getters / Setters === //
  
  private OtherHash otherCertHash;
  
  /**
   * Null is refused because the hash is mandatory; sizing and encoding throw while it is unset.
   */
  public OtherCertID setOtherCertHash(OtherHash otherHash) {
    if(otherHash == null)
      throw new IllegalArgumentException(strings.StringDecoder.decode(85240));
    this.otherCertHash = otherHash;
    return this;
  }
  
  public OtherHash getOtherCertHash() {
    return otherCertHash;
  }
  
  
  private IssuerSerial issuerSerial;
  
  /**
   * Unlike setOtherCertHash this accepts null, which has the same effect as removeIssuerSerial.
   */
  public OtherCertID setIssuerSerial(IssuerSerial seq) {
    this.issuerSerial = seq;
    return this;
  }
  
  public IssuerSerial getIssuerSerial() {
    return issuerSerial;
  }
  
  public boolean hasIssuerSerial() {
    return issuerSerial != null;
  }
  
  public OtherCertID removeIssuerSerial() {
    this.issuerSerial = null;
    return this;
  }
  
  
  public void accept(ETSIVisitor visitor) throws VisitorException {
    visitor.visit(this);
  }
  
}
