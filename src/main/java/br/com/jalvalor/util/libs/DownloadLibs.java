package br.com.jalvalor.util.libs;

import strings.StringDecoder;

import br.com.jalvalor.misc.Tools;
import br.com.jalvalor.sdk.app.util.param.Parameters;

import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.JOptionPane;

/**
 * DownloadLibs class is responsable to install the native libraries packed as
 * resources of this class into the library directory.
 * 
 * A library is extracted again from its zipped resource when it does not exist
 * in the library directory or its hash does not match the expected one stored
 * in this class.
 * 
 * Before being used, a library is copied to a temporary library directory
 * under a name made of the current date and a random number. Copies from other
 * days are removed from that directory.
 */

public class DownloadLibs
{

	/**
	 * Paths are built once at class load from a system property. SDK_WEB_LIB_DIR can be reassigned
	 * by checkLibs, so getLibFileName called afterwards uses the new location.
	 */
	static public String SDK_WEB_DIR = System.getProperty( StringDecoder.decode( 178)) + File.separator + StringDecoder.decode( 188);
	static public String DESKTOP_DIR = System.getProperty( StringDecoder.decode( 178)) + File.separator + StringDecoder.decode( 196);
	static public String SDK_WEB_LIB_DIR = SDK_WEB_DIR + File.separator + StringDecoder.decode( 204);
	static public String SDK_WEB_TMP_LIB_DIR = SDK_WEB_DIR + File.separator + StringDecoder.decode( 209);
	static public String SDK_WEB_TMP_DIR = SDK_WEB_DIR + File.separator + StringDecoder.decode( 217);

	/**
	 * Recomputed by each checkLibs run while checking is on; copyToTempFile and cleanTmpLibDir
	 * read it, so checkLibs should run first for the platform's prefix handling.
	 */
	private static boolean windows = true;

	/**
	 * Expected hex hashes, one pair per platform variant, compared case-insensitively with
	 * computeFileHash output.
	 */
	private static String defaultHash = StringDecoder.decode( 221);
	private static String nonDesktopFirstHash = StringDecoder.decode( 254);
	private static String defaultSecondHash = StringDecoder.decode( 287);
	private static String nonDesktopSecondHash = StringDecoder.decode( 320);

	private static String desktopFirstHash = StringDecoder.decode( 353);
	private static String desktopAltFirstHash = StringDecoder.decode( 386);
	private static String desktopSecondHash = StringDecoder.decode( 419);
	private static String desktopAltSecondHash = StringDecoder.decode( 452);

	/**
	 * When false, checkLibs does nothing and windows keeps its last value.
	 */
	private static boolean checkInstallation = true;

	/**
	 * SimpleDateFormat is not thread-safe, and this one instance is shared by copyToTempFile and
	 * cleanTmpLibDir.
	 */
	private static SimpleDateFormat dateFormat = new SimpleDateFormat( StringDecoder.decode( 485));

	private static SecureRandom random = new SecureRandom();

	private static boolean tmpDirCleaned = false;

	public static boolean getCheckInstallation()
	{
		return checkInstallation;
	}

	public static void setCheckInstallation( boolean newCheckInstallation )
	{
		checkInstallation = newCheckInstallation;
	}

	/**
	 * Called to get complete path name for a library. The library is copied to
	 * the temporary library directory and the path of this copy is returned.
	 * 
	 * @param library
	 *            Name of a library, without prefix and sufix
	 * @return A String with full path of a copy in tmp dir for this library,
	 *         or null if the copy fails
	 */

	public static String getLibFileName( String library )
	{
		String libSufix = StringDecoder.decode( 838);
		String OS = System.getProperty( StringDecoder.decode( 505));
		String libPrefix = "";

		if ( isDesktop() )
		{
			library += StringDecoder.decode( 835);
		}

		// One OS name test decides both prefix and suffix of the library file name.
		if ( OS.toLowerCase().indexOf( StringDecoder.decode( 513)) == -1 )
		{
			libSufix = StringDecoder.decode( 842);
			libPrefix = StringDecoder.decode( 494);
		}
		String libFileName = SDK_WEB_LIB_DIR + File.separator + libPrefix + library + StringDecoder.decode( 845) + libSufix;

		return copyToTempFile( new File( libFileName ) );

	}

