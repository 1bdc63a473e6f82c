package br.com.jalvalor.pkcs.pkcs11.jcryptoki;

import br.com.jalvalor.pkcs.pkcs11.MechanismType;

import java.util.HashMap;
import java.util.Map;

/**
 * Describes a mechanism: its JCE name, whether it runs as a single operation, and its block sizes.
 * Instances come from factories registered per MechanismType. The defaults report size 0 and no
 * single operation.
 */
public abstract class AlgorithmInformation {

    /**
     * Filled only from the static initializer through the private register, and never changed
     * afterwards. Readers therefore see the complete map once the class is initialized.
     */
    private static Map factories = new HashMap();

    static {
        register(MechanismType.RSA_PKCS, RSAAlgorithmInformation.FACTORY);
    }

    private static void register(MechanismType mechanism,
            AlgorithmInformationFactory informationFactory) {
        // A second registration for the same mechanism replaces the first.
        factories.put(mechanism, informationFactory);
    }

    /**
     * Cria uma instância de AlgorithmInformation de acordo com o mecanismo
     * fornecido.
     *
     * @param mechanism tipo de mecanismo
     *
     * @return instância de AlgorithmInformation ou null se um adaptador
     * não pode ser encontrado para o mecanismo.
     */
    public static AlgorithmInformation getInstance(MechanismType mechanism) {
        AlgorithmInformationFactory factory = (AlgorithmInformationFactory) factories
                .get(mechanism);
        // An unregistered mechanism yields null rather than an exception, so callers must check
        // the result.
        if (factory == null) {
            return null;
        }
        return factory.createAlgorithmInformation(mechanism);
    }

    /**
     * Retorna o nome usado na implementação do JCE para o mecanismo indicado.
     *
     * @return nome JCE
     */
    public abstract String getJavaName();

    /**
     * Indica se o mecanismo fornece uma operação única que substitui
     * todas as operações Update() e DoFinal().
     *
     * @return true se o mecanismo suporta uma operação única, false caso contrário
     * @exception br.com.jalvalor.pkcs.pkcs11.jcryptoki.CryptokiException
     *   Lançada se ocorrer algum erro.
     */
    public boolean isSingleOperation() throws CryptokiException {
        return false;
    }

    /**
     * Indica se existe uma operação única que pode ser usada para assinatura.
     *
     * @return true se uma operação única é suportada, false caso contrário
     * @exception br.com.jalvalor.pkcs.pkcs11.jcryptoki.CryptokiException
     *   Lançada se ocorrer algum erro.
     */
    public boolean isSingleOperationSign() throws CryptokiException {
        // Each per-operation check defaults to isSingleOperation. A subclass can override that one
        // method to change all four, or override a single operation alone.
        return isSingleOperation();
    }

    /**
     * Indica se existe uma operação única que pode ser usada para verificação.
     *
     * @return true se uma operação única é suportada, false caso contrário
     * @exception br.com.jalvalor.pkcs.pkcs11.jcryptoki.CryptokiException
     *   Lançada se ocorrer algum erro.
     */
    public boolean isSingleOperationVerify() throws CryptokiException {
        return isSingleOperation();
    }

    /**
     * Indica se existe uma operação única que pode ser usada para criptografia.
     *
     * @return true se uma operação única é suportada, false caso contrário
     * @exception br.com.jalvalor.pkcs.pkcs11.jcryptoki.CryptokiException
     *   Lançada se ocorrer algum erro.
     */
    public boolean isSingleOperationEncrypt() throws CryptokiException {
        return isSingleOperation();
    }

    /**
     * Indica se existe uma operação única que pode ser usada para decriptografia.
     *
     * @return true se uma operação única é suportada, false caso contrário
     * @exception br.com.jalvalor.pkcs.pkcs11.jcryptoki.CryptokiException
     *   Lançada se ocorrer algum erro.
     */
    public boolean isSingleOperationDecrypt() throws CryptokiException {
        return isSingleOperation();
    }

    /**
     * Retorna o tamanho do bloco indicado por esta instância do
     * AlgorithmInformation.
     *
     * @param key a chave de criptografia
     *
     * @return o tamanho do bloco ou 0 se não é conhecido
     */
    public int getBlockSize(KeyObject key) throws CryptokiException {
        // Dispatches on the runtime type. Anything that is neither private nor public, including
        // null, goes to the secret-key overload. A KeyObject of another kind fails that cast with
        // ClassCastException.
        if (key instanceof PrivateKeyObject) {
            return getBlockSize((PrivateKeyObject)key);
        } else if (key instanceof PublicKeyObject) {
            return getBlockSize((PublicKeyObject)key);
        } else {
            return getBlockSize((SecretKeyObject)key);
        }
    }

    /**
     * Retorna o tamanho do bloco indicado por esta instância do
     * AlgorithmInformation.
     *
     * @param key chave de criptografia usada com mecanismo
     *
     * @return o tamanho do bloco ou 0 se não é conhecido
     */
    public int getBlockSize(PrivateKeyObject key) throws CryptokiException {
        // 0 means unknown. Subclasses override this for the key kinds they support.
        return 0;
    }

    /**
     * Retorna o tamanho do bloco indicado por esta instância do
     * AlgorithmInformation.
     *
     * @param key chave de criptografia usada com mecanismo
     *
     * @return o tamanho do bloco ou 0 se não é conhecido
     */
    public int getBlockSize(PublicKeyObject key) throws CryptokiException {
        return 0;
    }

    /**
     * Retorna o tamanho do bloco indicado por esta instância do
     * AlgorithmInformation.
     *
     * @param key chave de criptografia usada com mecanismo
     *
     * @return o tamanho do bloco ou 0 se não é conhecido
     */
    public int getBlockSize(SecretKeyObject key) throws CryptokiException {
        return 0;
    }

    /**
     * Retorna o tamanho de entrada do bloco do algoritmo de assinatura
     * quando usado com a chave indicada.
     *
     * @param key chave de criptografia usada com o algoritmo
     *
     * @return tamanho do bloco de entrada, 0 se não é conhecido
     */
    public int getSignatureInputBlockSize(KeyObject key)
            throws CryptokiException {
        return 0;
    }

    /**
     * Retorna o tamanho de saída do bloco do algoritmo de assinatura
     * quando usado com a chave indicada.
     *
     * @param key chave de criptografia usada com o algoritmo
     *
     * @return tamanho do bloco de saída, 0 se não é conhecido
     */
    public int getSignatureOutputBlockSize(KeyObject key)
            throws CryptokiException {
        return 0;
    }
}
