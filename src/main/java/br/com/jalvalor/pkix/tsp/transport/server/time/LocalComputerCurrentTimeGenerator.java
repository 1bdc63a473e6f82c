package br.com.jalvalor.pkix.tsp.transport.server.time;

import java.util.Date;

/**
 * Esta implementa o fornece o tempo se baseando no tempo do computador local.
 */
public class LocalComputerCurrentTimeGenerator implements CurrentTimeGenerator {

    @Override
    public CurrentTime generateTime() {
        // Local clock only: no accuracy is claimed and ordering is always false.
        return new CurrentTime(new Date(), null, false);
    }
}
