package br.com.jalvalor.pkix.tsp;

/**
 * A message sent back by a time-stamp authority.
 */
public interface ResponseMessage extends TransactionMessage
{
}
