/*
 * Describes each SSL/TLS cipher suite this package knows by its two-byte ID. The constructor maps
 * that ID through one switch to a display name, a description, a key-exchange algorithm string, a
 * certificate type code, a key-exchange size cap and a CipherSpec. All text comes from I.I_2.I
 * lookups keyed by integers, so what each suite reports is decided by the switch, not by the
 * constant names. getByID(byte[]) turns a big-endian two-byte ID into a new instance.
 * CiphersuiteList keeps a fixed array of these objects and changes only their enabled flag through
 * setEnabled. toArrayString formats the fields into four display strings.
 */
package br.com.jalvalor.ssl;

import br.com.jalvalor.license.License;

import java.io.Serializable;

/**
 * Representa um conjunto de algoritmos para executar operações criptográficas, como
 * por exemplo, o Ciphersuite "RSA_WITH_RC4_SHA" indica que serão utilizados o algoritmo
 * assimétrico RSA para os algoritmos de troca de chaves, o algoritmo simétrico
 * RC4 como cifra e o algoritmo SHA-1 para a autenticidade das informações.
 */
public final class Ciphersuite implements Serializable {

    /**
     * Nenhum algoritmo para troca de chaves.
     */
    public static final String KEA_NULL = "NONE";

    /**
     * Algoritmo para troca de chaves.  No ciphersuite escolhido, a chave pública do servidor
     * RSA é utilizada para criptografar a chave simétrica do cliente.
     */
    public static final String KEA_RSA = "RSA";

    /**
     * Algoritmo para troca de chaves.  No ciphersuite escolhido, a chave pública do servidor e do cliente
     * Diffie-Hellman são utilizadas em um protocolo que permite aos participantes combinar uma
     * chave simétrica de uso único.
     */
    public static final String KEA_DH = "DH";

    /**
     * Tamanho máximo da chave para o algoritmo de troca de chaves RSA
     */
    public static final int MAX_RSA_KEY_SIZE = 1024; //bits 

    /**
     * Tamanho máximo da chave para o algoritmo de troca de chaves DH 
     */
    public static final int MAX_DH_KEY_SIZE  = 1024; //bits 

    /**
     * Tamanho máximo da chave para o algoritmo de troca de chaves RSA no caso de exportação de ciphersuites
     */
    public static final int MAX_RSA_KEY_EXPORT_SIZE = 512; //bits 

    /**
     * Tamanho máximo da chave para o algoritmo de troca de chaves DH no caso de exportação de ciphersuites
     */
    public static final int MAX_DH_KEY_EXPORT_SIZE  = 512; //bits 

    /**
     * ID do Ciphersuite SSL_NULL_WITH_NULL_NULL.
     */
    public static final short SSL_NULL_WITH_NULL_NULL               = 0x0000;

    /**
     * ID do Ciphersuite SSL_RSA_WITH_NULL_MD5.
     */
    public static final short SSL_RSA_WITH_NULL_MD5                 = 0x0001;

    /**
     * ID do Ciphersuite SSL_RSA_WITH_NULL_SHA.
     */
    public static final short SSL_RSA_WITH_NULL_SHA                 = 0x0002;

    /**
     * ID do Ciphersuite SSL_RSA_EXPORT_WITH_RC4_40_MD5.
     */
    public static final short SSL_RSA_EXPORT_WITH_RC4_40_MD5        = 0x0003;

    /**
     * ID do Ciphersuite SSL_RSA_WITH_RC4_128_MD5.
     */
    public static final short SSL_RSA_WITH_RC4_128_MD5              = 0x0004;

    /**
     * ID do Ciphersuite SSL_RSA_WITH_RC4_128_SHA.
     */
    public static final short SSL_RSA_WITH_RC4_128_SHA              = 0x0005;

    /*
     * ID do Ciphersuite SSL_RSA_EXPORT_WITH_RC2_CBC_40_MD5.
     */
    public static final short SSL_RSA_EXPORT_WITH_RC2_CBC_40_MD5    = 0x0006;

    /*
     * ID do Ciphersuite SSL_RSA_WITH_IDEA_CBC_SHA.
     */
    public static final short SSL_RSA_WITH_IDEA_CBC_SHA             = 0x0007;

    /*
     * ID do Ciphersuite SSL_RSA_EXPORT_WITH_DES40_CBC_SHA.
     */
    public static final short SSL_RSA_EXPORT_WITH_DES40_CBC_SHA     = 0x0008;

    /*
     * ID do Ciphersuite SSL_RSA_WITH_DES_CBC_SHA.
     */
    public static final short SSL_RSA_WITH_DES_CBC_SHA              = 0x0009;

    /*
     * ID do Ciphersuite SSL_RSA_WITH_3DES_EDE_CBC_SHA.
     */
    public static final short SSL_RSA_WITH_3DES_EDE_CBC_SHA         = 0x000A;

    /*
     * ID do Ciphersuite SSL_DH_DSS_EXPORT_WITH_DES40_CBC_SHA.
     */
    public static final short SSL_DH_DSS_EXPORT_WITH_DES40_CBC_SHA  = 0x000B;

