package br.com.jalvalor.j128;

import br.com.jalvalor.license.License;

/**
 * RC2  IV Generator class gera uma seq. de RC2 iv's.
 *
 */

public class RC2ParameterGeneratorSpi extends IVParameterGeneratorSpi {

    public RC2ParameterGeneratorSpi() {
        // The license check runs in both the constructor and init.
        License.checkSDKJava();
    }

    public void init() {
        License.checkSDKJava();
        // Sets the inherited alg field for this cipher.
        alg = "RC2";
    }

}
