package br.com.jalvalor.sdk.bundle;

/**
 * Constantes utilizadas especificamente pela aplica??o.<br/>
 * Esta classe <b>n?o</b> deve ser modificanda. 
 **/
public class Id {

    /**
     * Usada para indicar que a autoridade certificadora n?o era confi?vel
     **/
    public static final String NOT_TRUSTED_CERTIFICATE = "NOT_TRUSTED_CERTIFICATE";

    /**
     * Usada quando o valor necessario para a extens?o basicConstraint era TRUE
     * porem o valor encontrado no certificado foi FALSE
     **/
    public static final String NOT_CA_CONTRAINT = "NOT_CA_CONTRAINT";

    /**
     * Usada quando o valor necessario para a extens?o keyUsage era FALSE porem
     * o valor encontrado no certificado foi TRUE
     **/
    public static final String DIGITAL_SIGNATURE_NOT_PRESENT = "DIGITAL_SIGNATURE_NOT_PRESENT";

    /**
     * Usada quando o valor necessario para a extens?o keyUsage era FALSE porem
     * o valor encontrado no certificado foi TRUE
     **/
    public static final String NON_REPUDIATION_NOT_PRESENT = "NON_REPUDIATION_NOT_PRESENT";

    /**
     * Usada quando o valor necessario para a extens?o keyUsage era FALSE porem
     * o valor encontrado no certificado foi TRUE
     **/
    public static final String KEY_ENCIPHERMENT_NOT_PRESENT = "KEY_ENCIPHERMENT_NOT_PRESENT";

    /**
     * Usada quando o valor necessario para a extens?o keyUsage era FALSE porem
     * o valor encontrado no certificado foi TRUE
     **/
    public static final String DATA_ENCIPHERMENT_NOT_PRESENT = "DATA_ENCIPHERMENT_NOT_PRESENT";

    /**
     * Usada quando o valor necessario para a extens?o keyUsage era FALSE porem
     * o valor encontrado no certificado foi TRUE
     **/
    public static final String KEY_AGREEMENT_NOT_PRESENT = "KEY_AGREEMENT_NOT_PRESENT";

    /**
     * Usada quando o valor necessario para a extens?o keyUsage era FALSE porem
     * o valor encontrado no certificado foi TRUE
     **/
    public static final String KEY_CERT_SIGN_NOT_PRESENT = "KEY_CERT_SIGN_NOT_PRESENT";

    /**
     * Usada quando o valor necessario para a extens?o keyUsage era FALSE porem
     * o valor encontrado no certificado foi TRUE
     **/
    public static final String CRL_SIGN_NOT_PRESENT = "CRL_SIGN_NOT_PRESENT";

    /**
     * Usada quando o valor necessario para a extens?o keyUsage era FALSE porem
     * o valor encontrado no certificado foi TRUE
     **/
    public static final String ENCIPHER_ONLY_NOT_PRESENT = "ENCIPHER_ONLY_NOT_PRESENT";

    /**
     * Usada quando o valor necessario para a extens?o keyUsage era FALSE porem
     * o valor encontrado no certificado foi TRUE
     **/
    public static final String DECIPHER_ONLY_NOT_PRESENT = "DECIPHER_ONLY_NOT_PRESENT";

    /**
     * Usada para indicar que a assinatura do certificado n?o ? v?lida para as
     * informa??es contidas pela autoridade certificadora
     **/
    public static final String INVALID_CERTIFICATE_SIGNATURE = "INVALID_CERTIFICATE_SIGNATURE";

    /**
     * Usada quando o valor necessario para a extens?o extendedKeyUsage era
     * FALSE porem o valor encontrado no certificado foi TRUE
     **/
    public static final String EXTENDED_KEY_USAGE_NOT_PRESENT = "EXTENDED_KEY_USAGE_NOT_PRESENT";

    /**
     * Usada quando o identificador especificado n?o est? contido na extens?o
     * certificatePolicy
     **/
    public static final String OID_NOT_PRESENT = "OID_NOT_PRESENT";

    /**
     * Usada para indicar que a data final de validade do certificado j?
     * expirou, ou seja, o certificado n?o esta mais v?lido.
     **/
    public static final String CERTIFICATE_NOT_VALID_ANYMORE = "CERTIFICATE_NOT_VALID_ANYMORE";