    /*
     * ID do Ciphersuite SSL_DH_DSS_WITH_DES_CBC_SHA.
     */
    public static final short SSL_DH_DSS_WITH_DES_CBC_SHA           = 0x000C;

    /*
     * ID do Ciphersuite SSL_DH_DSS_WITH_3DES_EDE_CBC_SHA.
     */
    public static final short SSL_DH_DSS_WITH_3DES_EDE_CBC_SHA      = 0x000D;

    /*
     * ID do Ciphersuite SSL_DH_RSA_EXPORT_WITH_DES40_CBC_SHA.
     */
    public static final short SSL_DH_RSA_EXPORT_WITH_DES40_CBC_SHA  = 0x000E;

    /*
     * ID do Ciphersuite SSL_DH_RSA_WITH_DES_CBC_SHA.
     */
    public static final short SSL_DH_RSA_WITH_DES_CBC_SHA           = 0x000F;

    /*
     * ID do Ciphersuite SSL_DH_RSA_WITH_3DES_EDE_CBC_SHA.
     */
    public static final short SSL_DH_RSA_WITH_3DES_EDE_CBC_SHA      = 0x0010;

    /*
     * ID do Ciphersuite SSL_DHE_DSS_EXPORT_WITH_DES40_CBC_SHA.
     */
    public static final short SSL_DHE_DSS_EXPORT_WITH_DES40_CBC_SHA = 0x0011;

    /*
     * ID do Ciphersuite SSL_DHE_DSS_WITH_DES_CBC_SHA.
     */
    public static final short SSL_DHE_DSS_WITH_DES_CBC_SHA          = 0x0012;

    /*
     * ID do Ciphersuite SSL_DHE_DSS_WITH_3DES_EDE_CBC_SHA.
     */
    public static final short SSL_DHE_DSS_WITH_3DES_EDE_CBC_SHA     = 0x0013;

    /*
     * ID do Ciphersuite SSL_DHE_RSA_EXPORT_WITH_DES40_CBC_SHA.
     */
    public static final short SSL_DHE_RSA_EXPORT_WITH_DES40_CBC_SHA = 0x0014;

    /*
     * ID do Ciphersuite SSL_DHE_RSA_WITH_DES_CBC_SHA.
     */
    public static final short SSL_DHE_RSA_WITH_DES_CBC_SHA          = 0x0015;

    /*
     * ID do Ciphersuite SSL_DHE_RSA_WITH_3DES_EDE_CBC_SHA.
     */
    public static final short SSL_DHE_RSA_WITH_3DES_EDE_CBC_SHA     = 0x0016;

    /*
     * ID do Ciphersuite SSL_DH_anon_EXPORT_WITH_RC4_40_MD5.
     */
    public static final short SSL_DH_anon_EXPORT_WITH_RC4_40_MD5    = 0x0017;

    /*
     * ID do Ciphersuite SSL_DH_anon_WITH_RC4_128_MD5.
     */
    public static final short SSL_DH_anon_WITH_RC4_128_MD5          = 0x0018;

    /*
     * ID do Ciphersuite SSL_DH_anon_EXPORT_WITH_DES40_CBC_SHA.
     */
    public static final short SSL_DH_anon_EXPORT_WITH_DES40_CBC_SHA = 0x0019;

    /*
     * ID do Ciphersuite SSL_DH_anon_WITH_DES_CBC_SHA.
     */
    public static final short SSL_DH_anon_WITH_DES_CBC_SHA          = 0x001A;

    /*
     * ID do Ciphersuite SSL_DH_anon_WITH_3DES_EDE_CBC_SHA.
     */
    public static final short SSL_DH_anon_WITH_3DES_EDE_CBC_SHA     = 0x001B;

    /**
     * ID do Ciphersuite TLS_RSA_WITH_AES_128_CBC_SHA.
     */
    public static final short TLS_RSA_WITH_AES_128_CBC_SHA          = 0x002F;

    /*
     * ID do Ciphersuite TLS_RSA_WITH_AES_256_CBC_SHA.
     */
    public static final short TLS_RSA_WITH_AES_256_CBC_SHA          = 0x0035;

    /**
     * Algoritmo para troca de chaves do protocolo SSL/TLS.
     */
    private String keyExchAlgorithm;

    /**
     * Tamanho das chaves utilizadas pelo algoritmo do protocolo SSL/TLS.
     */
    private int keyExchSizeLimit;

    /**
     * Tipo de certificado utilizado pelo algoritmo do protocolo SSL/TLS.
     */
    private byte certificateType;

    /**
     * Nome do ciphersuite do protocolo SSL/TLS.
     */
    private String name;

    /**
     * Descrição do ciphersuite do protocolo SSL/TLS.
     */
    private String description;

    /**
     * Identificador do ciphersuite.
     */
    private short id;

    /**
     * Identificador se o ciphersuite está habilitado para uso..
     */
    private boolean enabled;