	/**
	 * private method to test if this is a desktop installation
	 */

	private static boolean isDesktop()
	{
		return System.getProperty( StringDecoder.decode( 827)).contains( StringDecoder.decode( 835));
	}

	/**
	 * Called to install the two libraries used by sign process, when they are
	 * missing or their hashes do not match.
	 */

	public static void checkLibs()
	{

		if ( checkInstallation )
		{
			String fileSufix = StringDecoder.decode( 500);
			String originalFirstHash = defaultHash;
			String originalSecondHash = defaultSecondHash;
			String OS = System.getProperty( StringDecoder.decode( 505));
			String filePrefix = "";
			windows = true;

			// Desktop installs choose between two variants by one OS test; other installs use a
			// different test and otherwise keep the default suffix and hashes.
			if ( isDesktop() )
			{
				if ( OS.toLowerCase().indexOf( StringDecoder.decode( 513)) == -1 )
				{
					fileSufix = StringDecoder.decode( 517);
					filePrefix = StringDecoder.decode( 494);
					windows = false;
					originalFirstHash = desktopAltFirstHash;
					originalSecondHash = desktopAltSecondHash;
				}
				else
				{
					fileSufix = StringDecoder.decode( 523);
					filePrefix = "";
					originalFirstHash = desktopFirstHash;
					originalSecondHash = desktopSecondHash;
				}
			}

			else
			{
				if ( OS.toLowerCase().indexOf( StringDecoder.decode( 530)) == -1 )
				{
					fileSufix = StringDecoder.decode( 538);
					filePrefix = StringDecoder.decode( 494);
					windows = false;
					originalFirstHash = nonDesktopFirstHash;
					originalSecondHash = nonDesktopSecondHash;
				}
			}

			String libDirPath = SDK_WEB_LIB_DIR;
			String sdkWebPath = SDK_WEB_DIR;
			File sdkWebPathFile = new File( sdkWebPath );
			// Directories are made with mkdir, not mkdirs, so SDK_WEB_DIR must exist before
			// SDK_WEB_LIB_DIR; a failure is only printed and installation stops.
			if ( !sdkWebPathFile.exists() || !sdkWebPathFile.isDirectory() )
			{
				if ( !sdkWebPathFile.mkdir() )
				{
					reportDirectoryError( sdkWebPath );
					return;
				}
			}
			File libDirPathFile = new File( libDirPath );
			if ( !libDirPathFile.exists() || !libDirPathFile.isDirectory() )
			{
				if ( !libDirPathFile.mkdir() )
				{
					reportDirectoryError( libDirPath );
					return;
				}
			}

			String targetFile = libDirPath + File.separator + filePrefix + StringDecoder.decode( 542) + fileSufix;
			String secondTargetFile = libDirPath + File.separator + filePrefix + StringDecoder.decode( 552) + fileSufix;
			String oldSecondTargetFile = libDirPath + File.separator + StringDecoder.decode( 561);

			File file = new File( targetFile );
			boolean checkDone = false;

			// On non-Windows, if both libraries already exist at a fixed location, that location
			// replaces SDK_WEB_LIB_DIR and no hash check or extraction happens.
			if( !windows )
			{
				File md2LibFile = new File( StringDecoder.decode( 574) + fileSufix );
				File md5LibFile = new File( StringDecoder.decode( 606) + fileSufix );
				if ( md2LibFile.exists() && md5LibFile.exists() )
				{
					SDK_WEB_LIB_DIR = StringDecoder.decode( 637);
					checkDone = true;
				}
			}

			if( !checkDone )
			{
				// computeFileHash returns null for a missing file and equalsIgnoreCase(null) is
				// false, so a missing or altered library is extracted again.
				String hash = computeFileHash( file );
				if ( !file.exists() || !originalFirstHash.equalsIgnoreCase( hash ) )
				{
					// The zipped resource is written beside the target with an extra ending, then
					// unzipped into libDirPath and deleted.
					copyLibrary( filePrefix + StringDecoder.decode( 542) + fileSufix + StringDecoder.decode( 656), targetFile + StringDecoder.decode( 656), libDirPath );
				}
	
				file = new File( secondTargetFile );
				hash = computeFileHash( file );
				if ( !file.exists() || !originalSecondHash.equalsIgnoreCase( hash ) )
				{
					copyLibrary( filePrefix + StringDecoder.decode( 552) + fileSufix + StringDecoder.decode( 656), secondTargetFile + StringDecoder.decode( 656), libDirPath );
				}
			}

			// On Windows a library under an older name is removed after installation.
			if ( windows )
			{

				file = new File( oldSecondTargetFile );
				if ( file.exists() )
				{
					file.delete();
				}
			}
		}
	}

