/*
 * Holds an ordered list of AttrsOID object identifiers for encoding as a sequence-of, with fluent
 * add, insert, indexOf and remove methods. Each add and insert overload turns its arguments into a
 * new AttrsOID before handing it to the ASN1SequenceOf base. get casts the stored element back to
 * that type.
 */
package br.com.jalvalor.ades.cades.signingpolicy.asn1;

import br.com.jalvalor.asn1.ASN1ObjectIdentifier;
import br.com.jalvalor.asn1.ASN1SequenceOf;
import br.com.jalvalor.asn1.TagMap;
import br.com.jalvalor.asn1.VisitorException;

public class CMSAttrs
   extends ASN1SequenceOf
{
// Element tags definitions
   private static TagMap tagMap = new TagMap();
   /**
    * The shared tag map is filled once from a prototype AttrsOID and given to every instance by
    * the constructor.
    */
   static
   {
      new AttrsOID()._fillTagMap(tagMap);
   }

   /**
    * Default constructor.
    */
   public CMSAttrs()
   {
      super(tagMap);
   }

   public AttrsOID get(int index)
   {
      return (AttrsOID) get_Object(index);
   }

   public CMSAttrs add(ASN1ObjectIdentifier value)
   {
      // Only the identifier's value is read through getID, so the stored element is an AttrsOID
      // even when another identifier subclass is passed in.
      add_Object(new AttrsOID(value.getID()));
      return this;
   }

   public CMSAttrs insert(int index, ASN1ObjectIdentifier value)
   {
      insert_Object(index, new AttrsOID(value.getID()));
      return this;
   }

   public CMSAttrs add(int[] value)
   {
      add_Object(new AttrsOID(value));
      return this;
   }

   public CMSAttrs insert(int index, int[] value)
   {
      insert_Object(index, new AttrsOID(value));
      return this;
   }

   public CMSAttrs add(ASN1ObjectIdentifier parent, int[] value)
   {
      add_Object(new AttrsOID(parent, value));
      return this;
   }

   public CMSAttrs insert(int index, ASN1ObjectIdentifier parent, int[] value)
   {
      insert_Object(index, new AttrsOID(parent, value));
      return this;
   }

   public CMSAttrs add(String value)
      throws NumberFormatException
   {
      // May throw NumberFormatException from the AttrsOID constructor when the string cannot be
      // parsed.
      add_Object(new AttrsOID(value));
      return this;
   }

   public CMSAttrs insert(int index, String value)
   {
      insert_Object(index, new AttrsOID(value));
      return this;
   }

   public CMSAttrs add(ASN1ObjectIdentifier parent, String value)
      throws NumberFormatException
   {
      add_Object(new AttrsOID(parent, value));
      return this;
   }

   public CMSAttrs insert(int index, ASN1ObjectIdentifier parent, String value)
   {
      insert_Object(index, new AttrsOID(parent, value));
      return this;
   }

   public int indexOf(AttrsOID value)
   {
      return indexOf_Object(value);
   }

   public CMSAttrs remove(AttrsOID value)
   {
      remove_Object(value);
      return this;
   }

   public CMSAttrs remove(int index)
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
