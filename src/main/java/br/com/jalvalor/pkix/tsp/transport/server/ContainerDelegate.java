/*
 * Lets a server container answer requests through a given RequestHandler, reporting failure as
 * ContainerDelegateException.
 */
package br.com.jalvalor.pkix.tsp.transport.server;

import br.com.jalvalor.pkix.tsp.transport.RequestHandler;

public interface ContainerDelegate
{
    public void reply(RequestHandler requestHandler) throws ContainerDelegateException;
}
