/*
 * Wraps one open session on a token, keeping the session handle, the owning token, the read-write
 * flag and a label copied from the token at construction. Cipher operations, sign operations and
 * key-pair generation are built against this session's handle. Every library call goes through the
 * token's CryptokiFunctions. close checks the handle's closed state before asking the library to
 * close the session.
 */
package br.com.jalvalor.pkcs.pkcs11.jcryptoki;

import br.com.jalvalor.license.License;
import br.com.jalvalor.pkcs.pkcs11.CryptokiFunctions;
import br.com.jalvalor.pkcs.pkcs11.GenerateKeyPairResult;
import br.com.jalvalor.pkcs.pkcs11.GetSessionInfoResult;
import br.com.jalvalor.pkcs.pkcs11.MechanismType;
import br.com.jalvalor.pkcs.pkcs11.SessionHandle;
import br.com.jalvalor.pkcs.pkcs11.SessionInformation;
import br.com.jalvalor.pkcs.pkcs11.TemplateAttributeMap;

import org.apache.log4j.Category;

/**
 * 
 * Classe responsavel por representar uma sessão aberta com o hardware.
 */
public class Session {
    private static final Category logger = Category.getInstance(Session.class.getName());    
	
	private final boolean readWrite;

	private final SessionHandle handle;

	private final Token token;

	/**
	 * Read from the token's info in the constructor and used only for logging and toString; it
	 * stays null if reading it failed.
	 */
	private String label;

	/**
	 * Construtor de Session
	 * Validação da Licença do SDK
	 */
	public Session( final Token token, final SessionHandle handle,
			final boolean readWrite ) {
		// The license check runs before any field is assigned.
		License.checkSDKJava();
		this.token = token;
		this.handle = handle;
		this.readWrite = readWrite;
        try {
            // Any exception while reading the label is discarded, so constructing a session does
            // not depend on getInfo succeeding.
            label = token.getInfo().getLabel();
        } catch( Exception e ) {
        }
	}

	public CipherOperation getCipherOperation( final int mode,
			final MechanismType mechanism, final KeyObject key,
			final byte[] iv ) throws CryptokiException {
		return new CipherOperation( mode, this, mechanism, key, iv );
	}

	public SignOperation getSignOperation( final int mode,
			final MechanismType mecha, final KeyObject key,
			final byte[] iv ) throws CryptokiException {
		// Arguments are reordered for SignOperation, whose constructor takes (session, mechanism,
		// parameter, key, mode); the iv here becomes the mechanism parameter.
		return new SignOperation( this, mecha, iv, key, mode );
	}

	/**
	 * Metodo responsavel por gerar um par de chaves.
	 */
	public KeyObject[] generateKeyPair( final MechanismType mecha,
			final byte[] parameters,
			final TemplateAttributeMap privateTemplate,
			final TemplateAttributeMap publicTemplate )
			throws CryptokiException {

		// The public template is passed before the private one, the reverse of this method's own
		// parameter order.
		final GenerateKeyPairResult genRes = getFunctions().generateKeyPair(
				handle, mecha, parameters,
				publicTemplate.getTemplateAttributes(),
				privateTemplate.getTemplateAttributes() );

		// A non-zero return code throws before any key object is created.
		if( genRes.getResult().getValue() != 0L ) {
			throw new CryptokiException( genRes.getResult() );
		}

		// Index 0 holds the private key and index 1 the public key.
		final KeyObject[] resultKeys = new KeyObject[ 2 ];

		resultKeys[ 0 ] = new PrivateKeyObject( this, genRes
				.getPrivateKeyHandle() );
		resultKeys[ 1 ] = new PublicKeyObject( this, genRes
				.getPublicKeyHandle() );

		return resultKeys;
	}

	public boolean isReadWrite() {
		return readWrite;
	}

	public SessionHandle getHandle() {
		return handle;
	}

	public boolean isClosed() {
		return handle.isClosed();
	}	
	
	/**
	 * Metodo responsavel por implementar o contrato C_CloseSession.
	 */
	public void close() {
        logger.debug(StringDecoder.INSTANCE.decode(135963) + handle + StringDecoder.INSTANCE.decode(1691) + currentThreadHash() + StringDecoder.INSTANCE.decode(136021) + label + StringDecoder.INSTANCE.decode(136024));
		// A repeated close call only logs and returns here, so it does not reach closeSession
		// again.
		if ( isClosed() ) {
            logger.debug(StringDecoder.INSTANCE.decode(135963) + handle + StringDecoder.INSTANCE.decode(1691) + currentThreadHash() + StringDecoder.INSTANCE.decode(136041)); 
			return;
		}
		getToken().getSlot().getLib().getFunctions().closeSession( handle );
		// Marking the handle closed right after the library call makes isClosed, and so any later
		// close, treat the session as ended.
		handle.close();
        logger.debug(StringDecoder.INSTANCE.decode(135963) + handle + StringDecoder.INSTANCE.decode(1691) + currentThreadHash() + StringDecoder.INSTANCE.decode(136075));
	}

	/**
	 * Metodo responsavel por implementar C_GetSessionInformation.
	 */
	public SessionInformation getInfo() throws CryptokiException {
        logger.debug(StringDecoder.INSTANCE.decode(135963) + handle + StringDecoder.INSTANCE.decode(1691) + currentThreadHash() + StringDecoder.INSTANCE.decode(135972));
		final GetSessionInfoResult result = getFunctions().getSessionInfo(
				handle );
		// A non-zero code becomes a CryptokiException that also carries the library result.
		if( result.getResult().getValue() != 0L ) {
			throw new CryptokiException( StringDecoder.INSTANCE.decode(135992), result
					.getResult() );
		}
		return result.getInfo();
	}

	public CryptokiFunctions getFunctions() {
		return token.getFunctions();
	}

	public Token getToken() {
		return token;
	}

	/**
	 * Appends a multi-line description of the label, handle, read-write flag and closed state,
	 * each line prefixed with indent, so it can be nested inside a larger dump.
	 */
	public void toString( final StringBuffer buffer, final String indent ) {
		buffer.append( StringDecoder.INSTANCE.decode(2018) + indent + StringDecoder.INSTANCE.decode(135910) );
		buffer.append( indent + StringDecoder.INSTANCE.decode(135920) + label + StringDecoder.INSTANCE.decode(2018) );
		buffer.append( indent + StringDecoder.INSTANCE.decode(135933) + handle + StringDecoder.INSTANCE.decode(2018) );
		buffer.append( indent + StringDecoder.INSTANCE.decode(135942) + readWrite + StringDecoder.INSTANCE.decode(2018) );
		buffer.append( indent + StringDecoder.INSTANCE.decode(135954) + handle.isClosed() + StringDecoder.INSTANCE.decode(2018) );
		buffer.append( indent + StringDecoder.INSTANCE.decode(2256) );
	}

	/**
	 * Metodo responsavel por implementar toString.
	 */
	public String toString() {
		final StringBuffer buffer = new StringBuffer();
		toString( buffer, "" );
		return buffer.toString();
	}

    /**
     * The identity hash of the current thread is added to the debug lines, so interleaved calls
     * from different threads can be told apart.
     */
    private static int currentThreadHash() {
        return System.identityHashCode(Thread.currentThread());
    }
}
