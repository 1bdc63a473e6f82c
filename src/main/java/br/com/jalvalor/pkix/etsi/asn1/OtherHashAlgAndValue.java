/*
 * Models a sequence of an AlgorithmIdentifier followed by an OtherHashValue, both required.
 * recalculateContentSize sums both child sizes, and encodeContent writes them in that order.
 * decodeContent reads them back in the same order with no optional-field test. The setters refuse
 * null, yet a fresh instance has neither field until both are set or decoded, and sizing or
 * encoding it then throws.
 */
package br.com.jalvalor.pkix.etsi.asn1;

import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.ByteSource;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.VisitorException;
import br.com.jalvalor.pkix.x509.exp.asn1.AlgorithmIdentifier;

public class OtherHashAlgAndValue extends ASN1Sequence {
  
  @Override
  protected void recalculateContentSize(Encoder params) {
    int l = 0;
    
    if(hashAlgorithm == null)
      throw new RuntimeException(strings.StringDecoder.decode(-19018));
    // Each child is locked while its size is recalculated and read. Child sizes of 15 and 22, for
    // example, give a content size of 37.
    synchronized (hashAlgorithm) {
      hashAlgorithm._recalculateSize(params);
      l += hashAlgorithm.get_Size();
    }
    
    // A missing value fails sizing with a RuntimeException. encodeContent reports the same missing
    // field as an EncodingException instead.
    if(hashValue == null)
      throw new RuntimeException(strings.StringDecoder.decode(65539));
    synchronized (hashValue) {
      hashValue._recalculateSize(params);
      l += hashValue.get_Size();
    }
    
    set_ContentSize(l);
  }
  
  /**
   * @exception EncodingException If an encoding error occurs.
   */
  @Override
  protected void encodeContent(Encoder e) throws EncodingException {
    if(hashAlgorithm == null)
      throw new EncodingException(strings.StringDecoder.decode(-19018));
    // The algorithm is written before the hash value, which is the order decodeContent reads them
    // back.
    hashAlgorithm._encode(e);
    
    if(hashValue == null)
      throw new EncodingException(strings.StringDecoder.decode(65539));
    hashValue._encode(e);
  }
  
  /**
   * @exception DecodingException If a decoding error occurs.
   */
  @Override
  protected void decodeContent(Decoder d, int l) throws DecodingException {
    {
      // The length l is not consulted, because both fields are required. Each field is decoded in
      // turn, and a child object already present is decoded into rather than replaced.
      if(hashAlgorithm == null)
        hashAlgorithm = new AlgorithmIdentifier();
      hashAlgorithm._decode(d);
    }
    
    {
      if(hashValue == null)
        hashValue = new OtherHashValue();
      hashValue._decode(d);
    }
  }
  
  @Override
  public void toString(final String prefix, final StringBuffer sb) {
    // Prints a header, then each field under an extended prefix, or a marker line for a null
    // field.
    sb.append(prefix + strings.StringDecoder.decode(-62));
    if(hashAlgorithm != null) {
      sb.append(prefix + strings.StringDecoder.decode(-19149));
      hashAlgorithm.toString(prefix + strings.StringDecoder.decode(5109), sb);
      sb.append('\n');
    } else
      sb.append(prefix + strings.StringDecoder.decode(-19131));
    
    if(hashValue != null) {
      sb.append(prefix + strings.StringDecoder.decode(-32));
      hashValue.toString(prefix + strings.StringDecoder.decode(5109), sb);
      sb.append('\n');
    } else
      sb.append(prefix + strings.StringDecoder.decode(-18));
  }
  
  // === Getters / Setters === //
  
  private AlgorithmIdentifier hashAlgorithm;
  
  /**
   * Null is refused because sizing and encoding need the algorithm.
   */
  public OtherHashAlgAndValue setHashAlgorithm(AlgorithmIdentifier algId) {
    if(algId == null)
      throw new IllegalArgumentException(strings.StringDecoder.decode(-19204));
    this.hashAlgorithm = algId;
    return this;
  }
  
  public AlgorithmIdentifier getHashAlgorithm() {
    return hashAlgorithm;
  }
  
  
  private OtherHashValue hashValue;
  
  public OtherHashAlgAndValue setHashValue(OtherHashValue hashValue) {
    if(hashValue == null)
      throw new IllegalArgumentException(strings.StringDecoder.decode(-97));
    this.hashValue = hashValue;
    return this;
  }
  
  /**
   * The byte, ASN1Object and ByteSource overloads each wrap their input in a new OtherHashValue.
   * The ASN1Object form passes on EncodingException from that constructor.
   */
  public OtherHashAlgAndValue setHashValue(byte[] octets) {
    if(octets == null)
      throw new IllegalArgumentException(strings.StringDecoder.decode(-97));
    this.hashValue = new OtherHashValue(octets);
    return this;
  }
  
  public OtherHashAlgAndValue setHashValue(ASN1Object object) throws EncodingException {
    if(object == null)
      throw new IllegalArgumentException(strings.StringDecoder.decode(-97));
    this.hashValue = new OtherHashValue(object);
    return this;
  }
  
  public OtherHashAlgAndValue setHashValue(ByteSource octets) {
    if(octets == null)
      throw new IllegalArgumentException(strings.StringDecoder.decode(-97));
    this.hashValue = new OtherHashValue(octets);
    return this;
  }
  
  public OtherHashValue getHashValue() {
    return hashValue;
  }
  
  
  public void accept(ETSIVisitor visitor) throws VisitorException {
    visitor.visit(this);
  }
}
