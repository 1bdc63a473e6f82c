package br.com.jalvalor.asn1;

import strings.StringDecoder;

import br.com.jalvalor.license.License;

/**
 * This class represents the primitive ASN.1 tag.
 * 
 * This class is thread-safe.
 */
public class Tag implements Cloneable {

    /*
     * Class constants.
     */

    public static final int UNIVERSAL_CLASS = 0;
    /**
     * The four class values 0..3 follow the ASN.1 tag classes and index classNames.
     */
    public static final int APPLICATION_CLASS = 1;
    public static final int CONTEXT_SPECIFIC_CLASS = 2;
    public static final int PRIVATE_CLASS = 3;

    /**
     * Set only in the constructor.
     */
    private int classNumber;
    private int tagNumber;

    private static final String[] classNames = {
        StringDecoder.decode(2205),
        StringDecoder.decode(2215),
        StringDecoder.decode(2227),
        StringDecoder.decode(2244)
    };

    /**
     * Creates a new instance of Tag.
     * 
     * @param classNumber the class number
     * @param tagNumber the tag number
     */
    public Tag(int classNumber, int tagNumber) {
        License.checkSDKJava();
        this.classNumber = classNumber;
        this.tagNumber = tagNumber;
    }

    /**
     * Returns the class number of this object.
     */
    public int getClassNumber() {
        return this.classNumber;
    }

    /**
     * Returns the tag number of this object.
     */
    public int getTagNumber() {
        return this.tagNumber;
    }

    public String toString() {
        // classNumber must be 0..3, or classNames throws ArrayIndexOutOfBoundsException.
        return StringDecoder.decode(2252)  + classNames[this.classNumber] + StringDecoder.decode(2254) + this.tagNumber + StringDecoder.decode(2256);
    }

    public boolean equals(Object obj) {

        boolean result = false;

        if (obj instanceof Tag) {
            Tag t = (Tag) obj;
            result = (t.classNumber == this.classNumber && t.tagNumber == this.tagNumber);
        }

        return result;
    }

    public int hashCode() {
        // The class goes in the low 2 bits, which keeps this consistent with equals for classes
        // 0..3. Example: class 2, tag 5 gives 5<<2|2 = 22.
        return this.tagNumber << 2 | this.classNumber;
    }
    
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }
}
