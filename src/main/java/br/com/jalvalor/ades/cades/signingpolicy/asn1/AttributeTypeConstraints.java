/*
 * Holds an ordered list of AttributeType object identifiers for encoding as a sequence-of, with
 * fluent add, insert, lookup and remove methods that delegate to the ASN1SequenceOf base. Every
 * add and insert overload builds a new AttributeType from its arguments, whether an existing
 * identifier, an integer array, a string, or a parent plus extension. The list therefore holds
 * only that element type, which get casts back to.
 */
package br.com.jalvalor.ades.cades.signingpolicy.asn1;

import br.com.jalvalor.asn1.ASN1ObjectIdentifier;
import br.com.jalvalor.asn1.ASN1SequenceOf;
import br.com.jalvalor.asn1.TagMap;
import br.com.jalvalor.asn1.VisitorException;
import br.com.jalvalor.pkix.x509.exp.asn1.AttributeType;

public class AttributeTypeConstraints
   extends ASN1SequenceOf
{
// Element tags definitions
   private static TagMap tagMap = new TagMap();
   /**
    * Filled once when the class loads, from a prototype AttributeType, and shared by every
    * instance through the constructor.
    */
   static
   {
      new AttributeType()._fillTagMap(tagMap);
   }

   /**
    * Default constructor.
    */
   public AttributeTypeConstraints()
   {
      super(tagMap);
   }

   public AttributeType get(int index)
   {
      return (AttributeType) get_Object(index);
   }

   public AttributeTypeConstraints add(ASN1ObjectIdentifier value)
   {
      // Only the identifier's value is taken through getID and copied into a new AttributeType; a
      // null value ends in a NullPointerException from that call.
      add_Object(new AttributeType(value.getID()));
      return this;
   }

   public AttributeTypeConstraints insert(int index, ASN1ObjectIdentifier value)
   {
      insert_Object(index, new AttributeType(value.getID()));
      return this;
   }

   public AttributeTypeConstraints add(int[] value)
   {
      add_Object(new AttributeType(value));
      return this;
   }

   public AttributeTypeConstraints insert(int index, int[] value)
   {
      insert_Object(index, new AttributeType(value));
      return this;
   }

   public AttributeTypeConstraints add(ASN1ObjectIdentifier parent, int[] value)
   {
      add_Object(new AttributeType(parent, value));
      return this;
   }

   public AttributeTypeConstraints insert(int index, ASN1ObjectIdentifier parent, int[] value)
   {
      insert_Object(index, new AttributeType(parent, value));
      return this;
   }

   public AttributeTypeConstraints add(String value)
      throws NumberFormatException
   {
      // The string forms can throw NumberFormatException from the AttributeType constructor.
      add_Object(new AttributeType(value));
      return this;
   }

   public AttributeTypeConstraints insert(int index, String value)
   {
      insert_Object(index, new AttributeType(value));
      return this;
   }

   public AttributeTypeConstraints add(ASN1ObjectIdentifier parent, String value)
      throws NumberFormatException
   {
      add_Object(new AttributeType(parent, value));
      return this;
   }

   public AttributeTypeConstraints insert(int index, ASN1ObjectIdentifier parent, String value)
   {
      insert_Object(index, new AttributeType(parent, value));
      return this;
   }

   public int indexOf(AttributeType value)
   {
      return indexOf_Object(value);
   }

   public AttributeTypeConstraints remove(AttributeType value)
   {
      remove_Object(value);
      return this;
   }

   public AttributeTypeConstraints remove(int index)
   {
      // Removes by position, unlike remove(AttributeType), which locates the element by value.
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
