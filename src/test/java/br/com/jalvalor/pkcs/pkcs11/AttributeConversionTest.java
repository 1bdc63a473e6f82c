/*
 * Tests how attribute values become PKCS#11 byte arrays and come back. AttributeFilter rewrites
 * each TemplateAttribute's value in place, choosing each encoding from the attribute type's
 * format. LocalEncoder sets the width and byte order of unsigned longs. TemplateAttributeMap keeps
 * one entry per type and hands out copies. Serialization replaces a non-serializable Principal
 * with an X500Principal.
 */
package br.com.jalvalor.pkcs.pkcs11;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigInteger;
import java.security.Principal;
import java.util.Date;

import javax.security.auth.x500.X500Principal;

import org.junit.Test;

/**
 * Attribute values to PKCS#11 bytes and back (AttributeFilter, AttributeFormat, LocalEncoder),
 * TemplateAttributeMap, and the form attributes take to cross RMI.
 */
public class AttributeConversionTest {

  /**
   * Four-byte, big-endian CK_ULONG, so CLASS 3 below encodes as {0, 0, 0, 3}.
   */
  private static final LocalEncoder BIG_ENDIAN_32 = new LocalEncoder(4, true);

  @Test
  public void filterEncodesEachFormatAndDecodesItBack() throws Exception {
    Date day = new Date(1735603200000L); // 2024-12-31T00:00:00Z
    X500Principal subject = new X500Principal("CN=Test, O=Example");
    TemplateAttribute[] t = {
        new TemplateAttribute(AttributeType.CLASS, new Long(3L)),
        new TemplateAttribute(AttributeType.TOKEN, Boolean.TRUE),
        new TemplateAttribute(AttributeType.LABEL, "chave \u00e7"),
        new TemplateAttribute(AttributeType.MODULUS, new BigInteger("8001", 16)),
        new TemplateAttribute(AttributeType.START_DATE, day),
        new TemplateAttribute(AttributeType.OBJECT_ID, "1.2.840.113549"),
        new TemplateAttribute(AttributeType.SUBJECT, subject),
        new TemplateAttribute(AttributeType.ID, new byte[] {9, 8}),
        new TemplateAttribute(AttributeType.END_DATE, null)};
    // filterToByteArray and filterFromByteArray replace the values inside the same array, so the
    // assertions read back the array passed in.
    AttributeFilter filter = new AttributeFilter(BIG_ENDIAN_32);
    filter.filterToByteArray(t);

    assertArrayEquals(new byte[] {0, 0, 0, 3}, (byte[]) t[0].getValue());
    assertArrayEquals(new byte[] {1}, (byte[]) t[1].getValue());
    assertArrayEquals("chave \u00e7".getBytes("UTF-8"), (byte[]) t[2].getValue());
    // 0x8001 is 32769. BigInteger.toByteArray would give {0, 0x80, 1}, because the high bit needs
    // a leading zero as a sign byte. The filter keeps only the unsigned magnitude.
    assertArrayEquals(new byte[] {(byte) 0x80, 1}, (byte[]) t[3].getValue()); // no sign byte
    // START_DATE becomes eight ASCII digits: year, month, day.
    assertArrayEquals("20241231".getBytes("US-ASCII"), (byte[]) t[4].getValue());
    // DER of the OID: tag 6 and length 6, then 1.2 as 40*1+2 = 0x2A. 840 is 6*128+72, giving 0x86
    // 0x48. 113549 is 6*16384 + 119*128 + 13, giving 0x86 0xF7 0x0D.
    assertArrayEquals(new byte[] {6, 6, 0x2A, (byte) 0x86, 0x48, (byte) 0x86, (byte) 0xF7, 0x0D}, (byte[]) t[5].getValue());
    assertArrayEquals(subject.getEncoded(), (byte[]) t[6].getValue());
    assertArrayEquals(new byte[] {9, 8}, (byte[]) t[7].getValue());
    // A null value stays null in both directions instead of being encoded.
    assertNull(t[8].getValue());

    filter.filterFromByteArray(t);
    assertEquals(new Long(3L), t[0].getValue());
    assertEquals(Boolean.TRUE, t[1].getValue());
    assertEquals("chave \u00e7", t[2].getValue());
    assertEquals(new BigInteger("8001", 16), t[3].getValue());
    assertEquals(day, t[4].getValue());
    assertEquals("1.2.840.113549", t[5].getValue());
    assertEquals(subject, t[6].getValue());
    assertNull(t[8].getValue());

    // the module's CK_ULONG size and byte order decide the bytes
    LocalEncoder little64 = new LocalEncoder(8, false);
    assertArrayEquals(new byte[] {2, 1, 0, 0, 0, 0, 0, 0}, little64.encodeULong(0x0102L));
    assertEquals(0x0102L, little64.decodeULong(little64.encodeULong(0x0102L)));
    // All ones decode as the unsigned 4294967295, not as -1, so the decoder masks off sign
    // extension.
    assertEquals(0xFFFFFFFFL, BIG_ENDIAN_32.decodeULong(new byte[] {-1, -1, -1, -1}));
    // An empty byte array decodes to a null date rather than throwing.
    assertNull(AttributeFormat.DATE.decodeAttribute(new byte[0], BIG_ENDIAN_32));
  }

