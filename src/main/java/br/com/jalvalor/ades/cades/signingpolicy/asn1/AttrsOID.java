package br.com.jalvalor.ades.cades.signingpolicy.asn1;

import br.com.jalvalor.asn1.ASN1ObjectIdentifier;
import br.com.jalvalor.asn1.VisitorException;

/**
 * Object identifier used as the element type of CMSAttrs. It adds nothing to ASN1ObjectIdentifier
 * except the visitor hook.
 */
public class AttrsOID
   extends ASN1ObjectIdentifier
{
   /**
    * No-argument constructor; CMSAttrs uses a blank instance of it to fill its tag map.
    */
   public AttrsOID()
   {
   }

   /**
    * Constructor for explicit object identifier.
    * @param _oid Object IDentifier.
    */
   public AttrsOID(int[] _oid)
   {
      super(_oid);
   }

   /**
    * Constructor for object identifier extended by supplied
    * <i>extension</i>.
    * @param prefix Object IDentifier prefix.
    * @param extension Object IDentifier extension.
    */
   public AttrsOID(ASN1ObjectIdentifier prefix, int[] extension)
   {
      super(prefix, extension);
   }

   /**
    * Constructor for explicit object identifier.
    * @param _oid Object IDentifier.
    *     @throws NumberFormatException
    */
   public AttrsOID(String _oid)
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
   public AttrsOID(ASN1ObjectIdentifier prefix, String extension)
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
