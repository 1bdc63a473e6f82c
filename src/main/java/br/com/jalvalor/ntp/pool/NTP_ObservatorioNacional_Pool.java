/*
 * Preset pool whose two hosts come from fields on ObservatorioNacionalInfo rather than being built
 * here; the first one added is tried first.
 */
package br.com.jalvalor.ntp.pool;

import strings.StringDecoder;

import br.com.jalvalor.ntp.ObservatorioNacionalInfo;

public class NTP_ObservatorioNacional_Pool extends NTPPoolServer {
	
	public NTP_ObservatorioNacional_Pool() {
		super(StringDecoder.decode(165612));

		super.addServer(ObservatorioNacionalInfo.ON_ADDRESS_1) ;
		super.addServer(ObservatorioNacionalInfo.ON_ADDRESS_2) ;
	}	

}
