package br.com.jalvalor.pkix.tsp.transport;

import br.com.jalvalor.pkix.tsp.ResponseMessage;
import br.com.jalvalor.pkix.tsp.TSPRequest;

/**
 * The TSA's part of a server transport: answers each request that a container delegate reads.
 */
public interface RequestHandler
{
	/**
	 * @return the response to send back (a token, or a rejection).
	 * @throws RequestHandlerException if no response can be made.
	 */
	public ResponseMessage query(TSPRequest request) throws RequestHandlerException;
}
