/*
 * Converts Date values to and from the 16-character UTC time text of PKCS#11, through the one
 * shared FORMAT instance.
 */
package br.com.jalvalor.pkcs.pkcs11;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Times as Date, held as the 16 ASCII characters YYYYMMDDhhmmss00 in UTC that PKCS#11 uses for the
 * token clock. Use it through AttributeFormat.TIME.
 */
class TimeAttributeFormat extends AttributeFormat {
  static final AttributeFormat FORMAT = new TimeAttributeFormat();

  private TimeAttributeFormat() {
    super("time");
  }

  /**
   * A new formatter on each call, because SimpleDateFormat keeps mutable state and is not
   * thread-safe, while FORMAT is shared by all callers.
   */
  private static SimpleDateFormat format() {
    // The quoted 00 is literal text, so the 14 digits of date and time plus 00 make the 16
    // characters.
    SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmmss'00'");
    f.setTimeZone(TimeZone.getTimeZone("UTC"));
    return f;
  }

  public byte[] encodeAttribute(Object value, LocalEncoder encoder) {
    try {
      return format().format((Date) value).getBytes("US-ASCII");
    } catch (UnsupportedEncodingException e) {
      throw new IllegalStateException(e.toString());
    }
  }

  public Object decodeAttribute(byte[] value, LocalEncoder encoder) {
    // An empty value decodes to null instead of failing the parse.
    if (value.length == 0)
      return null;
    try {
      return format().parse(new String(value, "US-ASCII"));
    } catch (ParseException e) {
      throw new IllegalArgumentException("not a PKCS#11 time: " + e.getMessage());
    } catch (UnsupportedEncodingException e) {
      throw new IllegalStateException(e.toString());
    }
  }
}
