/*
 * Has a reply(RequestHandler) method but does not implement ContainerDelegate.
 */
package br.com.jalvalor.pkix.tsp.transport.server;

import br.com.jalvalor.pkix.tsp.transport.RequestHandler;

public class TcpContainerDelegate
{
    public void reply(RequestHandler requestHandler)
    {
    }
}
