package br.com.jalvalor.pkcs.pkcs11;

import java.io.Serializable;
import java.security.Principal;

import javax.security.auth.x500.X500Principal;

/**
 * X.500 names as Principal, held in their DER encoding. A name already encoded (byte[]) is taken as
 * it is; other principals are encoded from their RFC 2253 name. Use it through
 * AttributeFormat.PRINCIPAL.
 */
class X509NameAttributeFormat extends AttributeFormat {
  static final AttributeFormat FORMAT = new X509NameAttributeFormat();

  private X509NameAttributeFormat() {
    super("X.509 name");
  }

  public byte[] encodeAttribute(Object value, LocalEncoder encoder) {
    if (value instanceof byte[])
      return (byte[]) value;
    return toX500((Principal) value).getEncoded();
  }

  public Object decodeAttribute(byte[] value, LocalEncoder encoder) {
    return new X500Principal(value);
  }

  /** a principal that can't be serialized travels as an X500Principal of the same name */
  public Object getSerializableValue(Object o) {
    if (o instanceof Principal && !(o instanceof Serializable))
      return toX500((Principal) o);
    return o;
  }

  private static X500Principal toX500(Principal p) {
    return p instanceof X500Principal ? (X500Principal) p : new X500Principal(p.getName());
  }
}
