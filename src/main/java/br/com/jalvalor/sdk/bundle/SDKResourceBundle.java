/*
 * Lazily loads one shared ResourceBundle for the configured locale and wraps it, delegating key
 * listing and lookups to it. Changing the locale discards the cached instance and loads again.
 */
package br.com.jalvalor.sdk.bundle;

import strings.StringDecoder;

import java.util.Enumeration;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Resource usado pela aplica??o para resgatar dados de configura??o e mensagens exibidas ao usu?rio
 *
 */
public class SDKResourceBundle extends ResourceBundle {

    @Override
    public Enumeration getKeys() {
        return bundle.getKeys();
    }


    @Override
    protected Object handleGetObject(String key) {
        return bundle.getObject(key);
    }

    private static SDKResourceBundle instance;

    /**
     * Read when the bundle is first loaded; changed only through setLocale.
     */
    private static Locale locale = Locale.getDefault();

    private ResourceBundle bundle;

    private SDKResourceBundle(ResourceBundle bundle) {
        this.bundle = bundle;
    }

    /**
     * Also stores the new wrapper in instance as a side effect.
     */
    private static SDKResourceBundle loadBundle(Locale locale) throws MissingResourceException {
        instance = new SDKResourceBundle(ResourceBundle.getBundle(StringDecoder.decode(-22833), locale));
        return instance;
    }

    public static SDKResourceBundle getInstance() {
        if (instance == null) {
            try {
                instance = loadBundle(locale);
            } catch (MissingResourceException e) {
                // If no bundle is found for the chosen locale, a fixed fallback locale is tried; a
                // failure there propagates to the caller.
                instance = loadBundle(new Locale(StringDecoder.decode(-22839), StringDecoder.decode(-22836)));
            }
        }
        return instance;
    }

    /**
     * Modifica o locale utilizado pelo SDK para resgatar as mensagens
     * 
     * @param newLocale Novo local
     * */
    public static void setLocale(Locale newLocale) {
        locale = newLocale;
        // Cleared so getInstance reloads with the new locale instead of returning the old bundle.
        instance = null;
        getInstance();
    }
}
