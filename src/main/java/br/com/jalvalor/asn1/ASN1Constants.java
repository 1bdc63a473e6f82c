/*
 * Names the universal-class tag of each built-in type as one shared constant, built from class and
 * number. Code can then compare against a fixed instance, as ASN1GenericString does with
 * END_OF_CONTENT_TAG while reading constructed strings.
 */
package br.com.jalvalor.asn1;

/**
 * Tags of the universal types (X.680 8.4).
 */
public interface ASN1Constants {

	/**
	 * Number 0 is not a type: when a length is negative, decoders peek for this tag to find where
	 * the content stops.
	 */
	public static final Tag END_OF_CONTENT_TAG = new Tag(Tag.UNIVERSAL_CLASS, 0);
	public static final Tag BOOLEAN_TAG = new Tag(Tag.UNIVERSAL_CLASS, 1);
	public static final Tag INTEGER_TAG = new Tag(Tag.UNIVERSAL_CLASS, 2);
	public static final Tag BIT_STRING_TAG = new Tag(Tag.UNIVERSAL_CLASS, 3);
	public static final Tag OCTET_STRING_TAG = new Tag(Tag.UNIVERSAL_CLASS, 4);
	public static final Tag NULL_TAG = new Tag(Tag.UNIVERSAL_CLASS, 5);
	public static final Tag OBJECT_IDENTIFIER_TAG = new Tag(Tag.UNIVERSAL_CLASS, 6);
	public static final Tag ENUMERATED_TAG = new Tag(Tag.UNIVERSAL_CLASS, 10);
	public static final Tag UTF8_STRING_TAG = new Tag(Tag.UNIVERSAL_CLASS, 12);
	public static final Tag SEQUENCE_TAG = new Tag(Tag.UNIVERSAL_CLASS, 16);
	public static final Tag SET_TAG = new Tag(Tag.UNIVERSAL_CLASS, 17);
	public static final Tag NUMERIC_STRING_TAG = new Tag(Tag.UNIVERSAL_CLASS, 18);
	public static final Tag PRINTABLE_STRING_TAG = new Tag(Tag.UNIVERSAL_CLASS, 19);
	public static final Tag IA5_STRING_TAG = new Tag(Tag.UNIVERSAL_CLASS, 22);
	public static final Tag UTC_TIME_TAG = new Tag(Tag.UNIVERSAL_CLASS, 23);
	public static final Tag GENERALIZED_TIME_TAG = new Tag(Tag.UNIVERSAL_CLASS, 24);
	public static final Tag BMP_STRING_TAG = new Tag(Tag.UNIVERSAL_CLASS, 30);
}
