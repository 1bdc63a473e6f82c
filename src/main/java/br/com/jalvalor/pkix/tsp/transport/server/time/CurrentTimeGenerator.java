package br.com.jalvalor.pkix.tsp.transport.server.time;

/**
 * Gerador do tempo processamento no servidor de tempo.
 */
public interface CurrentTimeGenerator {

    /**
     * Recupera o tempo atual.
     * 
     * @return O tempo atual disponvel para o servidor.
     */
    CurrentTime generateTime();

}