	/**
	 * Called by the application frame before it starts: installs the libraries as checkLibs()
	 * does.
	 * 
	 * @param parameters
	 *            the application's parameters; the installation does not depend on them
	 * @return true when the frame must not start: checking is on and the library directory
	 *         could not be made
	 */

	public static boolean checkLibs( Parameters parameters )
	{
		checkLibs();
		return checkInstallation && !new File( SDK_WEB_LIB_DIR ).isDirectory();
	}

	/**
	 * private method to calculate the digest of a file. Hex encodes this
	 * hash
	 * 
	 * @param file
	 *            File to compute Hash
	 * @return A String with hash value. Null if the file does not exist or an
	 *         error occurs
	 */

	private static String computeFileHash( File file )
	{
		// Any exception yields null, so an unreadable file is treated like a missing one and
		// reinstalled.
		String hash = null;
		try
		{
			if ( !file.exists() )
			{
				return null;
			}
			MessageDigest messageDigest = MessageDigest.getInstance( StringDecoder.decode( 686));
			int k = 0;
			FileInputStream fis = new FileInputStream( file );
			try
			{
				int bytesRead;
				byte[] buffer = new byte[ 1024 ];
				while ( ( bytesRead = fis.read( buffer ) ) > 0 )
				{
					messageDigest.update( buffer, 0, bytesRead );
				}
			}
			finally
			{
				fis.close();
			}
			hash = Tools.toHexLine( messageDigest.digest() );
		}
		catch ( Exception ex )
		{
			ex.printStackTrace();
		}
		return hash;
	}

	private static void reportDirectoryError( String dirName )
	{
		System.out.println( StringDecoder.decode( 793) + dirName + StringDecoder.decode( 804));
	}

	/**
	 * Failures are printed with the permission message and never thrown, so checkLibs goes on to
	 * the second library.
	 */
	private static void copyLibrary( String libName, String newLibName, String libDirPath )
	{
		byte[] driverData = null;
		try
		{
			driverData = readResource( libName );
		}
		catch ( IOException ex )
		{
			ex.printStackTrace();
			System.out.println( DownloadLibsException.createException( ex ).getMessage() );
		}
		if ( driverData != null )
		{
			try
			{
				FileOutputStream fos1 = new FileOutputStream( newLibName );
				try
				{
					fos1.write( driverData );
				}
				finally
				{
					fos1.close();
				}
				extractZip( newLibName, libDirPath );
			}
			catch ( Exception ex )
			{
				ex.printStackTrace();
				System.out.println( DownloadLibsException.createException( ex ).getMessage() );
			}
		}
	}

	private static byte[] readResource( String name ) throws IOException
	{
		// Looked up relative to this class under a fixed path prefix; a missing resource yields
		// null and nothing is written.
		InputStream is = DownloadLibs.class.getResourceAsStream( StringDecoder.decode( 661) + name );
		if ( is != null )
		{
			try
			{
				ByteArrayOutputStream array = new ByteArrayOutputStream();
				int bytesRead = 0;
				final byte[] buffer = new byte[ 64535 ];
				while ( bytesRead >= 0 )
				{
					bytesRead = is.read( buffer );
					if ( bytesRead > 0 )
					{
						array.write( buffer, 0, bytesRead );
					}
				}
				return array.toByteArray();
			}
			finally
			{
				is.close();
			}
		}
		return null;
	}