  @Test
  public void valueOfTheWrongTypeIsReportedWithItsAttribute() {
    AttributeFilter filter = new AttributeFilter(BIG_ENDIAN_32);
    // A null template is accepted and ignored in both directions.
    filter.filterToByteArray(null);
    filter.filterFromByteArray(null);
    try {
      filter.filterToByteArray(new TemplateAttribute[] {new TemplateAttribute(AttributeType.CLASS, "3")});
      fail();
    } catch (ClassCastException e) {
      fail("the cast failure must be wrapped");
    } catch (RuntimeException e) {
      // The wrapping exception's message names the attribute type, so a bad template entry can be
      // found.
      assertTrue(e.getMessage().indexOf("CLASS") >= 0);
    }
  }

  @Test
  public void templateAttributeMapKeepsOneValuePerTypeAndHandsOutCopies() {
    TemplateAttributeMap map = new TemplateAttributeMap();
    map.addAttribute(AttributeType.LABEL, "a");
    map.addAttribute(AttributeType.CLASS, new Long(1L));
    // A second LABEL replaces the value "a" but keeps LABEL's first position, as the order check
    // below shows.
    map.addAttribute(AttributeType.LABEL, "b");
    assertNull(map.getAttribute(AttributeType.ID));
    // An AttributeType built separately with the same code, name and format finds the entry, so
    // the lookup compares types by value and not by identity.
    assertEquals("b", map.getAttribute(new AttributeType(3L, "label", AttributeFormat.STRING)).getValue());

    TemplateAttribute[] t = map.getTemplateAttributes();
    assertEquals(2, t.length);
    assertEquals(AttributeType.LABEL, t[0].getType());
    assertEquals(AttributeType.CLASS, t[1].getType());
    // Encoding the returned array in place leaves the map's own value a Long, which shows that
    // getTemplateAttributes returns copies.
    new AttributeFilter(BIG_ENDIAN_32).filterToByteArray(t);
    assertEquals(new Long(1L), map.getAttribute(AttributeType.CLASS).getValue());
  }

  @Test
  public void principalThatCannotBeSerializedCrossesAsX500Name() throws Exception {
    // An anonymous Principal that does not implement Serializable, so writing it as it is would
    // fail.
    Principal plain = new Principal() {
      public String getName() {
        return "CN=Plain";
      }
    };
    TemplateAttribute a = new TemplateAttribute(AttributeType.ISSUER, plain);
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    ObjectOutputStream out = new ObjectOutputStream(bytes);
    out.writeObject(a);
    out.close();
    TemplateAttribute copy = (TemplateAttribute) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
    // The deserialized value is an X500Principal built from getName.
    assertEquals(new X500Principal("CN=Plain"), copy.getValue());
    assertEquals(AttributeType.ISSUER, copy.getType());
    // Writing the attribute does not change the original object's value.
    assertFalse(a.getValue() instanceof X500Principal);
  }
}
