package br.com.jalvalor.ssl;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Provê uma estrutura de dados para a lista de ciphersuites
 * do protocolo SSL/TLS. Um ciphersuite é um conjunto de algoritmos
 * criptográficos, incluindo algoritmos para troca de chaves, autenticidade
 * da mensage e cifra. O cliente e o servidor necessitam utilizar os mesmos
 * ciphersuites para estabelecer a conexão SSL/TLS.
 */
public final class CiphersuiteList implements Serializable {

    /**
     * Número máximo de ciphersuites do protocolo SSL/TLS.
     * Este número foi fixado como 29.
     */
    private static final int DEFAULT_SIZE = 29;

    /**
     * Array de ciphersuites SSL/TLS.
     */
    private Ciphersuite [] items = new Ciphersuite[DEFAULT_SIZE];

    /**
     * Construtor da lista de ciphersuites SSL/TLS. Inicializa o array de ciphersuites
     * preenchendo-os como objetos da classe Ciphersuite.
     */
    public CiphersuiteList() {
        items[0]  = new Ciphersuite(Ciphersuite.SSL_RSA_WITH_RC4_128_SHA);           //  5
        items[1]  = new Ciphersuite(Ciphersuite.SSL_RSA_WITH_RC4_128_MD5);           //  4
        items[2]  = new Ciphersuite(Ciphersuite.SSL_RSA_WITH_IDEA_CBC_SHA);          //  7
        items[3]  = new Ciphersuite(Ciphersuite.SSL_RSA_WITH_3DES_EDE_CBC_SHA);      // 10
        items[4]  = new Ciphersuite(Ciphersuite.SSL_RSA_WITH_DES_CBC_SHA);           //  9
        items[5]  = new Ciphersuite(Ciphersuite.SSL_DH_DSS_WITH_3DES_EDE_CBC_SHA);   // 13
        items[6]  = new Ciphersuite(Ciphersuite.SSL_DH_DSS_WITH_DES_CBC_SHA);        // 12
        items[7]  = new Ciphersuite(Ciphersuite.SSL_DH_RSA_WITH_3DES_EDE_CBC_SHA);   // 16
        items[8]  = new Ciphersuite(Ciphersuite.SSL_DH_RSA_WITH_DES_CBC_SHA);        // 15
        items[9]  = new Ciphersuite(Ciphersuite.SSL_DHE_DSS_WITH_3DES_EDE_CBC_SHA);  // 19
        items[10] = new Ciphersuite(Ciphersuite.SSL_DHE_DSS_WITH_DES_CBC_SHA);       // 18
        items[11] = new Ciphersuite(Ciphersuite.SSL_DHE_RSA_WITH_3DES_EDE_CBC_SHA);  // 22
        items[12] = new Ciphersuite(Ciphersuite.SSL_DHE_RSA_WITH_DES_CBC_SHA);       // 21
        items[13] = new Ciphersuite(Ciphersuite.SSL_RSA_EXPORT_WITH_RC4_40_MD5);     //  3
        items[14] = new Ciphersuite(Ciphersuite.SSL_RSA_EXPORT_WITH_DES40_CBC_SHA);  //  8
        items[15] = new Ciphersuite(Ciphersuite.SSL_DH_DSS_EXPORT_WITH_DES40_CBC_SHA);//11
        items[16] = new Ciphersuite(Ciphersuite.SSL_DH_RSA_EXPORT_WITH_DES40_CBC_SHA);//14
        items[17] = new Ciphersuite(Ciphersuite.SSL_DHE_DSS_EXPORT_WITH_DES40_CBC_SHA);//17
        items[18] = new Ciphersuite(Ciphersuite.SSL_DHE_RSA_EXPORT_WITH_DES40_CBC_SHA);//20
        items[19] = new Ciphersuite(Ciphersuite.SSL_RSA_WITH_NULL_MD5);              //  1
        items[20] = new Ciphersuite(Ciphersuite.SSL_RSA_WITH_NULL_SHA);              //  2
        items[21] = new Ciphersuite(Ciphersuite.SSL_DH_anon_WITH_3DES_EDE_CBC_SHA);  // 27
        items[22] = new Ciphersuite(Ciphersuite.SSL_DH_anon_EXPORT_WITH_DES40_CBC_SHA); // 25
        items[23] = new Ciphersuite(Ciphersuite.SSL_DH_anon_WITH_DES_CBC_SHA);       // 26
        items[24] = new Ciphersuite(Ciphersuite.SSL_DH_anon_EXPORT_WITH_RC4_40_MD5); // 23
        items[25] = new Ciphersuite(Ciphersuite.SSL_DH_anon_WITH_RC4_128_MD5);       // 24
        items[26] = new Ciphersuite(Ciphersuite.SSL_NULL_WITH_NULL_NULL);            // 0
        items[27] = new Ciphersuite(Ciphersuite.TLS_RSA_WITH_AES_128_CBC_SHA);       // 47
        items[28] = new Ciphersuite(Ciphersuite.TLS_RSA_WITH_AES_256_CBC_SHA);       // 53
    }

