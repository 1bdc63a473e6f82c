package br.com.jalvalor.pkix.tsp;

/**
 * A message sent to a time-stamp authority.
 */
public interface RequestMessage extends TransactionMessage
{
}
