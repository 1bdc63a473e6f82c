/*
 * Models a sequence of an OtherRevRefType identifier followed by an open ASN1Any value, both
 * required. recalculateContentSize and encodeContent throw while either field is null, and every
 * setter refuses null. Decoding reads the identifier, then the following element into the ASN1Any,
 * reusing child objects already present. Nothing here ties the form of the value to the
 * identifier, so code reading the value must check the identifier itself.
 */
package br.com.jalvalor.pkix.etsi.asn1;

import br.com.jalvalor.asn1.ASN1Any;
import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ASN1ObjectIdentifier;
import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.VisitorException;

public class OtherRevRefs extends ASN1Sequence {
  
  @Override
  protected void recalculateContentSize(Encoder params) {
    int l = 0;
    
    if(otherRevRefType == null)
      throw new RuntimeException(strings.StringDecoder.decode(66832));
    // Each child's size is recalculated and read under its own lock. For example, an identifier of
    // 11 bytes and a value of 40 give a content size of 51.
    synchronized (otherRevRefType) {
      otherRevRefType._recalculateSize(params);
      l += otherRevRefType.get_Size();
    }
    
    // Sizing fails with a RuntimeException, while encodeContent reports the same missing field as
    // an EncodingException.
    if(otherRevRefs == null)
      throw new RuntimeException(strings.StringDecoder.decode(66872));
    synchronized (otherRevRefs) {
      otherRevRefs._recalculateSize(params);
      l += otherRevRefs.get_Size();
    }
    
    set_ContentSize(l);
  }
  
  /**
   * @exception EncodingException If an encoding error occurs.
   */
  @Override
  protected void encodeContent(Encoder e) throws EncodingException {
    // The identifier is written before the value, matching the order decodeContent reads them.
    if(otherRevRefType == null)
      throw new EncodingException(strings.StringDecoder.decode(66832));
    otherRevRefType._encode(e);
    
    if(otherRevRefs == null)
      throw new EncodingException(strings.StringDecoder.decode(66872));
    otherRevRefs._encode(e);
  }
  
  /**
   * @exception DecodingException If a decoding error occurs.
   */
  @Override
  protected void decodeContent(Decoder d, int l) throws DecodingException {
    {
      // The length l is unused because neither field is optional. An existing child is decoded
      // into instead of being replaced.
      if(otherRevRefType == null)
        otherRevRefType = new OtherRevRefType();
      otherRevRefType._decode(d);
    }
    
    {
      // No tag test is made before decoding the value, so its form is not checked against the
      // identifier decoded above.
      if(otherRevRefs == null)
        otherRevRefs = new ASN1Any();
      otherRevRefs._decode(d);
    }
  }
  
  @Override
  public void toString(final String prefix, final StringBuffer sb) {
    // Prints a header, then each field under an extended prefix, or a marker line for a null
    // field.
    sb.append(prefix + strings.StringDecoder.decode(66722));
    if(otherRevRefType != null) {
      sb.append(prefix + strings.StringDecoder.decode(66744));
      otherRevRefType.toString(prefix + strings.StringDecoder.decode(5109), sb);
      sb.append('\n');
    } else
      sb.append(prefix + strings.StringDecoder.decode(66764));
    
    if(otherRevRefs != null) {
      sb.append(prefix + strings.StringDecoder.decode(66791));
      otherRevRefs.toString(prefix + strings.StringDecoder.decode(5109), sb);
      sb.append('\n');
    } else
      sb.append(prefix + strings.StringDecoder.decode(66808));
  }
  
  // === Getters / Setters === //
  
  private OtherRevRefType otherRevRefType;
  
  /**
   * Builds a new OtherRevRefType from the getID() string of t, so the field never holds t itself,
   * only an identifier with the same ID.
   */
  public OtherRevRefs setOtherRevRefType(ASN1ObjectIdentifier t) {
    if(t == null)
      throw new IllegalArgumentException(strings.StringDecoder.decode(66681));
    this.otherRevRefType = new OtherRevRefType(t.getID());
    return this;
  }
  
  public OtherRevRefs setOtherRevRefType(int[] arcs) {
    if(arcs == null)
      throw new IllegalArgumentException(strings.StringDecoder.decode(66681));
    this.otherRevRefType = new OtherRevRefType(arcs);
    return this;
  }
  
  /**
   * Both parent and arcs must be non-null. The identifier is formed from them by the
   * OtherRevRefType constructor.
   */
  public OtherRevRefs setOtherRevRefType(ASN1ObjectIdentifier parentObj, int[] arcs) {
    if(parentObj == null || arcs == null)
      throw new IllegalArgumentException(strings.StringDecoder.decode(66681));
    this.otherRevRefType = new OtherRevRefType(parentObj, arcs);
    return this;
  }
  
  /**
   * A malformed string surfaces as NumberFormatException from the OtherRevRefType constructor.
   */
  public OtherRevRefs setOtherRevRefType(String oid) throws NumberFormatException {
    if(oid == null)
      throw new IllegalArgumentException(strings.StringDecoder.decode(66681));
    this.otherRevRefType = new OtherRevRefType(oid);
    return this;
  }
  
  public OtherRevRefs setOtherRevRefType(ASN1ObjectIdentifier parentObj, String oid) throws NumberFormatException {
    if(parentObj == null || oid == null)
      throw new IllegalArgumentException(strings.StringDecoder.decode(66681));
    this.otherRevRefType = new OtherRevRefType(parentObj, oid);
    return this;
  }
  
  public OtherRevRefType getOtherRevRefType() {
    return otherRevRefType;
  }
  
  
  private ASN1Any otherRevRefs;
  
  /**
   * Wraps the argument in a new ASN1Any, so the stored field is a different object from any.
   */
  public OtherRevRefs setOtherRevRefs(ASN1Any any) {
    if(any == null)
      throw new IllegalArgumentException(strings.StringDecoder.decode(66643));
    this.otherRevRefs = new ASN1Any(any);
    return this;
  }
  
  /**
   * The ASN1Object form passes on EncodingException from the ASN1Any constructor.
   */
  public OtherRevRefs setOtherRevRefs(ASN1Object childObject) throws EncodingException {
    if(childObject == null)
      throw new IllegalArgumentException(strings.StringDecoder.decode(66643));
    this.otherRevRefs = new ASN1Any(childObject);
    return this;
  }
  
  public ASN1Any getOtherRevRefs() {
    return otherRevRefs;
  }
  
  
  public void accept(ETSIVisitor visitor) throws VisitorException {
    visitor.visit(this);
  }
}