    /**
     * Objeto do conjunto de algoritmos utilizados pelo ciphersuite
     * Ciphersuite do protocolo SSL/TLS.
     */
    protected CipherSpec cipherSpec;

    /**
     * Construtor.
     */
    private Ciphersuite() {
		// This no-argument constructor runs only the license check and assigns nothing. An
		// instance built this way has a null name, description, keyExchAlgorithm and cipherSpec, a
		// zero id and size limit, and enabled set to false.
		License.checkSDKJava();
	}

    /**
     * Package-private, so only code in br.com.jalvalor.ssl, such as getByID(byte[]) and
     * CiphersuiteList, builds suites. The ID decides every other field. An ID with no matching
     * case leaves the switch with name, description, keyExchAlgorithm and cipherSpec still null
     * and the numeric fields at zero, while enabled is still true.
     */
    Ciphersuite(short ID) {
		// As in the private constructor, the check runs before any field is assigned.
		License.checkSDKJava();
        // The switch below reads this field, not the parameter, so this assignment must come
        // first. If it were moved after the switch, every call would match case 0x0000
        // (SSL_NULL_WITH_NULL_NULL), because the field starts at zero.
        this.id = ID;
        // Every suite starts enabled. CiphersuiteList.setCiphersuites and setExportables turn
        // suites off through setEnabled.
        enabled = true;
        // Each case sets the same six fields in the same order. keyExchAlgorithm uses lookup key
        // 192743 for every RSA-named suite and 193673 for every DH, DHE and DH_anon suite.
        // certificateType is 1 for RSA and DHE_RSA, 2 for DHE_DSS, 3 for DH_RSA, 4 for DH_DSS, and
        // -1 for DH_anon and the null suite. The 512-bit EXPORT constants are picked only for
        // EXPORT-named suites.
        switch(id) {
            case SSL_NULL_WITH_NULL_NULL:
				// The null suite is the only one with keyExchSizeLimit 0, which makes
				// toArrayString use its fallback text for the key-exchange line. It is also the
				// only suite with key-exchange key 192662. Both of its CipherSpec strings use key
				// 192667, the same cipher key the RSA NULL-cipher suites pass.
				name                    = I.I_2.I(192625);
                description             = I.I_2.I(192649);
                keyExchAlgorithm        = I.I_2.I(192662);
                certificateType         = -1;
                keyExchSizeLimit        = 0;
                // Across all cases, the leading CipherSpec byte is 1 for the NULL and RC4 suites
                // and 2 for the RC2, IDEA, DES, 3DES and AES suites. The boolean is true for this
                // suite and for every EXPORT suite, and false for all others.
                cipherSpec = new CipherSpec((byte) 1,
                                            I.I_2.I(192667),
                                            I.I_2.I(192667),
                                            true, 0, 0, 0, 0, 0, 0, 0);
                break;
            // Switch case order has no effect, so the SHA variant may precede the MD5 one. The two
            // integers after the boolean follow the MAC lookup key in every case: 20 and 40 where
            // it is 192822, and 16 and 48 where it is 192747.
            case SSL_RSA_WITH_NULL_SHA:
                name                    = I.I_2.I(192751);
                description             = I.I_2.I(192773);
                keyExchAlgorithm        = I.I_2.I(192743);
                certificateType         = 1;
                keyExchSizeLimit        = MAX_RSA_KEY_SIZE;
                cipherSpec = new CipherSpec((byte) 1,
                                            I.I_2.I(192667),
                                            I.I_2.I(192822),
                                            false, 20, 40, 0, 0, 0, 0, 0);
                break;
            case SSL_RSA_WITH_NULL_MD5:
                name                    = I.I_2.I(192672);
                description             = I.I_2.I(192694);
                keyExchAlgorithm        = I.I_2.I(192743);
                certificateType         = 1;
                keyExchSizeLimit        = MAX_RSA_KEY_SIZE;
                cipherSpec = new CipherSpec((byte) 1,
                                            I.I_2.I(192667),
                                            I.I_2.I(192747),
                                            false, 16, 48, 0, 0, 0, 0, 0);
                break;
            // This differs from SSL_RSA_WITH_RC4_128_MD5 only in the EXPORT size cap (512 instead
            // of 1024), the true flag, a 5 where that suite passes 16, and a final 40 instead of
            // 128.
            case SSL_RSA_EXPORT_WITH_RC4_40_MD5:
                name                    = I.I_2.I(192826);
                description             = I.I_2.I(192857);
                keyExchAlgorithm        = I.I_2.I(192743);
                certificateType         = 1;
                keyExchSizeLimit        = MAX_RSA_KEY_EXPORT_SIZE;
                cipherSpec = new CipherSpec((byte) 1,
                                            I.I_2.I(192921),
                                            I.I_2.I(192747),
                                            true, 16, 48, 5, 16, 0, 0, 40);
                break;
            case SSL_RSA_WITH_RC4_128_MD5:
                name                    = I.I_2.I(192925);
                description             = I.I_2.I(192950);
                keyExchAlgorithm        = I.I_2.I(192743);
                certificateType         = 1;
                keyExchSizeLimit        = MAX_RSA_KEY_SIZE;
                cipherSpec = new CipherSpec((byte) 1,
                                            I.I_2.I(192921),
                                            I.I_2.I(192747),
                                            false, 16, 48, 16, 16, 0, 0, 128);
                break;
            case SSL_RSA_WITH_RC4_128_SHA:
                name                    = I.I_2.I(193004);
                description             = I.I_2.I(193029);
                keyExchAlgorithm        = I.I_2.I(192743);
                certificateType         = 1;
                keyExchSizeLimit        = MAX_RSA_KEY_SIZE;
                cipherSpec = new CipherSpec((byte) 1,
                                            I.I_2.I(192921),
                                            I.I_2.I(192822),
                                            false, 20, 40, 16, 16, 0, 0, 128);
                break;
            // CiphersuiteList's constructor does not put ID 0x0006 in its 29-slot array. Its name,
            // ID and enabled lookups never return this suite, but getByID(byte[]) below still
            // builds it.
            case SSL_RSA_EXPORT_WITH_RC2_CBC_40_MD5:
                name                    = I.I_2.I(193083);
                description             = I.I_2.I(193118);
                keyExchAlgorithm        = I.I_2.I(192743);
                certificateType         = 1;
                keyExchSizeLimit        = MAX_RSA_KEY_EXPORT_SIZE;
                cipherSpec = new CipherSpec((byte) 2,
                                            I.I_2.I(193182),
                                            I.I_2.I(192747),
                                            true, 16, 48, 5, 16, 8, 8, 40);
                break;
            // IDEA shares the SHA integers (20, 40) and the 16-byte, 8-block pattern of the other
            // 128-bit block suites. Its last argument, 128, matches the number in the AES-128
            // case.
            case SSL_RSA_WITH_IDEA_CBC_SHA:
                name                    = I.I_2.I(193190);
                description             = I.I_2.I(193216);
                keyExchAlgorithm        = I.I_2.I(192743);
                certificateType         = 1;
                keyExchSizeLimit        = MAX_RSA_KEY_SIZE;
                cipherSpec = new CipherSpec((byte) 2,
                                            I.I_2.I(193271),
                                            I.I_2.I(192822),
                                            false, 20, 40, 16, 16, 8, 8, 128);
                break;
            // The DES40 export CipherSpec passes 5 and 8 where full DES passes 8 and 8, and ends
            // with 40 instead of 56. The same five integers recur in every DES40 export case
            // below.
            case SSL_RSA_EXPORT_WITH_DES40_CBC_SHA:
                name                    = I.I_2.I(193280);
                description             = I.I_2.I(193314);
                keyExchAlgorithm        = I.I_2.I(192743);
                certificateType         = 1;
                keyExchSizeLimit        = MAX_RSA_KEY_EXPORT_SIZE;
                cipherSpec = new CipherSpec((byte) 2,
                                            I.I_2.I(193378),
                                            I.I_2.I(192822),
                                            true, 20, 40, 5, 8, 8, 8, 40);
                break;
            case SSL_RSA_WITH_DES_CBC_SHA:
                name                    = I.I_2.I(193386);
                description             = I.I_2.I(193411);
                keyExchAlgorithm        = I.I_2.I(192743);
                certificateType         = 1;
                keyExchSizeLimit        = MAX_RSA_KEY_SIZE;
                cipherSpec = new CipherSpec((byte) 2,
                                            I.I_2.I(193378),
                                            I.I_2.I(192822),
                                            false, 20, 40, 8, 8, 8, 8, 56);
                break;
            // The 3DES arguments (24, 24, 8, 8, 168) are identical in every 3DES case, whatever
            // the key exchange. Only the key-exchange fields vary between those cases.
            case SSL_RSA_WITH_3DES_EDE_CBC_SHA:
                name                    = I.I_2.I(193465);
                description             = I.I_2.I(193495);
                keyExchAlgorithm        = I.I_2.I(192743);
                certificateType         = 1;
                keyExchSizeLimit        = MAX_RSA_KEY_SIZE;
                cipherSpec = new CipherSpec((byte) 2,
                                            I.I_2.I(193556),
                                            I.I_2.I(192822),
                                            false, 20, 40, 24, 24, 8, 8, 168);
                break;
            // This CipherSpec matches SSL_RSA_EXPORT_WITH_DES40_CBC_SHA. Both MAX_DH constants
            // equal their RSA counterparts (512 and 1024), so getKeyExchSizeLimit returns the same
            // number for the DH and RSA families.
            case SSL_DH_DSS_EXPORT_WITH_DES40_CBC_SHA:
                name                    = I.I_2.I(193565);
                description             = I.I_2.I(193602);
                keyExchAlgorithm        = I.I_2.I(193673);
                certificateType         = 4;
                keyExchSizeLimit        = MAX_DH_KEY_EXPORT_SIZE;
                cipherSpec = new CipherSpec((byte) 2,
                                            I.I_2.I(193378),
                                            I.I_2.I(192822),
                                            true, 20, 40, 5, 8, 8, 8, 40);
                break;
            case SSL_DH_DSS_WITH_DES_CBC_SHA:
                name                    = I.I_2.I(193676);
                description             = I.I_2.I(193704);
                keyExchAlgorithm        = I.I_2.I(193673);
                certificateType         = 4;
                keyExchSizeLimit        = MAX_DH_KEY_SIZE;
                cipherSpec = new CipherSpec((byte) 2,
                                            I.I_2.I(193378),
                                            I.I_2.I(192822),
                                            false, 20, 40, 8, 8, 8, 8, 56);
                break;
            case SSL_DH_DSS_WITH_3DES_EDE_CBC_SHA:
                name                    = I.I_2.I(193772);
                description             = I.I_2.I(193805);
                keyExchAlgorithm        = I.I_2.I(193673);
                certificateType         = 4;
                keyExchSizeLimit        = MAX_DH_KEY_SIZE;
                cipherSpec = new CipherSpec((byte) 2,
                                            I.I_2.I(193556),
                                            I.I_2.I(192822),
                                            false, 20, 40, 24, 24, 8, 8, 168);
                break;
            // DH_RSA uses certificate type 3. RSA key exchange and DHE_RSA use 1, so
            // getCertificateType tells these families apart.
            case SSL_DH_RSA_EXPORT_WITH_DES40_CBC_SHA:
                name                    = I.I_2.I(193880);
                description             = I.I_2.I(193917);
                keyExchAlgorithm        = I.I_2.I(193673);
                certificateType         = 3;
                keyExchSizeLimit        = MAX_DH_KEY_EXPORT_SIZE;
                cipherSpec = new CipherSpec((byte) 2,
                                            I.I_2.I(193378),
                                            I.I_2.I(192822),
                                            true, 20, 40, 5, 8, 8, 8, 40);
                break;
            case SSL_DH_RSA_WITH_DES_CBC_SHA:
                name                    = I.I_2.I(193988);
                description             = I.I_2.I(194016);
                keyExchAlgorithm        = I.I_2.I(193673);
                certificateType         = 3;
                keyExchSizeLimit        = MAX_DH_KEY_SIZE;
                cipherSpec = new CipherSpec((byte) 2,
                                            I.I_2.I(193378),
                                            I.I_2.I(192822),
                                            false, 20, 40, 8, 8, 8, 8, 56);
                break;
            case SSL_DH_RSA_WITH_3DES_EDE_CBC_SHA:
                name                    = I.I_2.I(194084);
                description             = I.I_2.I(194117);
                keyExchAlgorithm        = I.I_2.I(193673);
                certificateType         = 3;
                keyExchSizeLimit        = MAX_DH_KEY_SIZE;
                cipherSpec = new CipherSpec((byte) 2,
                                            I.I_2.I(193556),
                                            I.I_2.I(192822),
                                            false, 20, 40, 24, 24, 8, 8, 168);
                break;
            // DHE_DSS uses certificate type 2 while DH_DSS uses 4. The key-exchange string is the
            // same for both, so the certificate type or the name is what separates them.
            case SSL_DHE_DSS_EXPORT_WITH_DES40_CBC_SHA:
                name                    = I.I_2.I(194192);
                description             = I.I_2.I(194230);
                keyExchAlgorithm        = I.I_2.I(193673);
                certificateType         = 2;
                keyExchSizeLimit        = MAX_DH_KEY_EXPORT_SIZE;
                cipherSpec = new CipherSpec((byte) 2,
                                            I.I_2.I(193378),
                                            I.I_2.I(192822),
                                            true, 20, 40, 5, 8, 8, 8, 40);
                break;
            case SSL_DHE_DSS_WITH_DES_CBC_SHA:
                name                    = I.I_2.I(194311);
                description             = I.I_2.I(194340);
                keyExchAlgorithm        = I.I_2.I(193673);
                certificateType         = 2;
                keyExchSizeLimit        = MAX_DH_KEY_SIZE;
                cipherSpec = new CipherSpec((byte) 2,
                                            I.I_2.I(193378),
                                            I.I_2.I(192822),
                                            false, 20, 40, 8, 8, 8, 8, 56);
                break;
            case SSL_DHE_DSS_WITH_3DES_EDE_CBC_SHA:
                name                    = I.I_2.I(194418);
                description             = I.I_2.I(194452);
                keyExchAlgorithm        = I.I_2.I(193673);
                certificateType         = 2;
                keyExchSizeLimit        = MAX_DH_KEY_SIZE;
                cipherSpec = new CipherSpec((byte) 2,
                                            I.I_2.I(193556),
                                            I.I_2.I(192822),
                                            false, 20, 40, 24, 24, 8, 8, 168);
                break;
            // DHE_RSA shares certificate type 1 with the RSA key-exchange suites. Only
            // keyExchAlgorithm (lookup key 193673 here, 192743 there) or the name separates them.
            case SSL_DHE_RSA_EXPORT_WITH_DES40_CBC_SHA:
                name                    = I.I_2.I(194537);
                description             = I.I_2.I(194575);
                keyExchAlgorithm        = I.I_2.I(193673);
                certificateType         = 1;
                keyExchSizeLimit        = MAX_DH_KEY_EXPORT_SIZE;
                cipherSpec = new CipherSpec((byte) 2,
                                            I.I_2.I(193378),
                                            I.I_2.I(192822),
                                            true, 20, 40, 5, 8, 8, 8, 40);
                break;
            case SSL_DHE_RSA_WITH_DES_CBC_SHA:
                name                    = I.I_2.I(194648);
                description             = I.I_2.I(194677);
                keyExchAlgorithm        = I.I_2.I(193673);
                certificateType         = 1;
                keyExchSizeLimit        = MAX_DH_KEY_SIZE;
                cipherSpec = new CipherSpec((byte) 2,
                                            I.I_2.I(193378),
                                            I.I_2.I(192822),
                                            false, 20, 40, 8, 8, 8, 8, 56);
                break;
            case SSL_DHE_RSA_WITH_3DES_EDE_CBC_SHA:
                name                    = I.I_2.I(194747);
                description             = I.I_2.I(194781);
                keyExchAlgorithm        = I.I_2.I(193673);
                certificateType         = 1;
                keyExchSizeLimit        = MAX_DH_KEY_SIZE;
                cipherSpec = new CipherSpec((byte) 2,
                                            I.I_2.I(193556),
                                            I.I_2.I(192822),
                                            false, 20, 40, 24, 24, 8, 8, 168);
                break;
            // The DH_anon suites share certificate type -1 with the null suite but keep a positive
            // keyExchSizeLimit. toArrayString therefore prints a key-exchange size for them,
            // unlike for the null suite.
            case SSL_DH_anon_EXPORT_WITH_RC4_40_MD5:
                name                    = I.I_2.I(194858);
                description             = I.I_2.I(194893);
                keyExchAlgorithm        = I.I_2.I(193673);
                certificateType         = -1;
                keyExchSizeLimit        = MAX_DH_KEY_EXPORT_SIZE;
                cipherSpec = new CipherSpec((byte) 1,
                                            I.I_2.I(192921),
                                            I.I_2.I(192747),
                                            true, 16, 48, 5, 16, 0, 0, 40);
                break;
            case SSL_DH_anon_WITH_RC4_128_MD5:
                name                    = I.I_2.I(194946);
                description             = I.I_2.I(194975);
                keyExchAlgorithm        = I.I_2.I(193673);
                certificateType         = -1;
                keyExchSizeLimit        = MAX_DH_KEY_SIZE;
                cipherSpec = new CipherSpec((byte) 1,
                                            I.I_2.I(192921),
                                            I.I_2.I(192747),
                                            false, 16, 48, 16, 16, 0, 0, 128);
                break;
            case SSL_DH_anon_EXPORT_WITH_DES40_CBC_SHA:
                name                    = I.I_2.I(195025);
                description             = I.I_2.I(195063);
                keyExchAlgorithm        = I.I_2.I(193673);
                certificateType         = -1;
                keyExchSizeLimit        = MAX_DH_KEY_EXPORT_SIZE;
                cipherSpec = new CipherSpec((byte) 2,
                                            I.I_2.I(193378),
                                            I.I_2.I(192822),
                                            true, 20, 40, 5, 8, 8, 8, 40);
                break;
            case SSL_DH_anon_WITH_DES_CBC_SHA:
                name                    = I.I_2.I(195116);
                description             = I.I_2.I(195145);
                keyExchAlgorithm        = I.I_2.I(193673);
                certificateType         = -1;
                keyExchSizeLimit        = MAX_DH_KEY_SIZE;
                cipherSpec = new CipherSpec((byte) 2,
                                            I.I_2.I(193378),
                                            I.I_2.I(192822),
                                            false, 20, 40, 8, 8, 8, 8, 56);
                break;
            case SSL_DH_anon_WITH_3DES_EDE_CBC_SHA:
                name                    = I.I_2.I(195195);
                description             = I.I_2.I(195229);
                keyExchAlgorithm        = I.I_2.I(193673);
                certificateType         = -1;
                keyExchSizeLimit        = MAX_DH_KEY_SIZE;
                cipherSpec = new CipherSpec((byte) 2,
                                            I.I_2.I(193556),
                                            I.I_2.I(192822),
                                            false, 20, 40, 24, 24, 8, 8, 168);
                break;
            // The two AES suites are the only ones with 16 in the ninth and tenth arguments. They
            // differ only in 16, 16, 128 versus 32, 32, 256.
            case TLS_RSA_WITH_AES_128_CBC_SHA:
                name                    = I.I_2.I(195286);
                description             = I.I_2.I(195315);
                keyExchAlgorithm        = I.I_2.I(192743);
                certificateType         = 1;
                keyExchSizeLimit        = MAX_RSA_KEY_SIZE;
                cipherSpec = new CipherSpec((byte) 2,
                                            I.I_2.I(195373),
                                            I.I_2.I(192822),
                                            false, 20, 40, 16, 16, 16, 16, 128);
                break;
            case TLS_RSA_WITH_AES_256_CBC_SHA:
                name                    = I.I_2.I(195391);
                description             = I.I_2.I(195420);
                keyExchAlgorithm        = I.I_2.I(192743);
                certificateType         = 1;
                keyExchSizeLimit        = MAX_RSA_KEY_SIZE;
                cipherSpec = new CipherSpec((byte) 2,
                                            I.I_2.I(195373),
                                            I.I_2.I(192822),
                                            false, 20, 40, 32, 32, 16, 16, 256);
                // No default case follows, so an unmatched ID gets no CipherSpec.
                break;
        }
    }

