/*
 * Exception whose factory attaches one fixed Portuguese message. It says the user's system account
 * cannot install files needed for Smart Card/Token and MSCAPI signing, so only PKCS#12 file
 * certificates work. DownloadLibs prints this message when reading or writing a library fails.
 */
package br.com.jalvalor.util.libs;

public class DownloadLibsException extends Exception
{

	private static final long serialVersionUID = 1L;

	/**
	 * Constructors are protected, so code outside the package and its subclasses gets instances
	 * through createException.
	 */
	protected DownloadLibsException( Exception e )
	{
		super( e );
	}

	protected DownloadLibsException( String str, Exception e )
	{
		super( str, e );
	}

	protected DownloadLibsException( String str )
	{
		super( str );
	}

	public static DownloadLibsException createException()
	{
		// Gives the same fixed message with no cause attached.
		return createException( null );
	}

	public static DownloadLibsException createException( Exception e )
	{
		String errString = "ATENCAO: O seu usuario no Sistema Operacional nao tem permissao para instalar\nalguns arquivos essenciais para o funcionamento do componente de  assinatura\ncom certificados em  Smart Card/Token e do  repositorio  do windows(MSCAPI).\nEnquanto  este componente nao  for  executado com  permissoes  especiais  no\nSistema Operacional, a assiantura so  podera ser  feita com  certificados em\narquivo (PKCS#12).";
		DownloadLibsException exd = null;

		if ( errString != null )
		{
			if ( e != null )
			{
				exd = new DownloadLibsException( errString, e );
			}
			else
			{
				exd = new DownloadLibsException( errString );
			}
		}
		else
		{
			exd = new DownloadLibsException( e );
		}
		return exd;
	}

}
