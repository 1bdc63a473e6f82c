package br.com.jalvalor.pkix.tsp.pool;

/**
 * A time-stamp authority that a signer asks for tokens. The signer that takes it is not part of
 * the first commit, so nothing more of it is read yet.
 */
public class TSAServer
{
}
