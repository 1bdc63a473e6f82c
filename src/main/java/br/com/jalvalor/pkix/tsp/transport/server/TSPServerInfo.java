/*
 * Holds what a time-stamp server needs to issue tokens: generators for serial numbers and current
 * time, the policy string, and the signing container. The constructor sets these values once, and
 * the getters only read them back.
 */
package br.com.jalvalor.pkix.tsp.transport.server;

import br.com.jalvalor.pkix.tsp.transport.server.serialnumber.SerialNumberGenerator;
import br.com.jalvalor.pkix.tsp.transport.server.time.CurrentTimeGenerator;

public class TSPServerInfo
{
    private SerialNumberGenerator serialNumberGenerator;
    private CurrentTimeGenerator currentTimeGenerator;
    private String tspPolicy;
    /**
     * Fully qualified because this package has a different ContainerInfo interface; this field
     * holds the abstract device class instead.
     */
    private br.com.jalvalor.pkix.tsp.transport.server.device.ContainerInfo containerInfo;

    public TSPServerInfo(SerialNumberGenerator serialNumberGenerator, 
            CurrentTimeGenerator currentTimeGenerator, String tspPolicy,
            br.com.jalvalor.pkix.tsp.transport.server.device.ContainerInfo containerInfo)
    {
        this.serialNumberGenerator = serialNumberGenerator;
        this.currentTimeGenerator = currentTimeGenerator;
        this.tspPolicy = tspPolicy;
        this.containerInfo = containerInfo;
    }


    public SerialNumberGenerator getSerialNumberGenerator()
    {
        return serialNumberGenerator;
    }


    public CurrentTimeGenerator getCurrentTimeGenerator()
    {
        return currentTimeGenerator;
    }


    public String getTspPolicy()
    {
        return tspPolicy;
    }


    public br.com.jalvalor.pkix.tsp.transport.server.device.ContainerInfo getContainerInfo()
    {
        return containerInfo;
    }
}
