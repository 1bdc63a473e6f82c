/*
 * Models a sequence of exactly two RevReq elements: endCertRevReq written in its own form, then
 * caCerts written under CA_CERTS_TAG. Both are required, so recalculateContentSize and
 * encodeContent fail until both setters have run. decodeContent reads both without checking for an
 * early end of content. The setters reject null, toString prints each field or an absence marker,
 * and accept hands the object to a visitor.
 */
package br.com.jalvalor.ades.cades.signingpolicy.asn1;

import strings.StringDecoder;

import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.Tag;
import br.com.jalvalor.asn1.VisitorException;

public class CertRevReq
   extends ASN1Sequence
{
// Attribute and element tags definitions
   public final static Tag
      CA_CERTS_TAG = new Tag(2, 0);

// <editor-fold defaultstate="collapsed" desc="Elements declarations">
   private RevReq endCertRevReq;

   /**
    * Same type as endCertRevReq; only the tag it is encoded under tells the two apart.
    */
   private RevReq caCerts;
// </editor-fold>

   @Override
   protected void recalculateContentSize(Encoder encoder)
   {
      // Sum of both children's sizes; for example, 5 and 7 give a content size of 12.
      int result = 0;

// <editor-fold defaultstate="collapsed" desc="Default sequence/set handling">
      if (endCertRevReq == null)
         throw new RuntimeException(StringDecoder.decode(-3031));
      // Holding the child's lock keeps the recalculation and the size read back together.
      synchronized (endCertRevReq)
      {
         endCertRevReq._recalculateSize(encoder);
         result += endCertRevReq.get_Size();
      }

      // A default-constructed object fails here with a RuntimeException until setCaCerts has been
      // called.
      if (caCerts == null)
         throw new RuntimeException(StringDecoder.decode(-2993));
      synchronized (caCerts)
      {
         caCerts.recalculateSize(encoder, true, CA_CERTS_TAG);
         result += caCerts.get_Size();
      }
// </editor-fold>

      set_ContentSize(result);
   }

   @Override
   protected void encodeContent(Encoder encoder)
      throws EncodingException
   {
// <editor-fold defaultstate="collapsed" desc="Default sequence/set handling">
      if (endCertRevReq == null)
         throw new EncodingException(StringDecoder.decode(-3031));
      endCertRevReq._encode(encoder);

      if (caCerts == null)
         throw new EncodingException(StringDecoder.decode(-2993));
      // Passes the same tag as recalculateContentSize, so the size was computed for this same
      // tagged form.
      caCerts.encode(encoder, true, CA_CERTS_TAG);
// </editor-fold>
   }

   /**
    * Both elements are decoded in order with no end or tag check between them, and existing RevReq
    * objects are reused when present.
    */
   @Override
   protected void decodeContent(Decoder decoder, int content_size) throws DecodingException
   {
// <editor-fold defaultstate="collapsed" desc="Elements decoding">
      if (endCertRevReq == null)
      {
         endCertRevReq = new RevReq();
      }
      endCertRevReq._decode(decoder);

      if (caCerts == null)
      {
         caCerts = new RevReq();
      }
      caCerts.decode(decoder, true, CA_CERTS_TAG);
// </editor-fold>
   }

   @Override
   public void toString(String margin, StringBuffer sb)
   {
      sb.append(margin + StringDecoder.decode(-3278));
// <editor-fold defaultstate="collapsed" desc="Default sequence/set handling">
      if (endCertRevReq != null)
      {
         sb.append(margin + StringDecoder.decode(-3258));
         endCertRevReq.toString(margin + StringDecoder.decode(5109), sb);
         sb.append('\n');
      }
      else
         sb.append(margin + StringDecoder.decode(-3240));

      if (caCerts != null)
      {
         sb.append(margin + StringDecoder.decode(-3215));
         caCerts.toString(margin + StringDecoder.decode(5109), sb);
         sb.append('\n');
      }
      else
         sb.append(margin + StringDecoder.decode(-3203));
// </editor-fold>
   }


   public CertRevReq()
   {
   }

// <editor-fold defaultstate="collapsed" desc="Attribute access">

   public CertRevReq setEndCertRevReq(RevReq value)
   {
      // Null is refused, so the setters can never empty the field once it is set; setCaCerts
      // follows the same rule.
      if (value == null)
         throw new IllegalArgumentException(StringDecoder.decode(-3317));
      endCertRevReq = value;
      return this;
   }

   public RevReq getEndCertRevReq()
   {
      return endCertRevReq;
   }

   public CertRevReq setCaCerts(RevReq value)
   {
      if (value == null)
         throw new IllegalArgumentException(StringDecoder.decode(-3350));
      caCerts = value;
      return this;
   }

   public RevReq getCaCerts()
   {
      return caCerts;
   }
// </editor-fold>
// <editor-fold defaultstate="collapsed" desc="VisitableType implementation">

   public void accept(ETSElectronicSignaturePolicies88syntaxVisitor visitor)
      throws VisitorException
   {
      visitor.visit(this);
   }
// </editor-fold>
}
