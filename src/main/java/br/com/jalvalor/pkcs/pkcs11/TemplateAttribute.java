package br.com.jalvalor.pkcs.pkcs11;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * One entry of a PKCS#11 template (CK_ATTRIBUTE): a type and its value. The value is either the
 * Java form of the type's format or, after encode, the bytes the module takes; null means no value.
 */
public class TemplateAttribute implements Serializable {
  private AttributeType type;
  private Object value;

  public TemplateAttribute(AttributeType type, Object value) {
    this.type = type;
    this.value = value;
  }

  public AttributeType getType() {
    return type;
  }

  public Object getValue() {
    return value;
  }

  public void setValue(Object value) {
    this.value = value;
  }

  /**
   * Replaces the value by its bytes in the type's format. A null value stays null.
   */
  public void encode(LocalEncoder encoder) {
    if (value != null)
      value = type.getFormat().encodeAttribute(value, encoder);
  }

  /**
   * Replaces a byte array value by its Java form in the type's format. Other values stay.
   */
  public void decode(LocalEncoder encoder) {
    if (value instanceof byte[])
      value = type.getFormat().decodeAttribute((byte[]) value, encoder);
  }

  /** a value that can't be serialized as it is travels in the form its format gives */
  private void writeObject(ObjectOutputStream out) throws IOException {
    ObjectOutputStream.PutField fields = out.putFields();
    fields.put("type", type);
    fields.put("value", type.getFormat().getSerializableValue(value));
    out.writeFields();
  }

  public String toString() {
    return type + "=" + (value instanceof byte[] ? ((byte[]) value).length + " bytes" : String.valueOf(value));
  }
}
