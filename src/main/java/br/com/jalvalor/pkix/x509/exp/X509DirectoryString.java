package br.com.jalvalor.pkix.x509.exp;

import strings.StringDecoder;

import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.pkix.x509.exp.asn1.DirectoryString;

/**
 * Class that encapsulates the Object DirectoryString.
 */
public class X509DirectoryString {
    /** Represents the string type TeletexString. */
    public static final int TELETEX_STRING = 0;

    /** Represents the string type PrintableString. */
    public static final int PRINTABLE_STRING = 1;

    /** Represents the string type UniversalString. */
    public static final int UNIVERSAL_STRING = 2;

    /** Represents the string type UTF8String. */
    public static final int UTF8_STRING = 3;

    /** Represents the string type BMPString. */
    public static final int BMP_STRING = 4;

    /** The string type of the directory string. */
    private int stringType;

    /** The text in the DirectoryString. */
    private String text;

    /**
     * Sets the string of the X509 directory string.
     *
     * @param value                             the string value to be set
     *@param strType                           the string type of the DirectoryString. Choose one of the constants from
     *                                          X509DirectoryString
     * @see                                     #TELETEX_STRING
     * @see                                     #PRINTABLE_STRING
     * @see                                     #UNIVERSAL_STRING
     * @see                                     #UTF8_STRING
     * @see                                     #BMP_STRING
     * @exception IllegalArgumentException      if the string value is null or zero-length
     */
    public void setString(String value, int strType) {
        // Null and empty text are both rejected. Decoding a DirectoryString whose chosen
        // alternative is empty therefore throws IllegalArgumentException from getInstance.
        if ((value == null) || (value.length() < 1)) {
            throw new IllegalArgumentException(StringDecoder.decode(68607));
        }
        text = value;
        // strType is not range-checked here. Only 0 through 4 select an alternative when
        // getDirectoryString runs.
        stringType = strType;
    }

    /**
     * Returns the X509 directory string text.
     *
     * @return  the directory string in text format
     */
    public String getString() {
        return text;
    }

    /**
     * Creates a X509DIrectoryString from a ASN1 structure.
     *
     * @param dirStr            a DirectoryString ASN1 Object
     * @return  an X509DirectoryString object corresponding to the ASN1 DirectoryString
     */
    public static X509DirectoryString getInstance(DirectoryString dirStr) {
        // A new instance starts with null text and stringType 0, which equals TELETEX_STRING.
        X509DirectoryString x509Dir = new X509DirectoryString();

        // choice index of the ASN1 DirectoryString
        switch (dirStr.which()) {
            // The choice indexes 0 to 4 line up with the constant values. Any other index falls to
            // default, and the result's getString() returns null.
            case 0:
                x509Dir.setString(dirStr.getTeletexString().getText(), X509DirectoryString.TELETEX_STRING);

                break;

            case 1:
                x509Dir.setString(dirStr.getPrintableString().getText(), X509DirectoryString.PRINTABLE_STRING);

                break;

            case 2:
                // UniversalString content is UCS-4 big-endian (UTF-32BE), read and written as such.
                x509Dir.setString(new String(dirStr.getUniversalString().getByteArray(), java.nio.charset.Charset.forName("UTF-32BE")),
                                  X509DirectoryString.UNIVERSAL_STRING);

                break;

            case 3:
                x509Dir.setString(dirStr.getUtf8String().getText(), X509DirectoryString.UTF8_STRING);

                break;

            case 4:
                x509Dir.setString(dirStr.getBmpString().getText(), X509DirectoryString.BMP_STRING);

                break;

            default:
                break;
        }

        return x509Dir;
    }

    /**
     * Creates a ASN1 DirectoryString from the X509 object.
     *
     * @return                          an ASN1 DirectoryString object
     * @exception EncodingException     if there is an encoding error in the content
     */
    public DirectoryString getDirectoryString() throws EncodingException {
        DirectoryString dirStr = new DirectoryString();

        // Selects the alternative from the type stored by setString. A value outside 0 to 4 leaves
        // the DirectoryString with no alternative set.
        switch (stringType) {
            case TELETEX_STRING:
                dirStr.setTeletexString(text);

                break;

            case PRINTABLE_STRING:
                dirStr.setPrintableString(text);

                break;

            case UNIVERSAL_STRING:
                dirStr.setUniversalString(text.getBytes(java.nio.charset.Charset.forName("UTF-32BE")));

                break;

            case UTF8_STRING:
                dirStr.setUtf8String(text);

                break;

            case BMP_STRING:
                dirStr.setBmpString(text);

                break;

            default:
                break;
        }

        return dirStr;
    }
}
