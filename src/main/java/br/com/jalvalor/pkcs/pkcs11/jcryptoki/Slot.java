/*
 * Represents one slot of a loaded Cryptoki library, identified by its SlotId. It queries slot
 * information through the library's functions and hands out a Token when one is present.
 */
package br.com.jalvalor.pkcs.pkcs11.jcryptoki;

import br.com.jalvalor.pkcs.pkcs11.CryptokiFunctions;
import br.com.jalvalor.pkcs.pkcs11.GetSlotInfoResult;
import br.com.jalvalor.pkcs.pkcs11.SlotId;
import br.com.jalvalor.pkcs.pkcs11.SlotInformation;

import org.apache.log4j.Category;

public class Slot {
    
    private static final Category logger=Category.getInstance( Slot.class.getName());    
    
	private final Cryptoki cryptoki;

	private final SlotId slotId;

	public Slot( final Cryptoki lib, final SlotId id ) {
		this.cryptoki = lib;
		this.slotId = id;
	}

	public SlotId getSlotId() {
		return slotId;
	}

	public Cryptoki getLib() {
		return cryptoki;
	}

	public boolean isTokenPresent() {
		try {
			// Any CryptokiException while reading slot information is reported as no token
			// present.
			final SlotInformation info = getSlotInformation();
			return info.getFlags().isTokenPresent();
		} catch( final CryptokiException e ) {
			return false;
		}
	}

	public Token getToken() throws TokenNotPresentException {
		if( !isTokenPresent() ) {
			throw new TokenNotPresentException( StringDecoder.INSTANCE.decode(259039)
					+ slotId );
		}

		// A new Token is created on every call; Token instances are not cached here.
		return new Token( this );
	}

	public SlotInformation getSlotInformation() throws CryptokiException {
		final GetSlotInfoResult info = getFunctions().getSlotInfo( slotId );
		// A non-zero code throws with the library result attached.
		if( info.getResult().getValue() != 0L ) {
			throw new CryptokiException( StringDecoder.INSTANCE.decode(259066), info
					.getResult() );
		}
		return info.getInfo();
	}

	public CryptokiFunctions getFunctions() {
		return cryptoki.getFunctions();
	}
}
