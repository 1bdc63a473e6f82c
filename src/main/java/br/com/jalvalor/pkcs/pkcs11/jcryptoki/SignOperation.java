/*
 * Runs one signing or verification operation on a session. The constructor initialises the
 * operation in the library with the mechanism, parameter and key, and later calls feed data and
 * collect the result. There is a single-shot path (singleOperationSign, singleOperationVerify) and
 * a multi-part path (update, then signFinal or verifyFinal), and both use the session handle
 * stored here. A non-zero library return code becomes a CryptokiException, except code 192 during
 * verification, which is reported as false.
 */
package br.com.jalvalor.pkcs.pkcs11.jcryptoki;

import br.com.jalvalor.pkcs.pkcs11.CryptokiFunctions;
import br.com.jalvalor.pkcs.pkcs11.MechanismType;
import br.com.jalvalor.pkcs.pkcs11.ReturnValue;
import br.com.jalvalor.pkcs.pkcs11.SignResult;

import org.apache.log4j.Category;

public class SignOperation {
    private static final Category logger = Category.getInstance(SignOperation.class.getName());
    /**
     * Any mode value other than MODE_SIGN is treated as verify, both by the constructor and by
     * update.
     */
    public static final int MODE_SIGN = 0;
    public static final int MODE_VERIFY = 1;
    private Session session;
    private MechanismType mechanism;
    private AlgorithmInformation algorithmInformation;
    private CryptokiFunctions functions;
    private int mode;
    
    public SignOperation( Session session, MechanismType mechanismType, byte[] parameter, KeyObject key, int mode ) throws CryptokiException {
        this.session = session;
        this.functions = session.getFunctions();
        this.mechanism = mechanismType;
        this.algorithmInformation = AlgorithmInformation.getInstance( mechanismType );
        this.mode = mode;
        
        // AlgorithmInformation is looked up before initialisation, so an unknown mechanism fails
        // before signInit or verifyInit is called.
        if ( algorithmInformation == null ) {
            throw new CryptokiException( StringDecoder.INSTANCE.decode(136906) + mechanismType );
        }

        ReturnValue rv;
        if ( mode == MODE_SIGN ) {
            rv = functions.signInit( session.getHandle(), mechanismType, parameter, key.getHandle() );
        } else {
            rv = functions.verifyInit( session.getHandle(), mechanismType, parameter, key.getHandle() );
        }
        if( rv.getValue() != 0L ) {
            throw new CryptokiException( rv );
        }
    }    
    
    /**
     * Copies the signature into outputBuffer at resultOffset and returns its length. A signature
     * longer than maxLength throws before anything is copied; for example, maxLength 128 with a
     * 256-byte result throws. outputBuffer needs room for resultOffset plus the signature length,
     * or System.arraycopy throws IndexOutOfBoundsException.
     */
    public int singleOperationSign( byte[] input, int offset, int length, byte[] outputBuffer, int resultOffset, int maxLength ) throws CryptokiException {
        SignResult signResult = functions.sign( session.getHandle(), input, offset, length );
        if ( signResult.getResult().getValue() != 0L ) {
            throw new CryptokiException( signResult.getResult() );
        }
        byte[] sign = signResult.getData();
        if ( sign.length > maxLength ) {
            throw new CryptokiException( StringDecoder.INSTANCE.decode(136834) + maxLength + StringDecoder.INSTANCE.decode(80499) + sign.length + StringDecoder.INSTANCE.decode(33) );
        }
        System.arraycopy( sign, 0, outputBuffer, resultOffset, sign.length );
        return sign.length;        
    }
    
    public byte[] singleOperationSign( byte[] input, int offset, int length ) throws CryptokiException {
        // Logs the session handle, input size, offset and length before the library call, and the
        // signature length after it.
        logger.info(StringDecoder.INSTANCE.decode(136849) + session.getHandle() + StringDecoder.INSTANCE.decode(136863) + input.length +
                StringDecoder.INSTANCE.decode(136878) + offset + StringDecoder.INSTANCE.decode(4618) + length + StringDecoder.INSTANCE.decode(33));
        SignResult signResult = functions.sign( session.getHandle(), input, offset, length );
        logger.info(StringDecoder.INSTANCE.decode(136887));

        if ( signResult.getResult().getValue() != 0L ) {
            throw new CryptokiException( signResult.getResult() );
        }
        logger.info(StringDecoder.INSTANCE.decode(5511));
        byte[] sign = signResult.getData();
        logger.info(StringDecoder.INSTANCE.decode(136896) + sign.length);
        return sign;
    }
    
    /**
     * Mode is not checked here or in the final methods. Each calls the verify or sign function
     * directly, so it relies on the matching init from the constructor.
     */
    public boolean singleOperationVerify( byte[] data, int offset, int length, byte[] signature ) throws CryptokiException {
        ReturnValue verifyResult = functions.verify( session.getHandle(), data, offset, length, signature );
        // 192 = CKR_SIGNATURE_INVALID
        if ( verifyResult.getValue() == 192L ) {
            return false;
        } else if ( verifyResult.getValue() != 0L ) {
            throw new CryptokiException( verifyResult );
        }
        return true;
    }
    
    /**
     * Only this method uses mode to choose between signUpdate and verifyUpdate. Repeated calls
     * stream the data in pieces before a final call.
     */
    public void update( byte[] data, int offset, int length ) throws CryptokiException {
        ReturnValue updateResult;
        if ( mode == MODE_SIGN ) {
            updateResult = functions.signUpdate( session.getHandle(), data, offset, length );
        } else {
            updateResult = functions.verifyUpdate( session.getHandle(), data, offset, length );
        }
        if ( updateResult.getValue() != 0L ) {
            throw new CryptokiException( updateResult );
        }
    }
    
    public int signFinal( byte[] outputBuffer, int resultOffset, int maxLength ) throws CryptokiException {
        SignResult signResult = functions.signFinal( session.getHandle() );
        if ( signResult.getResult().getValue() != 0L ) {
            throw new CryptokiException( signResult.getResult() );
        }
        byte[] sign = signResult.getData();
        // The same length check as the single-shot variant applies: an oversized signature throws
        // and outputBuffer is left untouched.
        if ( sign.length > maxLength ) {
            throw new CryptokiException( StringDecoder.INSTANCE.decode(136834) + maxLength + StringDecoder.INSTANCE.decode(80499) + sign.length + StringDecoder.INSTANCE.decode(33) );
        }
        System.arraycopy( sign, 0, outputBuffer, resultOffset, sign.length );
        return sign.length;
    }
    
    public byte[] signFinal() throws CryptokiException {
        SignResult signResult = functions.signFinal( session.getHandle() );
        if ( signResult.getResult().getValue() != 0L ) {
            throw new CryptokiException( signResult.getResult() );
        }
        return signResult.getData();
    }

    public boolean verifyFinal( byte[] signature ) throws CryptokiException {
        ReturnValue verifyResult = functions.verifyFinal( session.getHandle(), signature );
        // Zero means the signature matched and 192 means it did not. Any other code is an error
        // and throws.
        if( verifyResult.getValue() == 0L ) {
            return true;
        }
        if( verifyResult.getValue() == 192L ) {
            return false;
        }
        throw new CryptokiException( verifyResult );
    }
    
    public AlgorithmInformation getInfo() {
        return algorithmInformation;
    }    
}
