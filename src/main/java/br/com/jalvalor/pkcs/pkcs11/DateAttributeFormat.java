package br.com.jalvalor.pkcs.pkcs11;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * CK_DATE values as Date, the day taken in UTC; the empty date decodes to null. Use it through
 * AttributeFormat.DATE.
 */
class DateAttributeFormat extends AttributeFormat {
  static final AttributeFormat FORMAT = new DateAttributeFormat();

  private DateAttributeFormat() {
    super("date");
  }

  public byte[] encodeAttribute(Object value, LocalEncoder encoder) {
    Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
    c.setTime((Date) value);
    return encoder.encodeDate(digits(c.get(Calendar.YEAR), 4), digits(c.get(Calendar.MONTH) + 1, 2),
        digits(c.get(Calendar.DAY_OF_MONTH), 2));
  }

  public Object decodeAttribute(byte[] value, LocalEncoder encoder) {
    String[] ymd = encoder.decodeDate(value);
    if (ymd == null)
      return null;
    Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
    c.clear();
    c.set(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2]));
    return c.getTime();
  }

  /** the number with leading zeros to the given width */
  static String digits(int n, int width) {
    String s = String.valueOf(n);
    while (s.length() < width)
      s = "0" + s;
    return s;
  }
}
