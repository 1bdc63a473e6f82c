package br.com.jalvalor.j128;

import br.com.jalvalor.license.License;

/**
 * TripleDES IV Generator class gera uma seq. de tripleDES IV's.
 * 
 *
 */

public class TripleDESParameterGeneratorSpi extends IVParameterGeneratorSpi {

    public void init() {
        // Here the license check runs only in init; there is no constructor.
        License.checkSDKJava();
        alg = "3DES";
    }

}
