/*
 * Enumerated value with shared constants for 0, 1 and 2 and constructors for any other long or
 * BigInteger value; accept passes it to the visitor.
 */
package br.com.jalvalor.ades.cades.signingpolicy.asn1;

import br.com.jalvalor.asn1.ASN1Enumerated;
import br.com.jalvalor.asn1.VisitorException;

import java.math.BigInteger;

public class CertInfoReq
   extends ASN1Enumerated
{
// Possible enumerated values
   public final static CertInfoReq NONE = new CertInfoReq(0L);
   public final static CertInfoReq SIGNER_ONLY = new CertInfoReq(1L);
   public final static CertInfoReq FULL_PATH = new CertInfoReq(2L);

   public CertInfoReq()
   {
   }

   public CertInfoReq(long value)
   {
      super(value);
   }

   public CertInfoReq(BigInteger value)
   {
      super(value);
   }

// <editor-fold defaultstate="collapsed" desc="VisitableType implementation">

   public void accept(ETSElectronicSignaturePolicies88syntaxVisitor visitor)
      throws VisitorException
   {
      visitor.visit(this);
   }
// </editor-fold>
}
