package br.com.jalvalor.pkix.tsp.transport.server.time;

import br.com.jalvalor.ntp.ObservatorioNacionalInfo;

/**
 * NTPCurrentTimeGenerator que utiliza por padro os NTP do Observatrio Nacional.
 */
public class ONCurrentTimeGenerator extends NTPCurrentTimeGenerator {

    /**
     * Constri uma instncia j configurada para consultar os servidores NTP do
     * Observatrio Nacional.
     */
    public ONCurrentTimeGenerator() {
        // The two Observatorio Nacional hosts are registered in this order, first ON_ADDRESS_1 and
        // then ON_ADDRESS_2.
        super.addNtpHost(ObservatorioNacionalInfo.ON_ADDRESS_1);
        super.addNtpHost(ObservatorioNacionalInfo.ON_ADDRESS_2);
    }
}
