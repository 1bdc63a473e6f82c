/*
 * Holds one of two hash forms: a bare OtherHashValue at index 0 or an OtherHashAlgAndValue at
 * index 1. A static tag map is filled once with each alternative's tags under its index and shared
 * by every instance. It lets the ASN1Choice base map a tag it meets to an alternative. The setters
 * select an alternative by index, and the getters cast whichever one is currently held.
 */
package br.com.jalvalor.pkix.etsi.asn1;

import br.com.jalvalor.asn1.ASN1Choice;
import br.com.jalvalor.asn1.ASN1ChoiceElementInfo;
import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ByteSource;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.TagMap;
import br.com.jalvalor.asn1.VisitorException;

public class OtherHash extends ASN1Choice {
  
  public static final int SHA_1HASH_INDEX = 0;
  public static final int OTHER_HASH_INDEX = 1;
  
  public static final ASN1ChoiceElementInfo _info[] = new ASN1ChoiceElementInfo[2];
  /**
   * Shared by every instance through the constructor; only the static block adds entries.
   */
  private static TagMap tagMap4 = new TagMap();
  
  static {
    // Each alternative registers its own tags under its index, so a tag met while decoding maps
    // back to SHA_1HASH_INDEX or OTHER_HASH_INDEX.
    new OtherHashValue()._fillTagMap(tagMap4, SHA_1HASH_INDEX); 
    _info[SHA_1HASH_INDEX] = new ASN1ChoiceElementInfo();
    
    new OtherHashAlgAndValue()._fillTagMap(tagMap4, OTHER_HASH_INDEX); 
    _info[OTHER_HASH_INDEX] = new ASN1ChoiceElementInfo();
  }
  
  public OtherHash() {
    super(tagMap4, _info);
  }
  
  public OtherHash setSha1Hash(OtherHashValue sha1Hash) {
    if(sha1Hash == null) throw new IllegalArgumentException(strings.StringDecoder.decode(65608));
    set_Object(SHA_1HASH_INDEX, sha1Hash);
    return this;
  }
  
  /**
   * These overloads wrap the input in a new OtherHashValue and select index 0. The ASN1Object form
   * passes on EncodingException from that constructor.
   */
  public OtherHash setSha1Hash(byte[] data) {
    if(data == null) throw new IllegalArgumentException(strings.StringDecoder.decode(65608));
    set_Object(SHA_1HASH_INDEX, new OtherHashValue(data));
    return this;
  }
  
  public OtherHash setSha1Hash(ASN1Object object) throws EncodingException {
    if(object == null) throw new IllegalArgumentException(strings.StringDecoder.decode(65608));
    set_Object(SHA_1HASH_INDEX, new OtherHashValue(object));
    return this;
  }
  
  public OtherHash setSha1Hash(ByteSource data) {
    if(data == null) throw new IllegalArgumentException(strings.StringDecoder.decode(65608));
    set_Object(SHA_1HASH_INDEX, new OtherHashValue(data));
    return this;
  }
  
  /**
   * The cast applies to whichever alternative is held, so check isSha1Hash before calling.
   */
  public OtherHashValue getSha1Hash() {
    return (OtherHashValue)get_Object();
  }
  
  public boolean isSha1Hash() {
    return which() == SHA_1HASH_INDEX;
  }
  
  public OtherHash setOtherHash(OtherHashAlgAndValue otherHash) {
    if(otherHash == null) throw new IllegalArgumentException(strings.StringDecoder.decode(65573));
    set_Object(OTHER_HASH_INDEX, otherHash);
    return this;
  }
  
  /**
   * Same rule as getSha1Hash: check isOtherHash first, since the held alternative is cast.
   */
  public OtherHashAlgAndValue getOtherHash() {
    return (OtherHashAlgAndValue)get_Object();
  }
  
  public boolean isOtherHash() {
    return which() == OTHER_HASH_INDEX;
  }
  
  public void accept(ETSIVisitor visitor) throws VisitorException {
    visitor.visit(this);
  }
}
