package br.com.jalvalor.pkcs.pkcs11;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.nio.ByteOrder;

/**
 * Encodes the PKCS#11 base types as the module's platform holds them: CK_ULONG with the module's
 * size and byte order, CK_BBOOL as one byte and CK_DATE as eight ASCII digits YYYYMMDD.
 */
public class LocalEncoder implements Serializable {

  /** size of a CK_ULONG in bytes */
  private int ulongSize;

  private boolean bigEndian;

  /**
   * An encoder for a module with 8-byte CK_ULONG in this platform's byte order.
   */
  public LocalEncoder() {
    this(8, ByteOrder.nativeOrder() == ByteOrder.BIG_ENDIAN);
  }

  public LocalEncoder(int ulongSize, boolean bigEndian) {
    this.ulongSize = ulongSize;
    this.bigEndian = bigEndian;
  }

  public byte[] encodeULong(long value) {
    byte[] data = new byte[ulongSize];
    for (int i = 0; i < ulongSize; i++) {
      data[bigEndian ? ulongSize - 1 - i : i] = (byte) (value >>> (8 * i));
    }
    return data;
  }

  public long decodeULong(byte[] data) {
    long value = 0L;
    for (int i = 0; i < data.length; i++) {
      value |= (data[bigEndian ? data.length - 1 - i : i] & 0xFFL) << (8 * i);
    }
    return value;
  }

  public byte[] encodeBool(boolean value) {
    return new byte[] {(byte) (value ? 1 : 0)};
  }

  /** any non-zero byte is true */
  public boolean decodeBool(byte[] data) {
    return data.length > 0 && data[0] != 0;
  }

  /**
   * @param yyyy four digits of the year
   * @param mm two digits of the month
   * @param dd two digits of the day
   */
  public byte[] encodeDate(String yyyy, String mm, String dd) {
    try {
      byte[] data = (yyyy + mm + dd).getBytes("US-ASCII");
      if (data.length != 8)
        throw new IllegalArgumentException("a CK_DATE takes 4 + 2 + 2 digits: " + yyyy + mm + dd);
      return data;
    } catch (UnsupportedEncodingException e) {
      throw new IllegalStateException(e.toString());
    }
  }

  /**
   * @return year, month and day, or null for the empty date
   */
  public String[] decodeDate(byte[] data) {
    if (data.length == 0)
      return null;
    if (data.length != 8)
      throw new IllegalArgumentException("a CK_DATE has 8 bytes, not " + data.length);
    try {
      String s = new String(data, "US-ASCII");
      return new String[] {s.substring(0, 4), s.substring(4, 6), s.substring(6, 8)};
    } catch (UnsupportedEncodingException e) {
      throw new IllegalStateException(e.toString());
    }
  }

  public String toString() {
    return "LocalEncoder[ulong=" + ulongSize + " bytes, " + (bigEndian ? "big" : "little") + " endian]";
  }
}
