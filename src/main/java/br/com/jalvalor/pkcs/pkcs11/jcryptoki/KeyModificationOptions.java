/*
 * Adds start date, end date and derive setters to the storage modification options. Every setter
 * body is empty.
 */
package br.com.jalvalor.pkcs.pkcs11.jcryptoki;

import java.util.Date;

public class KeyModificationOptions extends StorageModificationOptions {

    public void setStartDate( Date aDate )
    {
    }

    public void setEndDate( Date aDate )
    {
    }

    public void setAbleToDerived( boolean ableToDerived )
    {
    }

}