    /**
     * Obtém o ID do ciphersuite
     * 
     * @return o ID do ciphersuite
     */
    public short getID() {
        // Returned as a signed short. CiphersuiteList.getIDList splits it with >>> 8 and & 0xff,
        // giving bytes 0x00 and 0x35 for TLS_RSA_WITH_AES_256_CBC_SHA.
        return this.id;
    }
    
    /**
     * Obtém seo ciphersuite está habilitado ou não
     * 
     * @return true, se o ciphersuite está habilitado, false caso contrário
     */
    public boolean getEnabled() {
        // True from construction until setEnabled changes it. CiphersuiteList counts only suites
        // reporting true when it builds its name list, its ID list and its length.
        return this.enabled;
    }

    /**
     * Obtém o nome do ciphersuite
     * 
     * @return o nome do ciphersuite
     */
    public String getName() {
        // This is the lookup result chosen in the constructor, or null for an unmatched ID.
        // CiphersuiteList.setCiphersuites and getByName compare caller strings to it with equals,
        // so only an exact match selects a suite.
        return this.name;
    }

    /**
     * Obtém a descrição do ciphersuite
     * 
     * @return a descrição do ciphersuite
     */
    public String getDescription() {
        // Null when the constructor's switch has no case for the ID.
        return this.description;
    }

