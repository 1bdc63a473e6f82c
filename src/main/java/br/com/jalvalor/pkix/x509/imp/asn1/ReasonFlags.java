package br.com.jalvalor.pkix.x509.imp.asn1;

import br.com.jalvalor.asn1.CommomBitString;

/**
 * <pre>
 * ReasonFlags ::= BIT STRING {
 *     unused(0), keyCompromise(1), cACompromise(2), affiliationChanged(3), superseded(4),
 *     cessationOfOperation(5), certificateHold(6), privilegeWithdrawn(7), aACompromise(8) }
 * </pre>
 */
public class ReasonFlags extends CommomBitString {
    public ReasonFlags() {
        super();
    }
}
