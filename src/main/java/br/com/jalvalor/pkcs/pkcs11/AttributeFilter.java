package br.com.jalvalor.pkcs.pkcs11;

import strings.StringDecoder;

import java.io.Serializable;

/**
 * This class is used to convert attribute values to plain PKCS#11 byte arrays
 * and back
 */
public class AttributeFilter implements Serializable {

  /** the encoder used for serializing the attributes */
  private LocalEncoder encoder;

  public AttributeFilter(LocalEncoder encoder) {
    this.encoder = encoder;
  }

  /**
   * Each attribute is encoded in place with the shared encoder, and a null array does nothing. A
   * ClassCastException is rethrown with the attribute's type and format in the message.
   */
  public void filterToByteArray(TemplateAttribute[] attributes) {
    if (attributes == null)
      return;
    for (int i = 0; i < attributes.length; i++) {
      TemplateAttribute attribute = attributes[i];
      try {
        attribute.encode(encoder);
      } catch(ClassCastException cce) {
        throw new RuntimeException(StringDecoder.decode(135691) + attribute.getType().getFormat() + StringDecoder.decode(135724)
            + attribute.getType() + StringDecoder.decode(9381) + cce);
      }
    }
  }

  /**
   * Each attribute is decoded in place. A null array does nothing, but a null element fails.
   */
  public void filterFromByteArray(TemplateAttribute[] attributes) {
    if (attributes == null)
      return;
    for (int i = 0; i < attributes.length; i++)
      attributes[i].decode(encoder);
  }
}
