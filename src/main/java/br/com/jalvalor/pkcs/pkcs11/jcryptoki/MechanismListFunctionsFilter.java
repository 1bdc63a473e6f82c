/*
 * Wraps another CryptokiFunctions and narrows the mechanism list a slot reports to the mechanisms
 * given at construction.
 */
package br.com.jalvalor.pkcs.pkcs11.jcryptoki;

import br.com.jalvalor.pkcs.pkcs11.CryptokiFunctions;
import br.com.jalvalor.pkcs.pkcs11.CryptokiFunctionsFilter;
import br.com.jalvalor.pkcs.pkcs11.GetMechanismListResult;
import br.com.jalvalor.pkcs.pkcs11.MechanismType;
import br.com.jalvalor.pkcs.pkcs11.SlotId;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class MechanismListFunctionsFilter extends CryptokiFunctionsFilter {
    
    /**
     * Membership depends on MechanismType's equals and hashCode, since this is a HashSet.
     */
    private Set supportedMechanisms = new HashSet(); 
    
    public MechanismListFunctionsFilter(CryptokiFunctions cryptokiFunctions, MechanismType[] keptMechanisms) {
        super(cryptokiFunctions);
        for (int i = 0; i < keptMechanisms.length; i++) {
            this.supportedMechanisms.add(keptMechanisms[i]);
        }
    }

    @Override
    public GetMechanismListResult getMechanismList(SlotId slot) {
        GetMechanismListResult originalResult = super.getMechanismList(slot);
        // A nonzero result is returned unchanged, together with the original mechanism list.
        if (originalResult.getResult().getValue() != 0L)
            return originalResult;
        
        // Intersects with the kept set: duplicates collapse, and the array follows HashSet order
        // rather than the token's. Example: reported A, B, C and kept B, D give just B.
        Set mechanisms = new HashSet(Arrays.asList(originalResult.getMechanisms()));
        mechanisms.retainAll(this.supportedMechanisms);
        MechanismType[] mechList = (MechanismType[]) mechanisms.toArray(new MechanismType[0]);
        
        GetMechanismListResult result = new GetMechanismListResult(mechList, originalResult.getResult());
        return result;
    }
}
