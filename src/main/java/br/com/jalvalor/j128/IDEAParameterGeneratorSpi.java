package br.com.jalvalor.j128;

import br.com.jalvalor.license.License;

/**
 * Gerador de parâmetros (IV) para o algoritmo IDEA.
 *
 */

public class IDEAParameterGeneratorSpi extends IVParameterGeneratorSpi {

	public IDEAParameterGeneratorSpi() {
        // The license check runs in both the constructor and init.
        License.checkSDKJava();
    }

    public void init() {
        License.checkSDKJava();
        // Sets the inherited alg field for this cipher.
        alg = "IDEA";
    }

}
