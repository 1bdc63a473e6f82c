package br.com.jalvalor.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;

/**
 * Network helpers.
 */
public class NetUtils
{
	private NetUtils()
	{
	}

	/**
	 * Downloads the content of a URL (http, https, ftp, file, ...) with java.net and appends it to
	 * the stream.
	 * 
	 * @param url
	 *            The URL to read
	 * @param out
	 *            Receives the bytes of the content
	 * @param proxy
	 *            The proxy to connect through, or null to let the JVM choose (its ProxySelector
	 *            and proxy properties)
	 * @param timeout
	 *            Connect and read timeout in milliseconds; 0 waits without limit
	 * @throws IOException
	 *             When the URL cannot be read (for HTTP, also an error status of 400 or more).
	 *             Bytes read before a failure stay in the stream.
	 */
	public static void dumpURLHC( URL url, ByteArrayOutputStream out, Proxy proxy, int timeout ) throws IOException
	{
		URLConnection connection = ( proxy == null ) ? url.openConnection() : url.openConnection( proxy );
		connection.setConnectTimeout( timeout );
		connection.setReadTimeout( timeout );
		InputStream in = connection.getInputStream();
		try
		{
			final byte[] buffer = new byte[ 4096 ];
			int bytesRead;
			while ( ( bytesRead = in.read( buffer ) ) >= 0 )
			{
				out.write( buffer, 0, bytesRead );
			}
		}
		finally
		{
			in.close();
		}
	}
}
