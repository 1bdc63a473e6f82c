/*
 * Models the ASN.1 SET OF Attribute used for authenticated attributes. Elements live in the
 * ASN1SetOf base; the typed get, add, remove and indexOf methods wrap its untyped calls, and add
 * and both removes return this for chaining.
 */
package br.com.jalvalor.pkix.cms1999.asn1;

import strings.StringDecoder;

import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ASN1PrototypeSelector;
import br.com.jalvalor.asn1.ASN1SetOf;
import br.com.jalvalor.asn1.Tag;
import br.com.jalvalor.asn1.VisitorException;
import br.com.jalvalor.pkix.x509.exp.asn1.Attribute;

/**
 * AuthAttributes, a SET OF Attribute: <BR>
 * <CODE>
 * <BR>AuthAttributes ::= SET OF Attribute</BR>
 * </CODE>
 */
public class AuthAttributes extends ASN1SetOf 
{
    /**
     * Static and shared by every instance; it returns the same Attribute prototype for any tag, so
     * each decoded element of the set is read as an Attribute.
     */
    private static ASN1PrototypeSelector prototypeSelector = new ASN1PrototypeSelector()
	{
		ASN1Object attribute = new Attribute();
		@Override
		public ASN1Object select(Tag t)
		{
			return attribute;
		}   	    
		@Override
		public String getDescription()
		{
			return StringDecoder.decode(152826); //$NON-NLS-1$
		}
	};
    
    public AuthAttributes()
    {
	super(prototypeSelector);
    }
    
    
  
    public Attribute get(int index)
    {
	// Casts the base's untyped element back to Attribute.
	return (Attribute)get_Object(index);
    }
    
    
    
    public AuthAttributes add(Attribute forest)
    {
	add_Object(forest);
	return this;
    }

    public AuthAttributes remove(Attribute forest) 
    {
	remove_Object(forest);
	return this;
    }
    
    public AuthAttributes remove(int index)
    {
	remove_Object(index);
	return this;
    }
    
    public int indexOf(Attribute forest)
    {
	return indexOf_Object(forest);
    }
    
    
    
    /**
     * Double dispatch: the visitor's overload for AuthAttributes handles this set.
     */
    public void accept(CryptographicMessageSyntaxVisitor visitor)
      throws VisitorException
    {
	visitor.visit(this);
    }
  }
