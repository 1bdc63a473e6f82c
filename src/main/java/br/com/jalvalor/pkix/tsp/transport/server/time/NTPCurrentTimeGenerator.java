package br.com.jalvalor.pkix.tsp.transport.server.time;

import br.com.jalvalor.ntp.NtpException;
import br.com.jalvalor.ntp.NtpHost;
import br.com.jalvalor.ntp.pool.NTPPoolServer;

/**
 * Takes the time from NTP servers (RFC 4330), asked in the order they were added; the first
 * that answers gives the time. No accuracy is claimed and ordering is false.
 */
public class NTPCurrentTimeGenerator implements CurrentTimeGenerator {

    private NTPPoolServer pool = new NTPPoolServer("TSA time servers");

    public void addNtpHost(NtpHost host) {
        pool.addServer(host);
    }

    /**
     * @throws IllegalStateException if no server answers: a TSA must not stamp with a time it
     *             cannot vouch for.
     */
    @Override
    public CurrentTime generateTime() {
        try {
            return new CurrentTime(pool.requestDate().getPreciseCurrentDate(), null, false);
        } catch (NtpException e) {
            throw new IllegalStateException("No NTP server answered: " + e.getMessage(), e);
        }
    }
}
