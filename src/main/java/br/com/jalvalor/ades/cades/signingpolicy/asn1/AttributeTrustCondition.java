/*
 * Models a sequence of two required elements, a boolean and a HowCertAttribute enumeration,
 * followed by up to three optional elements (CertificateTrustTrees, CertRevReq,
 * AttributeConstraints), each written and read under its own tag constant. recalculateContentSize
 * has to run before encodeContent so that every child's size is current. Both methods walk the
 * fields in the same fixed order and reject a null required field. decodeContent reads the fields
 * in that order and recognises optional ones by peeking at the next tag, stopping as soon as the
 * content ends. Fluent setters build the value, and accept hands the object to a visitor.
 */
package br.com.jalvalor.ades.cades.signingpolicy.asn1;

import strings.StringDecoder;

import br.com.jalvalor.asn1.ASN1Boolean;
import br.com.jalvalor.asn1.ASN1Constants;
import br.com.jalvalor.asn1.ASN1Enumerated;
import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.Tag;
import br.com.jalvalor.asn1.VisitorException;

import java.math.BigInteger;

public class AttributeTrustCondition
   extends ASN1Sequence
{
// Attribute and element tags definitions
   public final static Tag
      ATTR_CERTIFICATE_TRUST_TREES_TAG = new Tag(2, 0);
   /**
    * The three optional-element tags differ only in their second argument, which lets
    * decodeContent tell which optional element comes next by comparing the peeked tag against each
    * constant.
    */
   public final static Tag
      ATTR_REV_REQ_TAG = new Tag(2, 1);
   public final static Tag
      ATTRIBUTE_CONSTRAINTS_TAG = new Tag(2, 2);

// <editor-fold defaultstate="collapsed" desc="Elements declarations">
   private ASN1Boolean attributeMandated;

   /**
    * Required element; the setHowCertAttribute overloads always build a fresh HowCertAttribute
    * rather than storing the caller's object.
    */
   private HowCertAttribute howCertAttribute;

   /**
    * Optional trailing elements, where null means absent; in an encoding they can only be
    * recognised in this declaration order.
    */
   private CertificateTrustTrees attrCertificateTrustTrees;

   private CertRevReq attrRevReq;

   private AttributeConstraints attributeConstraints;
// </editor-fold>

   @Override
   protected void recalculateContentSize(Encoder encoder)
   {
      // Running total of the children's sizes; for example, required children of sizes 3 and 3
      // plus only attrRevReq at 10 give a content size of 16.
      int result = 0;

// <editor-fold defaultstate="collapsed" desc="Default sequence/set handling">
      if (attributeMandated == null)
         throw new RuntimeException(StringDecoder.decode(-2669));
      // Holding the child's lock keeps its size recalculation and the size read back together, so
      // another thread that also locks this child cannot slip in between the two calls.
      synchronized (attributeMandated)
      {
         attributeMandated._recalculateSize(encoder);
         result += attributeMandated.get_Size();
      }

      if (howCertAttribute == null)
         throw new RuntimeException(StringDecoder.decode(-2627));
      synchronized (howCertAttribute)
      {
         howCertAttribute._recalculateSize(encoder);
         result += howCertAttribute.get_Size();
      }

      // An absent optional element adds nothing to the size, matching encodeContent, which skips
      // it as well.
      if (attrCertificateTrustTrees != null)
      {
         synchronized (attrCertificateTrustTrees)
         {
            // Sized with the same arguments that encodeContent passes, so the size is computed for
            // the same tagged form that gets written.
            attrCertificateTrustTrees.recalculateSize(encoder, true, ATTR_CERTIFICATE_TRUST_TREES_TAG);
            result += attrCertificateTrustTrees.get_Size();
         }
      }

      if (attrRevReq != null)
      {
         synchronized (attrRevReq)
         {
            attrRevReq.recalculateSize(encoder, true, ATTR_REV_REQ_TAG);
            result += attrRevReq.get_Size();
         }
      }

      if (attributeConstraints != null)
      {
         synchronized (attributeConstraints)
         {
            attributeConstraints.recalculateSize(encoder, true, ATTRIBUTE_CONSTRAINTS_TAG);
            result += attributeConstraints.get_Size();
         }
      }
// </editor-fold>

      set_ContentSize(result);
   }

   /**
    * Writes the children in declaration order; unlike recalculateContentSize, a missing required
    * field is reported here as a checked EncodingException.
    */
   @Override
   protected void encodeContent(Encoder encoder)
      throws EncodingException
   {
// <editor-fold defaultstate="collapsed" desc="Default sequence/set handling">
      if (attributeMandated == null)
         throw new EncodingException(StringDecoder.decode(-2669));
      attributeMandated._encode(encoder);

      if (howCertAttribute == null)
         throw new EncodingException(StringDecoder.decode(-2627));
      howCertAttribute._encode(encoder);

      if (attrCertificateTrustTrees != null)
         attrCertificateTrustTrees.encode(encoder, true, ATTR_CERTIFICATE_TRUST_TREES_TAG);

      if (attrRevReq != null)
         attrRevReq.encode(encoder, true, ATTR_REV_REQ_TAG);

      if (attributeConstraints != null)
         attributeConstraints.encode(encoder, true, ATTRIBUTE_CONSTRAINTS_TAG);
// </editor-fold>
   }

   /**
    * A negative content_size turns every position check below false, so for such input only an
    * end-of-content marker ends the optional part.
    */
   @Override
   protected void decodeContent(Decoder decoder, int content_size) throws DecodingException
   {
// <editor-fold defaultstate="collapsed" desc="Default sequence/set definite-length handling">
      int internalEnd = decoder.getPosition() + content_size;
// </editor-fold>

// <editor-fold defaultstate="collapsed" desc="Elements decoding">
      if (attributeMandated == null)
      {
         // Existing child objects are reused and decoded into in place; only missing ones are
         // created.
         attributeMandated = new ASN1Boolean();
      }
      // Required elements are read with no tag check, in fixed order.
      attributeMandated._decode(decoder);

      if (howCertAttribute == null)
      {
         howCertAttribute = new HowCertAttribute();
      }
      howCertAttribute._decode(decoder);

      // Optional elements end at the definite length or at an end-of-content marker
      if ((content_size >= 0) && (decoder.getPosition() >= internalEnd))
      {
         // The definite-length body is used up. For example, content_size 20 read from position
         // 100 gives internalEnd 120, and reaching 120 here clears every optional field so values
         // from an earlier decode do not linger.
         attrCertificateTrustTrees = null;
         attrRevReq = null;
         attributeConstraints = null;
         return;
      }
      else
         if (decoder.peekTag().equals(ASN1Constants.END_OF_CONTENT_TAG))
         {
            attrCertificateTrustTrees = null;
            attrRevReq = null;
            attributeConstraints = null;
            return;
         }

      // An optional element is taken only if the next tag matches; otherwise the field is cleared
      // and nothing is consumed, leaving the bytes for the next optional check.
      if (decoder.peekTag().equals(ATTR_CERTIFICATE_TRUST_TREES_TAG))
      {
         if (attrCertificateTrustTrees == null)
         {
            attrCertificateTrustTrees = new CertificateTrustTrees();
         }
         attrCertificateTrustTrees.decode(decoder, true, ATTR_CERTIFICATE_TRUST_TREES_TAG);
      }
      else
         attrCertificateTrustTrees = null;

      // The end test repeats after each optional element because the body may legally stop after
      // any of them.
      if ((content_size >= 0) && (decoder.getPosition() >= internalEnd))
      {
         attrRevReq = null;
         attributeConstraints = null;
         return;
      }
      else
         if (decoder.peekTag().equals(ASN1Constants.END_OF_CONTENT_TAG))
         {
            attrRevReq = null;
            attributeConstraints = null;
            return;
         }

      if (decoder.peekTag().equals(ATTR_REV_REQ_TAG))
      {
         if (attrRevReq == null)
         {
            attrRevReq = new CertRevReq();
         }
         attrRevReq.decode(decoder, true, ATTR_REV_REQ_TAG);
      }
      else
         attrRevReq = null;

      if ((content_size >= 0) && (decoder.getPosition() >= internalEnd))
      {
         attributeConstraints = null;
         return;
      }
      else
         if (decoder.peekTag().equals(ASN1Constants.END_OF_CONTENT_TAG))
         {
            attributeConstraints = null;
            return;
         }

      // Last optional element; nothing after it is read by this method.
      if (decoder.peekTag().equals(ATTRIBUTE_CONSTRAINTS_TAG))
      {
         if (attributeConstraints == null)
         {
            attributeConstraints = new AttributeConstraints();
         }
         attributeConstraints.decode(decoder, true, ATTRIBUTE_CONSTRAINTS_TAG);
      }
      else
         attributeConstraints = null;
// </editor-fold>
   }

   /**
    * Appends a header line, then for each field either a label followed by the child's own text at
    * a deeper margin, or a line marking the field absent.
    */
   @Override
   public void toString(String margin, StringBuffer sb)
   {
      sb.append(margin + StringDecoder.decode(-3806));
// <editor-fold defaultstate="collapsed" desc="Default sequence/set handling">
      if (attributeMandated != null)
      {
         sb.append(margin + StringDecoder.decode(-3773));
         attributeMandated.toString(margin + StringDecoder.decode(5109), sb);
         sb.append('\n');
      }
      else
         sb.append(margin + StringDecoder.decode(-3751));

      if (howCertAttribute != null)
      {
         sb.append(margin + StringDecoder.decode(-3722));
         howCertAttribute.toString(margin + StringDecoder.decode(5109), sb);
         sb.append('\n');
      }
      else
         sb.append(margin + StringDecoder.decode(-3701));

      if (attrCertificateTrustTrees != null)
      {
         sb.append(margin + StringDecoder.decode(-3673));
         attrCertificateTrustTrees.toString(margin + StringDecoder.decode(5109), sb);
         sb.append('\n');
      }
      else
         sb.append(margin + StringDecoder.decode(-3643));

      if (attrRevReq != null)
      {
         sb.append(margin + StringDecoder.decode(-3606));
         attrRevReq.toString(margin + StringDecoder.decode(5109), sb);
         sb.append('\n');
      }
      else
         sb.append(margin + StringDecoder.decode(-3591));

      if (attributeConstraints != null)
      {
         sb.append(margin + StringDecoder.decode(-3569));
         attributeConstraints.toString(margin + StringDecoder.decode(5109), sb);
         sb.append('\n');
      }
      else
         sb.append(margin + StringDecoder.decode(-3544));
// </editor-fold>
   }


   public AttributeTrustCondition()
   {
   }

// <editor-fold defaultstate="collapsed" desc="Attribute access">

   public AttributeTrustCondition setAttributeMandated(boolean value)
   {
      // Wraps the primitive in a new ASN1Boolean, replacing any earlier object.
      attributeMandated = new ASN1Boolean(value);
      return this;
   }

   public ASN1Boolean getAttributeMandated()
   {
      return attributeMandated;
   }

   public AttributeTrustCondition setHowCertAttribute(ASN1Enumerated value)
   {
      // A null enumeration is refused up front; otherwise only its value is carried into a new
      // HowCertAttribute.
      if (value == null)
         throw new IllegalArgumentException(StringDecoder.decode(-3848));
      howCertAttribute = new HowCertAttribute(value.getValue());
      return this;
   }

   public AttributeTrustCondition setHowCertAttribute(BigInteger value)
   {
      if (value == null)
         throw new IllegalArgumentException(StringDecoder.decode(-3848));
      howCertAttribute = new HowCertAttribute(value);
      return this;
   }

   /**
    * The long overload needs no null check and builds the enumeration straight from the number.
    */
   public AttributeTrustCondition setHowCertAttribute(long value)
   {
      howCertAttribute = new HowCertAttribute(value);
      return this;
   }

   public HowCertAttribute getHowCertAttribute()
   {
      return howCertAttribute;
   }

   public AttributeTrustCondition setAttrCertificateTrustTrees(CertificateTrustTrees value)
   {
      // Passing null has the same effect as removeAttrCertificateTrustTrees, leaving the element
      // out of later size and encode passes.
      attrCertificateTrustTrees = value;
      return this;
   }

   public CertificateTrustTrees getAttrCertificateTrustTrees()
   {
      return attrCertificateTrustTrees;
   }

   public boolean hasAttrCertificateTrustTrees()
   {
      return !(attrCertificateTrustTrees == null);
   }

   public AttributeTrustCondition removeAttrCertificateTrustTrees()
   {
      attrCertificateTrustTrees = null;
      return this;
   }

   public AttributeTrustCondition setAttrRevReq(CertRevReq value)
   {
      // Null is accepted and leaves the element absent, like removeAttrRevReq.
      attrRevReq = value;
      return this;
   }

   public CertRevReq getAttrRevReq()
   {
      return attrRevReq;
   }

   public boolean hasAttrRevReq()
   {
      return !(attrRevReq == null);
   }

   public AttributeTrustCondition removeAttrRevReq()
   {
      attrRevReq = null;
      return this;
   }

   public AttributeTrustCondition setAttributeConstraints(AttributeConstraints value)
   {
      attributeConstraints = value;
      return this;
   }

   public AttributeConstraints getAttributeConstraints()
   {
      return attributeConstraints;
   }

   public boolean hasAttributeConstraints()
   {
      return !(attributeConstraints == null);
   }

   public AttributeTrustCondition removeAttributeConstraints()
   {
      attributeConstraints = null;
      return this;
   }
// </editor-fold>
// <editor-fold defaultstate="collapsed" desc="VisitableType implementation">

   public void accept(ETSElectronicSignaturePolicies88syntaxVisitor visitor)
      throws VisitorException
   {
      // Double dispatch: the visitor's overload for this exact type runs.
      visitor.visit(this);
   }
// </editor-fold>
}
