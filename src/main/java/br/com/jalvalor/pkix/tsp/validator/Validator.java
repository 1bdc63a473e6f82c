package br.com.jalvalor.pkix.tsp.validator;

/**
 * Common base type for all validators
 *
 */
public interface Validator {

}
