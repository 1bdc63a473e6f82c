/*
 * Models a sequence of an OtherRevValType identifier followed by an open ASN1Any value, both
 * required. Sizing and encoding throw while either field is null, and every setter refuses null.
 * decodeContent reads the identifier and then the next element into the ASN1Any, reusing existing
 * child objects. The value's form is not checked against the identifier, so a reader of the value
 * has to consult the identifier itself.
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

public class OtherRevVals extends ASN1Sequence {
  
  @Override
  protected void recalculateContentSize(Encoder params) {
    int l = 0;
    
    if(otherRevValType == null)
      throw new RuntimeException(strings.StringDecoder.decode(84780));
    // Each child's size is recalculated and read while the child is locked, and the content size
    // is their sum. An identifier of 11 bytes plus a value of 40, for instance, gives 51.
    synchronized (otherRevValType) {
      otherRevValType._recalculateSize(params);
      l += otherRevValType.get_Size();
    }
    
    // Missing here is a RuntimeException, while encodeContent raises an EncodingException for the
    // same state.
    if(otherRevVals == null)
      throw new RuntimeException(strings.StringDecoder.decode(84820));
    synchronized (otherRevVals) {
      otherRevVals._recalculateSize(params);
      l += otherRevVals.get_Size();
    }
    
    set_ContentSize(l);
  }
  
  /**
   * @exception EncodingException If an encoding error occurs.
   */
  @Override
  protected void encodeContent(Encoder e) throws EncodingException {
    if(otherRevValType == null)
      throw new EncodingException(strings.StringDecoder.decode(84780));
    // Identifier first, value second: the order decodeContent expects.
    otherRevValType._encode(e);
    
    if(otherRevVals == null)
      throw new EncodingException(strings.StringDecoder.decode(84820));
    otherRevVals._encode(e);
  }
  
  /**
   * @exception DecodingException If a decoding error occurs.
   */
  @Override
  protected void decodeContent(Decoder d, int l) throws DecodingException {
    {
      // The length l is not used because both fields are always present. A child object that
      // already exists is decoded into rather than replaced.
      if(otherRevValType == null)
        otherRevValType = new OtherRevValType();
      otherRevValType._decode(d);
    }
    
    {
      // The value is decoded without any tag test, so nothing ties its form to the identifier just
      // read.
      if(otherRevVals == null)
        otherRevVals = new ASN1Any();
      otherRevVals._decode(d);
    }
  }
  
  @Override
  public void toString(final String prefix, final StringBuffer sb) {
    // Prints a header, then each field under an extended prefix, or a marker line for a null
    // field.
    sb.append(prefix + strings.StringDecoder.decode(84711));
    if(otherRevValType != null) {
      sb.append(prefix + strings.StringDecoder.decode(84733));
      otherRevValType.toString(prefix + strings.StringDecoder.decode(5109), sb);
      sb.append('\n');
    } else
      sb.append(prefix + strings.StringDecoder.decode(84753));
    
    if(otherRevVals != null) {
      sb.append(prefix + strings.StringDecoder.decode(84591));
      otherRevVals.toString(prefix + strings.StringDecoder.decode(5109), sb);
      sb.append('\n');
    } else
      sb.append(prefix + strings.StringDecoder.decode(84608));
  }
  
  // === Getters / Setters === //
  
  private OtherRevValType otherRevValType;
  
  /**
   * Creates a new OtherRevValType from the getID() string of t, so the field holds an identifier
   * with the same ID rather than t itself.
   */
  public OtherRevVals setOtherRevValType(ASN1ObjectIdentifier t) {
    if(t == null)
      throw new IllegalArgumentException(strings.StringDecoder.decode(84670));
    this.otherRevValType = new OtherRevValType(t.getID());
    return this;
  }
  
  public OtherRevVals setOtherRevValType(int[] arcs) {
    if(arcs == null)
      throw new IllegalArgumentException(strings.StringDecoder.decode(84670));
    this.otherRevValType = new OtherRevValType(arcs);
    return this;
  }
  
  /**
   * Both parent and arcs must be non-null. The OtherRevValType constructor builds the identifier
   * from them.
   */
  public OtherRevVals setOtherRevValType(ASN1ObjectIdentifier parentObj, int[] arcs) {
    if(parentObj == null || arcs == null)
      throw new IllegalArgumentException(strings.StringDecoder.decode(84670));
    this.otherRevValType = new OtherRevValType(parentObj, arcs);
    return this;
  }
  
  /**
   * A malformed string surfaces as NumberFormatException from the OtherRevValType constructor.
   */
  public OtherRevVals setOtherRevValType(String oid) throws NumberFormatException {
    if(oid == null)
      throw new IllegalArgumentException(strings.StringDecoder.decode(84670));
    this.otherRevValType = new OtherRevValType(oid);
    return this;
  }
  
  public OtherRevVals setOtherRevValType(ASN1ObjectIdentifier parentObj, String oid) throws NumberFormatException {
    if(parentObj == null || oid == null)
      throw new IllegalArgumentException(strings.StringDecoder.decode(84670));
    this.otherRevValType = new OtherRevValType(parentObj, oid);
    return this;
  }
  
  public OtherRevValType getOtherRevValType() {
    return otherRevValType;
  }
  
  
  private ASN1Any otherRevVals;
  
  /**
   * Wraps the argument in a new ASN1Any, so the field is a different object from any.
   */
  public OtherRevVals setOtherRevVals(ASN1Any any) {
    if(any == null)
      throw new IllegalArgumentException(strings.StringDecoder.decode(84632));
    this.otherRevVals = new ASN1Any(any);
    return this;
  }
  
  /**
   * The ASN1Object form passes on EncodingException from the ASN1Any constructor.
   */
  public OtherRevVals setOtherRevVals(ASN1Object childObject) throws EncodingException {
    if(childObject == null)
      throw new IllegalArgumentException(strings.StringDecoder.decode(84632));
    this.otherRevVals = new ASN1Any(childObject);
    return this;
  }
  
  public ASN1Any getOtherRevVals() {
    return otherRevVals;
  }
  
  
  public void accept(ETSIVisitor visitor) throws VisitorException {
    visitor.visit(this);
  }
}