    /**
     * Usada para indicar que o certificado ainda n?o est? v?lido, dado a sua
     * data de inicio de validade.
     */
    public static final String CERTIFICATE_NOT_VALID_YET = "CERTIFICATE_NOT_VALID_YET";

    /**
     * O identificador especificado n?o foi encontrado dentro da policy descrita
     * no certificado
     **/
    public static final String CERTIFICATE_POLICY_NOT_FOUND = "CERTIFICATE_POLICY_NOT_FOUND";

    /**
     * A assinatura da CRL n?o ? v?lida
     **/
    public static final String INVALID_CRL_SIGNATURE = "INVALID_CRL_SIGNATURE";

    /**
     * A lista de revoga??o ainda n?o ? v?lida
     **/
    public static final String CRL_NOT_VALID_YET = "CRL_NOT_VALID_YET";

    /**
     * A lista de revoga??o j? expirou
     **/
    public static final String CRL_NOT_VALID_ANYMORE = "CRL_NOT_VALID_ANYMORE";

    /**
     * O diret?rio na qual o SDK deve salvar as CRLs n?o pode ser acessado
     **/
    public static final String CRL_DIR_NOT_FOUND = "CRL_DIR_NOT_FOUND";

    /** Um erro desconhecido ocorreu enquanto o SDK salvava uma CRL **/
    public static final String CRL_SAVE_ERROR = "CRL_SAVE_ERROR";

    /** Um erro desconhecido ocorreu enquanto o SDK carregava uma CRL **/
    public static final String CRL_READ_ERROR = "CRL_READ_ERROR";

    /** O SDK n?o encontrou uma CRL v?lida para o certificado verificado **/
    public static final String CRL_NOT_FOUND = "CRL_NOT_FOUND";

    /** O certificado foi revogado */
    public static final String CERTIFICATE_REVOKED = "CERTIFICATE_REVOKED";

    /**
     * O certificado informado para validar a assinatura da CRL n?o ? confi?vel
     * */
    public static final String NOT_TRUSTED_CRL = "NOT_TRUSTED_CRL";

    /**
     * A informa??o n?o le por um certificado que deveria pertencer ? ICP-Brasil
     * n?o possui os OIDs corretos ?ndicando que seja um certificado de sigilo.
     * */
    public static final String NOT_SECRET_ICPBRASIL_CERT = "NOT_SECRET_ICPBRASIL_CERT";

    /**
     * A chave publica n?o possui o tamanho necess?rio para validar a censagem
     * */
    public static final String INVALID_KEY_SIZE = "INVALID_KEY_SIZE";

    /**
     * A informa??o n?o le por um certificado que deveria pertencer ? ICP-Brasil
     * n?o possui os OIDs corretos indicando que seja um certificado de
     * assinatura.
     * */
    public static final String NOT_SIGN_ICPBRASIL_CERT = "NOT_SIGN_ICPBRASIL_CERT";

    /**
     * Usada quando o valor necessario para a extens?o keyUsage era TRUE porem o
     * valor encontrado no certificado foi FALSE
     **/
    public static final String INVALID_KEY_USAGE = "INVALID_KEY_USAGE";

    /**
     * Caso n?o exista uma classe registrada para identificar unicamente o
     * emissor do certificado
     * */
    public static final String IDENTITY_CLASS_NOT_REGISTERED = "IDENTITY_CLASS_NOT_REGISTERED";

    /**
     * Generico para casos onde o certificado n?o ? valido e suas informa??es
     * n?o puderam ser extraidas
     */
    public static final String INVALID_CERTIFICATE = "INVALID_CERTIFICATE";

    /**
     * The value spells the constant name exactly, as every constant in this class does, so keep
     * both identical when editing either one.
     */
    public static final String CRL_DOWNLOAD_ERROR = "CRL_DOWNLOAD_ERROR";

    /**
     * Distinct from NOT_TRUSTED_CRL: the two strings differ, so code comparing against one will
     * never match the other.
     */
    public static final String CRL_NOT_TRUSTED = "CRL_NOT_TRUSTED";

    /**
     * Like the rest of this class, the value repeats the name, so renaming the field without
     * changing the text would leave the two out of step.
     */
    public static final String WRONG_CHALLENGE_RESPONSE = "WRONG_CHALLENGE_RESPONSE";
}
