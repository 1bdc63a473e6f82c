package br.com.jalvalor.util.digest;

import strings.StringDecoder;

import br.com.jalvalor.misc.Base64;

import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Implements static method to calculate a file hash.
 * Hash is calculated by reading file in block buffers and computing digest using
 * java.security.MessageDigest. At the end of process, a Base64 encoding
 * is applied to digest bytes.
 *  
 * @see java.security.MessageDigest
 * @see br.com.jalvalor.misc.Base64
 */
public class FileHash {
	/**
	 * Calculate hash of a file
	 * @param path Full path of file do be hashed
	 * @return A String representing Base64 encoded bytes of hash
	 * @throws IOException Thrown when error reading file, file is empty or digest algorithm is not available.
	 */
	public static String hashFile(String path) throws IOException {	
		FileInputStream fs = new FileInputStream(path);		
		byte [] buffer = new byte[65535];
		try {			
			MessageDigest md = MessageDigest.getInstance( StringDecoder.decode( 105729));
			// An empty file is rejected: a first read returning 0 or -1 throws IOException naming
			// the path.
			int bytesRead = fs.read(buffer);
			if (bytesRead <= 0) throw new IOException(StringDecoder.decode( 236284) + path + StringDecoder.decode( 236295));			
			// Reads blocks of up to 65535 bytes and feeds only the filled part of each block to
			// the digest.
			while (bytesRead > 0) {
				md.update(buffer,0,bytesRead);
				bytesRead = fs.read(buffer);
			}
			byte [] digest = md.digest();
			return (new String(Base64.base64Encode(digest)));
		} catch (NoSuchAlgorithmException e) {
			// A missing algorithm is reported as IOException keeping only its message, so callers
			// handle one exception type.
			throw new IOException(e.getMessage());
		} finally {
			fs.close();
		}
	}


}
