/*
 * Keeps a set of mechanism types without duplicates and offers add, remove, lookup, an array copy
 * and a multi-line text form.
 */
package br.com.jalvalor.pkcs.pkcs11.jcryptoki;

import br.com.jalvalor.pkcs.pkcs11.MechanismType;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class MechanismSet {
    
    /**
     * Member order is unspecified, so getMechanism and toString may list mechanisms in any order.
     */
    private Set mechanisms = new HashSet(); 
    
    /**
     * A null array throws NullPointerException, and repeated entries are stored once.
     */
    public MechanismSet( MechanismType[] mechs )
    {
        for ( int i = 0; i < mechs.length; i++ )
            addMechanism( mechs[i] );
    }
    
    public MechanismSet(){
    }
    
    public boolean hasMechanism( MechanismType type )
    {
        return mechanisms.contains( type );
    }
    
    public void addMechanism( MechanismType type )
    {
        mechanisms.add( type );
    }
    
    public void removeMechanism( MechanismType type )
    {
        mechanisms.remove( type );
    }
    
    public void clear()
    {
        mechanisms.clear();
    }
    
    public int size()
    {
        return mechanisms.size();
    }

    public MechanismType[] getMechanism()
    {
        // The array is sized to the set, so toArray fills this array in place.
        MechanismType[] toReturn = new MechanismType[mechanisms.size()];
        mechanisms.toArray( toReturn );
        return toReturn;
    }
    
    /**
     * Writes an opening line, one line per mechanism and a closing line, each starting with the
     * same decoded text followed by prefix.
     */
    public void toString(StringBuffer buffer, String prefix) {
        buffer.append(StringDecoder.decoder.decode(2018)+prefix+StringDecoder.decoder.decode(248633));
        for (Iterator iter = mechanisms.iterator(); iter.hasNext();) {
            Object element = iter.next();
            buffer.append(StringDecoder.decoder.decode(2018)+prefix+StringDecoder.decoder.decode(8592)+element);
        }
        buffer.append(StringDecoder.decoder.decode(2018)+prefix+StringDecoder.decoder.decode(2256));
    }
    @Override
    public String toString(){
        StringBuffer buffer = new StringBuffer();
        // Uses an empty prefix.
        toString(buffer, "");
        return buffer.toString();
    }
}
