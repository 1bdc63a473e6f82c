/*
 * Builds token failure exceptions from numeric codes. createException maps each known code to a
 * message and appends the code in parentheses, so 14 gives "PIN incorreto (14)". A code without
 * its own case, such as 2, gets "Falha no token (2)". The constructor is protected, so code
 * outside this package and its subclasses must use the factory.
 */
package br.com.jalvalor.sdk.app.util.exception;

/**
 * A failure of the token's key container. Its message ends with the failure's code.
 */
public class KeyContainerException extends Exception
{
	private static final long serialVersionUID = 1L;

	protected KeyContainerException(String message, Exception e)
	{
		super(message, e);
	}

	public static KeyContainerException createException(int code)
	{
		// The one-argument form gives the exception no cause.
		return createException(code, null);
	}

	/**
	 * @param code the failure's code
	 * @param e its cause, or null
	 */
	public static KeyContainerException createException(int code, Exception e)
	{
		String message;
		switch (code)
		{
			case 1:
				message = "Token nao encontrado";
				break;
			case 3:
				message = "PIN bloqueado";
				break;
			case 4:
				message = "Falha na leitura das chaves e certificados do token";
				break;
			case 7:
				message = "Falha na comunicacao com o token";
				break;
			case 8:
				message = "Falha no acesso ao token";
				break;
			case 9:
				message = "Falha no login do token";
				break;
			case 10:
				message = "Falha na criacao do provider do token";
				break;
			case 11:
				message = "Falha na leitura dos terminais ou do repositorio do token";
				break;
			case 14:
				message = "PIN incorreto";
				break;
			case 15:
				message = "Algoritmo nao suportado pelo token";
				break;
			case 16:
				message = "Certificado do token invalido";
				break;
			default:
				message = "Falha no token";
		}
		// The code is always appended, so unknown codes sharing the generic text can still be told
		// apart.
		return new KeyContainerException(message + " (" + code + ")", e);
	}
}
