/*
 * Enumerated value with shared constants for 1 and 2 only, with no constant for 0; the
 * constructors accept any long or BigInteger, and accept dispatches to the visitor.
 */
package br.com.jalvalor.ades.cades.signingpolicy.asn1;

import br.com.jalvalor.asn1.ASN1Enumerated;
import br.com.jalvalor.asn1.VisitorException;

import java.math.BigInteger;

public class CertRefReq
   extends ASN1Enumerated
{
// Possible enumerated values
   public final static CertRefReq SIGNER_ONLY = new CertRefReq(1L);
   public final static CertRefReq FULL_PATH = new CertRefReq(2L);

   public CertRefReq()
   {
   }

   public CertRefReq(long value)
   {
      super(value);
   }

   public CertRefReq(BigInteger value)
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