	private static void extractZip( String zipFileName, String outputDir )
			throws IOException
	{
		ZipFile zipFile = new ZipFile( zipFileName );
		try
		{
			// Only the first archive entry is extracted, saved under its own entry name in outputDir.
			ZipEntry entry = ( ZipEntry ) zipFile.entries().nextElement();
			InputStream is = zipFile.getInputStream( entry );
			FileOutputStream fos = new FileOutputStream( outputDir + File.separator + entry.getName() );
			try
			{
				int bytesRead = 0;
				final byte[] buffer = new byte[ 65535 ];
				while ( bytesRead >= 0 )
				{
					bytesRead = is.read( buffer );
					if ( bytesRead > 0 )
					{
						fos.write( buffer, 0, bytesRead );
					}
				}
			}
			finally
			{
				fos.close();
			}
		}
		finally
		{
			zipFile.close();
			new File( zipFileName ).delete();
		}
	}

	public static boolean isWindows()
	{
		return windows;
	}

	public static void showMessage( String message, String title )
	{
		JOptionPane.showMessageDialog( getActiveWindow(), message, title, JOptionPane.INFORMATION_MESSAGE );
	}

	public static Window getActiveWindow()
	{
		KeyboardFocusManager kfm = KeyboardFocusManager.getCurrentKeyboardFocusManager();
		Window aw = kfm.getActiveWindow();
		return aw;
	}

	/**
	 * Returns the copy's absolute path, or null if any step fails.
	 */
	public static String copyToTempFile( File orig )
	{
		String tempFileName = null;

		try
		{
			File tmp = new File( SDK_WEB_TMP_LIB_DIR );
			if ( !tmp.exists() || !tmp.isDirectory() )
			{
				tmp.mkdirs();
			}

			cleanTmpLibDir();

			String fileName = orig.getName();

			String prefix = "";

			if( !windows )
			{
				// The prefix is moved in front of the date so cleanTmpLibDir's prefix-plus-date
				// test matches the copy; substring(3) assumes the prefix is three characters.
				if( fileName.startsWith( StringDecoder.decode( 494) ) )
				{
					fileName = fileName.substring( 3 );
					prefix = StringDecoder.decode( 494);
				}
			}

			// Negation makes the number non-negative except for Integer.MIN_VALUE, which stays
			// negative.
			int rand = random.nextInt();
			if ( rand < 0 )
			{
				rand = -rand;
			}
			// Name is prefix, date, separator, random number, separator, original name; a new
			// number is drawn until the name is unused.
			File newTmp = new File( SDK_WEB_TMP_LIB_DIR + File.separator + prefix + dateFormat.format( new Date() ) + StringDecoder.decode( 498) + rand + StringDecoder.decode( 498) + fileName );
			while ( newTmp.exists() )
			{
				rand = random.nextInt();
				if ( rand < 0 )
				{
					rand = -rand;
				}
				newTmp = new File( SDK_WEB_TMP_LIB_DIR + File.separator + prefix + dateFormat.format( new Date() ) + StringDecoder.decode( 498) + rand + StringDecoder.decode( 498) + fileName );
			}

			FileInputStream fis = new FileInputStream( orig );
			byte data[];
			try
			{
				data = new byte[ fis.available() ];
				fis.read( data );
			}
			finally
			{
				fis.close();
			}
			FileOutputStream fos = new FileOutputStream( newTmp );
			try
			{
				fos.write( data );
			}
			finally
			{
				fos.close();
			}
			tempFileName = newTmp.getAbsolutePath();
		}
		catch ( Exception ex )
		{
			ex.printStackTrace();
		}
		return tempFileName;

	}

	/**
	 * Deletes every entry not starting with today's date (prefixed on non-Windows). Runs once per
	 * class load, so copies dated earlier that are made later in a long session stay.
	 */
	private static void cleanTmpLibDir()
	{
		if( !tmpDirCleaned )
		{
			String currentDate = dateFormat.format( new Date() );
			if( !windows )
			{
				currentDate = StringDecoder.decode( 494) + currentDate;
			}
			File tmpLibDir = new File( SDK_WEB_TMP_LIB_DIR );
			if( tmpLibDir.exists() && tmpLibDir.isDirectory() )
			{
				File files[] = tmpLibDir.listFiles();
				for ( int i = 0; i < files.length; i++ )
				{
					File f = files[ i ];
					if( !f.getName().startsWith( currentDate ) )
					{
						try
						{
							f.delete();
						}
						catch ( Exception ex )
						{
						}
					}
				}
			}
			tmpDirCleaned = true;
		}
	}

}
