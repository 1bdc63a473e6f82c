/*
 * Holds an ordered list of AttributeTypeAndValue entries for encoding as a sequence-of. Storage,
 * lookup and removal are delegated to the ASN1SequenceOf base, and each change returns the list
 * for chaining.
 */
package br.com.jalvalor.ades.cades.signingpolicy.asn1;

import br.com.jalvalor.asn1.ASN1SequenceOf;
import br.com.jalvalor.asn1.TagMap;
import br.com.jalvalor.asn1.VisitorException;
import br.com.jalvalor.pkix.x509.exp.asn1.AttributeTypeAndValue;

public class AttributeValueConstraints
   extends ASN1SequenceOf
{
// Element tags definitions
   private static TagMap tagMap = new TagMap();
   /**
    * Built once per class from a prototype element and shared by all instances.
    */
   static
   {
      new AttributeTypeAndValue()._fillTagMap(tagMap);
   }

   /**
    * Default constructor.
    */
   public AttributeValueConstraints()
   {
      super(tagMap);
   }

   public AttributeTypeAndValue get(int index)
   {
      return (AttributeTypeAndValue) get_Object(index);
   }

   public AttributeValueConstraints add(AttributeTypeAndValue value)
   {
      // Hands the caller's object to the base list unwrapped, unlike the identifier lists, which
      // build a new element from their input.
      add_Object(value);
      return this;
   }

   public AttributeValueConstraints insert(int index, AttributeTypeAndValue value)
   {
      insert_Object(index, value);
      return this;
   }

   public int indexOf(AttributeTypeAndValue value)
   {
      return indexOf_Object(value);
   }

   public AttributeValueConstraints remove(AttributeTypeAndValue value)
   {
      remove_Object(value);
      return this;
   }

   public AttributeValueConstraints remove(int index)
   {
      remove_Object(index);
      return this;
   }

// <editor-fold defaultstate="collapsed" desc="VisitableType implementation">

   public void accept(ETSElectronicSignaturePolicies88syntaxVisitor visitor)
      throws VisitorException
   {
      visitor.visit(this);
   }
// </editor-fold>
}