    /**
     * Obtém o algoritmo para troca de chaves do ciphersuite. 
     * 
     * @return o algoritmo para troca de chaves do ciphersuite. 
     */
    public String getKeyExchAlgorithm() {
        // Named suites use only two lookup keys here, one for RSA and one for all DH, DHE and
        // DH_anon suites. This value alone therefore cannot tell those DH families apart;
        // getCertificateType or getName can.
        return this.keyExchAlgorithm;
    }

    /**
     * Obtém o tamanho da chave do ciphersuite. 
     * 
     * @return o tamanho da chave do ciphersuite.
     */
    public int getKeyExchSizeLimit() {
        // This is 0 for the null suite, 512 for EXPORT suites and 1024 otherwise. toArrayString
        // treats any value of 0 or less as having no key-exchange size to show.
        return this.keyExchSizeLimit;
    }

    /**
     * Obtém o tipo do certificado associado ao algoritmo de autenticação do ciphersuite
     * 
     * @return o tipo do certificado associado ao algoritmo de autenticação do ciphersuite
     */
    public byte getCertificateType() {
        // Holds 1, 2, 3 or 4, or -1 for the null suite and DH_anon. The value fits in a byte.
        return this.certificateType;
    }

    /**
     * Obtém o conjunto de algoritmos criptográficos associados ao ciphersuite
     * 
     * @return o conjunto de algoritmos criptográficos associados ao ciphersuite
     */
    public CipherSpec getCipherSpec() {
        // Null for a suite built from an unmatched ID or by the private constructor.
        // CiphersuiteList.setExportables reads the protected field directly instead of calling
        // this method.
        return this.cipherSpec;
    }