    /**
     * Habilita/desabilita todos os ciphersuites na lista que são
     * exportáveis.
     * 
     * @param enable boolean indicando se os ciphersuites na lista devem ser habilitados ou não.
     */
    public void setExportables(boolean enable) {
        for(int i=0; i<DEFAULT_SIZE; i++) {
            if (items[i].cipherSpec.isExportable()) {
                items[i].setEnabled(enable);
            }
        }
    }

    /**
     * Habilita somente os ciphersuites cujos nomes são passados como parâmetro
     * através do array de Strings, colocando-os no início da lista na ordem
     * dada (se o array é nulo, todos os ciphersuites da lista ficam desabilitados).
     * 
     * @param names array com os nomes dos ciphersuites a serem habilitados 
     */
    public void setCiphersuites(String [] names) {
        ArrayList lx = new ArrayList(DEFAULT_SIZE);
        ArrayList lz = new ArrayList(DEFAULT_SIZE);
        for(int i=0; i<DEFAULT_SIZE; i++) {
            items[i].setEnabled(false);
            lx.add(items[i]);
        }
        if (names != null) {
            for(int k=0; k<names.length; k++) {
                for(int j=0; j<lx.size(); j++) {
                    Ciphersuite c = (Ciphersuite)lx.get(j);
                    if ( c.getName().equals(names[k])) {
                        c = (Ciphersuite)lx.remove(j);
                        c.setEnabled(true);
                        lz.add(c);
                        break;
                    }
                }
            }
	        if (lz.size() == 0) {
	            return;
	        }
            lz.addAll(lx);
            lz.toArray(items);
        }
    }

    /**
     * Obtém uma lista de nomes dos objetos Ciphersuite habilitados, ou seja, aqueles
     * que serão enviados para o outro endpoint durante o handshake SSL/TLS. A ordem
     * dos nomes dos ciphersuites na lista retornada depende diretamente de sua prioridade
     * ou ordem de preferência na lista interna.
     * 
     * @return Lista com o nome dos ciphersuites habilitados na lista, ou null se nenhum estiver habilitado
     */
    public String[] getEnabledCiphers() {
        int k=0;
        for(int i=0; i<DEFAULT_SIZE; i++) {
            if (items[i].getEnabled()) {
                k++;
            }
        }
        if (k>0) {
            String [] names = new String[k];
            k=0;
            for(int i=0; i<DEFAULT_SIZE; i++) {
                if (items[i].getEnabled()) {
                    names[k++] = items[i].getName();
                }
            }
            return names;
        }
        return null;
    }

