/*
 * Holds an unstructured name carried as a single IA5String value. decodeValues reads the first
 * value's text, and getAttributeValues wraps the name in a one-element array. The static block
 * registers the class for PKCS_9_AT_UNSTRUCTUREDNAME when it loads, and the flag makes later calls
 * return early.
 */
package br.com.jalvalor.pkcs.pkcs9;

import I.I_2;

import br.com.jalvalor.asn1.ASN1IA5String;
import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ASN1ObjectIdentifier;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.pkcs.pkcs9.asn1.PKCS9Constants;
import br.com.jalvalor.pkix.x509.X509Attribute;
import br.com.jalvalor.pkix.x509.exp.asn1.Values;

/**
 * It contains the unstructured name for this subject.
 */
public class UnstructuredNameAttribute extends X509Attribute {
  
    public static final String OID =
        PKCS9Constants.PKCS_9_AT_UNSTRUCTUREDNAME.toString();

    private String unstructuredName;
  
    static {
      register();
    }
  
    /**
     * This field has no initializer, so it is not reset after the static block above has set it
     * during class initialization.
     */
    private volatile static boolean registered;
  
    public static void register() {
        if (registered) {
            return;
        }
        registered = true;
        X509Attribute.registerAttributeType(PKCS9Constants.PKCS_9_AT_UNSTRUCTUREDNAME,
                UnstructuredNameAttribute.class);
    }

    public UnstructuredNameAttribute() {
        super();
    }
  
    public UnstructuredNameAttribute(String aUnstructuredName) {
        unstructuredName = aUnstructuredName;
    }
  
    public String getUnstructuredName() {
      return unstructuredName;
    }
  
    @Override
    public void decodeValues(Values aValues)
      throws DecodingException
    {
      // Only aValues.get(0) is read and any further values are ignored. If copyContent throws a
      // DecodingException, it propagates and the name stays unchanged.
      ASN1IA5String u = new ASN1IA5String();
      aValues.get(0).copyContent(u);
      unstructuredName = u.getText();
    }
  
    @Override
    public ASN1ObjectIdentifier getAttributeType() {
      return PKCS9Constants.PKCS_9_AT_UNSTRUCTUREDNAME;
    }
  
    @Override
    public ASN1Object[] getAttributeValues() {
      return new ASN1Object[] { new ASN1IA5String(unstructuredName) };
    }
  
    @Override
    protected void toStringValue(StringBuffer aSbuf, String aTabs) {
      aSbuf.append(I_2.I(2018) + aTabs + I_2.I(-28134) + unstructuredName);
    }
  }
