package br.com.jalvalor.ades.cades.signingpolicy.asn1;

import br.com.jalvalor.asn1.ASN1ObjectIdentifier;
import br.com.jalvalor.asn1.VisitorException;

/**
 * Object identifier type with the same constructor forms as ASN1ObjectIdentifier plus the visitor
 * hook. String forms throw NumberFormatException on input that cannot be parsed.
 */
public class CertPolicyId
   extends ASN1ObjectIdentifier
{
   public CertPolicyId()
   {
   }

   /**
    * Constructor for explicit object identifier.
    * @param _oid Object IDentifier.
    */
   public CertPolicyId(int[] _oid)
   {
      super(_oid);
   }

   /**
    * Constructor for object identifier extended by supplied
    * <i>extension</i>.
    * @param prefix Object IDentifier prefix.
    * @param extension Object IDentifier extension.
    */
   public CertPolicyId(ASN1ObjectIdentifier prefix, int[] extension)
   {
      super(prefix, extension);
   }

   /**
    * Constructor for explicit object identifier.
    * @param _oid Object IDentifier.
    *     @throws NumberFormatException
    */
   public CertPolicyId(String _oid)
      throws NumberFormatException
   {
      super(_oid);
   }

   /**
    * Constructor for object identifier extended by supplied
    * <i>extension</i>.
    * @param prefix Object IDentifier prefix.
    * @param extension Object IDentifier extension.
    *     @throws NumberFormatException
    */
   public CertPolicyId(ASN1ObjectIdentifier prefix, String extension)
      throws NumberFormatException
   {
      super(prefix, extension);
   }
// <editor-fold defaultstate="collapsed" desc="VisitableType implementation">

   public void accept(ETSElectronicSignaturePolicies88syntaxVisitor visitor)
      throws VisitorException
   {
      visitor.visit(this);
   }
// </editor-fold>
}