    /**
     * Habilita ou desabilita o ciphersuite
     * 
     * @param enabled valor a ser ajustado (true ou false)
     */
    public void setEnabled(boolean enabled) {
        // This is the only mutator and it changes this instance alone. A suite returned by
        // CiphersuiteList.getByID(short) is a fresh object, so toggling it leaves the list's own
        // entry as it was.
        this.enabled = enabled;
    }

    /**
     * Obtém o ciphersuite pelo identificador específico
     * 
     * @param idL o identificador do ciphersuite
     * @return o ciphersuite correspondente
     */
    static Ciphersuite getByID(byte [] idL) {
        // The ID is read big-endian from idL[0] and idL[1] only, and any further bytes are
        // ignored. A shorter array throws ArrayIndexOutOfBoundsException and a null one throws
        // NullPointerException.
        short i = 0;
        Ciphersuite ciphersuite = null;
        // Masking with 0x00ff drops the byte's sign extension. For {0x00, 0x2F}, the high part is
        // 0x0000 and adding 0x002F gives TLS_RSA_WITH_AES_128_CBC_SHA. A first byte of 0xC0 gives
        // 0xC000, a negative short that matches no case.
        i  = (short)((idL[0] & 0x00ff) << 8 & 0xff00);
        i += (short)( idL[1] & 0x00ff);
        // These labels repeat every ID the constructor handles, so an ID passed on from here
        // always gets a full set of fields. Any other value leaves ciphersuite null. A new suite
        // must be added to both switches.
        switch(i) {
            case SSL_NULL_WITH_NULL_NULL: 
            case SSL_RSA_WITH_NULL_SHA: 
            case SSL_RSA_WITH_NULL_MD5: 
            case SSL_RSA_EXPORT_WITH_RC4_40_MD5: 
            case SSL_RSA_WITH_RC4_128_MD5: 
            case SSL_RSA_WITH_RC4_128_SHA: 
            case SSL_RSA_EXPORT_WITH_RC2_CBC_40_MD5: 
            case SSL_RSA_WITH_IDEA_CBC_SHA: 
            case SSL_RSA_EXPORT_WITH_DES40_CBC_SHA: 
            case SSL_RSA_WITH_DES_CBC_SHA: 
            case SSL_RSA_WITH_3DES_EDE_CBC_SHA: 
            case SSL_DH_DSS_EXPORT_WITH_DES40_CBC_SHA: 
            case SSL_DH_DSS_WITH_DES_CBC_SHA: 
            case SSL_DH_DSS_WITH_3DES_EDE_CBC_SHA: 
            case SSL_DH_RSA_EXPORT_WITH_DES40_CBC_SHA: 
            case SSL_DH_RSA_WITH_DES_CBC_SHA: 
            case SSL_DH_RSA_WITH_3DES_EDE_CBC_SHA: 
            case SSL_DHE_DSS_EXPORT_WITH_DES40_CBC_SHA: 
            case SSL_DHE_DSS_WITH_DES_CBC_SHA: 
            case SSL_DHE_DSS_WITH_3DES_EDE_CBC_SHA: 
            case SSL_DHE_RSA_EXPORT_WITH_DES40_CBC_SHA: 
            case SSL_DHE_RSA_WITH_DES_CBC_SHA: 
            case SSL_DHE_RSA_WITH_3DES_EDE_CBC_SHA: 
            case SSL_DH_anon_EXPORT_WITH_RC4_40_MD5: 
            case SSL_DH_anon_WITH_RC4_128_MD5: 
            case SSL_DH_anon_EXPORT_WITH_DES40_CBC_SHA: 
            case SSL_DH_anon_WITH_DES_CBC_SHA: 
            case SSL_DH_anon_WITH_3DES_EDE_CBC_SHA: 
            case TLS_RSA_WITH_AES_128_CBC_SHA: 
            case TLS_RSA_WITH_AES_256_CBC_SHA: 
                // A new, enabled instance is built on each call, whatever any CiphersuiteList has
                // enabled. CiphersuiteList.getByID(short) is the variant that checks the enabled
                // flag first.
                ciphersuite = new Ciphersuite(i);
                break;
        }
        // Null when the two bytes match no known ID, so callers must check before use.
        return ciphersuite;
    }