    /**
     * Obtém uma lista de nomes de todos os objetos Ciphersuite contidos na lista,
     * os quais podem estar habilitados ou não. A ordem dos nomes dos ciphersuites 
     * na lista retornada depende diretamente de sua prioridade ou ordem de preferência na 
     * lista interna.
     * 
     * @return Lista com o nome de todos os ciphersuites contidos na lista
     */
    public String[] getSupportedCiphers() {
        int k=0;
        String [] names = new String[DEFAULT_SIZE];
        for(int i=0; i<DEFAULT_SIZE; i++) {
            names[k++] = items[i].getName();
        }
        return names;
    }

    /**
     * Retorna um objeto Ciphersuite da lista através de um nome específico de um
     * ciphersuite.
     * 
     * @param name nome específico de um ciphersuite
     * @return o objeto Ciphersuite correspondente, caso contrário retorna null
     */
    public Ciphersuite getByName(String name) {
        int p = -1;
        boolean found = false;
        int i;
        for (i=0 ; i<DEFAULT_SIZE; i++) {
            if(name.equals(items[i].getName())) {
                found = true;
                break;
            }
        }
        if(found) {
            return items[i];
        }
        return null;
    }

    /**
     * Obtém o número de ciphersuites habilitados da lista 
     * 
     * @return o número de ciphersuites habilitados 
     */
    public int getLength() {
        int k=0;
        for(int i=0; i<DEFAULT_SIZE; i++) {
            if (items[i].getEnabled()) {
                k++;
            }
        }
        return k;
    }

    /**
     * Obtém o array de ID dos ciphersuites habilitados da lista 
     * 
     * @return o array de ID dos ciphersuites habilitados, ou null se nenhum estiver habilitado 
     */
    byte [] getIDList() {
        int k=0;
        for(int i=0; i<DEFAULT_SIZE; i++) {
            if (items[i].getEnabled()) {
                k++;
            }
        }
        if (k>0) {
            byte [] idL = new byte[2*k];
        	k=0;
            for(int i=0; i<DEFAULT_SIZE; i++) {
                if (items[i].getEnabled()) {
                    idL[k++] = (byte)(items[i].getID() >>> 8 & 0xff);
                    idL[k++] = (byte)(items[i].getID() >>> 0 & 0xff);
                }
            }
            return idL;
        }
        return null;
    }

    /**
     * Obtém o ID do ciphersuite em comum com outro, especificados pelo array idListX
     * 
     * @return a array de bytes contendo o ID comum 
     */
    byte [] getCommonID(byte [] idListX) {
        Ciphersuite ciphersuite = null;
        byte [] idLY = getIDList();
        if (idLY == null) {
            return null;
        }
        for(int i=0; i<idListX.length; i+=2) {
            for (int j=0; j<idLY.length; j+=2) {
                if (idLY[j] == idListX[i] && 
                    idLY[j+1] == idListX[i+1]) {
                    byte [] s = new byte[2];
                    s[0] = idLY[j];
                    s[1] = idLY[j+1];
                    return s;
                }
            }
        }
        return null;
    }

    /**
     * Obtém um novo objeto Ciphersuite pelo ID específico, se estiver habilitado na lista
     * 
     * @return o objeto Ciphersuite correspondente
     */
    Ciphersuite getByID(short id) {
        Ciphersuite ciphersuite = null;
        for(int i=0; i<DEFAULT_SIZE; i++) {
            if (items[i].getID() == id) {
                if (items[i].getEnabled()) {
                    ciphersuite = new Ciphersuite(id);
                    break;
                }
            }
        }
        return ciphersuite;
    }

    /**
     * Obtém o objeto Ciphersuite em uma posição específica
     * 
     * @param position posição específica da lista no array de Ciphersuites
     * @return o objeto Ciphersuite correspondente
     */
    public Ciphersuite elementAt(int position) {
        if(position > DEFAULT_SIZE)    {
            throw new ArrayIndexOutOfBoundsException(position);
        } 
        return items[position];
    }

}
