package br.com.jalvalor.ssl;

/**
 * Provider settings handed to the SSL classes by the application. The SSL
 * classes use the JCA's default provider order; this type carries no setting
 * of its own.
 */
public class SSLProviderConfiguration {
}