    /**
     * Gera um array de Strings com os atributos
     * do ciphersuite para poderem ser facilmente exibidos.
     * 
     * @return o array de Strings com os atributos do ciphersuite.
     */
    public String [] toArrayString() {
        // Slot 0 holds the name, slot 1 the cipher, slot 2 the key exchange and slot 3 the MAC.
        // Each line wraps the value in looked-up prefix and suffix text, or uses a single fallback
        // text when the value is not positive. cipherSpec must be non-null, or getCipherSpec()
        // calls throw NullPointerException.
        String [] info = new String[4];
        info[0] = I.I_2.I(192482) + getName();
        // The bit size comes from CipherSpec. When it is not positive, the whole cipher line
        // becomes the fallback text from key 192517.
        if (getCipherSpec().getKeyBitsSize() > 0) {
            // The separator text uses key 192504, the same key as in the key-exchange line.
            info[1] = I.I_2.I(192491) + getCipherSpec().getCipherAlgorithm()
                           + I.I_2.I(192504) + getCipherSpec().getKeyBitsSize() + I.I_2.I(192511);
        } else {
            info[1] = I.I_2.I(192517);
        }
        // For SSL_RSA_WITH_RC4_128_SHA the limit is 1024, so slot 2 joins text 192541, the
        // algorithm string, separator 192504, the number 1024 and suffix 192556.
        // SSL_NULL_WITH_NULL_NULL has 0 here and gets only text 192563.
        if (getKeyExchSizeLimit() > 0 ) {
            info[2] = I.I_2.I(192541) + getKeyExchAlgorithm()
                           + I.I_2.I(192504) + getKeyExchSizeLimit() + I.I_2.I(192556);
        } else {
            info[2] = I.I_2.I(192563);
        }
        // The hash size comes from CipherSpec. A value of 0 or less replaces the MAC line with the
        // text looked up by 192608.
        if (getCipherSpec().getHashSize() > 0) {
            info[3] = I.I_2.I(192589) + getCipherSpec().getMacAlgorithm()
                           + I.I_2.I(192595) + getCipherSpec().getHashSize() + I.I_2.I(192599);
        } else {
            info[3] = I.I_2.I(192608);
        }
        // Every branch assigns its slot on both paths, so all four entries are written before the
        // array is returned.
        return info;
    }

}
