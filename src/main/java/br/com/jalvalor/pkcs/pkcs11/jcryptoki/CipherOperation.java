package br.com.jalvalor.pkcs.pkcs11.jcryptoki;

import br.com.jalvalor.debug.Debug;
import br.com.jalvalor.pkcs.pkcs11.CipherResult;
import br.com.jalvalor.pkcs.pkcs11.CryptokiFunctions;
import br.com.jalvalor.pkcs.pkcs11.MechanismType;
import br.com.jalvalor.pkcs.pkcs11.SessionHandle;

import javax.crypto.Cipher;
import javax.crypto.ShortBufferException;

/**
 * One encrypt or decrypt operation on a session, started in the constructor. Output the caller
 * cannot take yet is kept in a BufferList and handed out in order by later calls. Result code 0 is
 * success; any other code becomes a CryptokiException.
 */
public class CipherOperation {

    private static class Buffer {

        private int pos;
        private byte[] buf;

        public Buffer(byte[] buf, int pos) {
            this.pos = pos;
            this.buf = buf;
        }

        public int get(byte[] buf, int pos, int len) {
            if (len == 0 && this.pos >= this.buf.length) {
                return 0;
            }
            int l = len;
            if (l > this.buf.length - this.pos) {
                l = this.buf.length - this.pos;
            }
            System.arraycopy(this.buf, this.pos, buf, pos, l);
            return l;
        }

        public int getRest() {
            return buf.length - pos;
        }

        public boolean isEmpty() {
            return getRest() > 0;
        }
    }

    private BufferList buffers = new BufferList();
    private SessionHandle sessionHandle;
    private CryptokiFunctions functions;
    private int mode;
    private AlgorithmInformation info;

    /**
     *
     * @param mode Cipher.ENCRYPT_MODE or Cipher.DECRYPT_MODE
     * @throws CryptokiException
     */
    public CipherOperation(int mode, Session session, MechanismType mechanism,
                           KeyObject key, byte[] params) throws CryptokiException {
        Debug.checkParam(mode == Cipher.ENCRYPT_MODE || mode == Cipher.DECRYPT_MODE, StringDecoder.DEFAULT.decode(137468));
        Debug.checkParam(session != null, StringDecoder.DEFAULT.decode(135741));
        Debug.checkParam(mechanism != null, StringDecoder.DEFAULT.decode(137537));
        Debug.checkParam(key != null, StringDecoder.DEFAULT.decode(137557));
        this.sessionHandle = session.getHandle();
        info = AlgorithmInformation.getInstance(mechanism);
        // This check runs before encryptInit or decryptInit. A mechanism with no
        // AlgorithmInformation therefore leaves no operation started on the session.
        if (info == null) {
            throw new CryptokiException(StringDecoder.DEFAULT.decode(137576) + mechanism);
        }
        this.mode = mode;
        functions = session.getFunctions();
        // Any mode other than ENCRYPT_MODE starts a decrypt operation.
        if (mode == Cipher.ENCRYPT_MODE) {
            functions.encryptInit(sessionHandle, mechanism, params,
                    key.getHandle());
        } else {
            functions.decryptInit(sessionHandle, mechanism, params,
                    key.getHandle());
        }
    }

    /**
     * Perform the cipher operation with buffers.
     *
     * @param plainOrCipherIn The plain or cipher input
     * @param inOfs The offset in plainOrCipherIn to start reading
     * @param inLen Indicates how many of input bytes will be processed
     * @param cipherOrPlainOut The cipher or plain output
     * @param outOfs The offset in cipherOrPlainOout to start writing to
     * @param outMaxLen The maximum number of bytes to write in output
     * @return The number of bytes written to cipherOrPlainOut
     * @throws CryptokiException
     **/
    public int update(byte[] plainOrCipherIn, int inOfs, int inLen,
            byte[] cipherOrPlainOut, int outOfs, int outMaxLen) throws CryptokiException {
        CipherResult ret;
        if (mode == Cipher.ENCRYPT_MODE) {
            ret = functions.encryptUpdate(sessionHandle, plainOrCipherIn, inOfs, inLen);
        } else {
            ret = functions.decryptUpdate(sessionHandle, plainOrCipherIn, inOfs, inLen);
        }
        if (ret.getResult().getValue() != 0L) {
            throw new CryptokiException(ret.getResult());
        }
        byte[] data = ret.getData();
        // New output queues behind anything left from earlier calls. Bytes beyond outMaxLen stay
        // queued for the next call. E.g. 8 bytes pending plus 16 new with outMaxLen 20: 20 are
        // written and 4 remain.
        buffers.addBuffer(data, 0);
        return buffers.readBuffer(cipherOrPlainOut, outOfs, outMaxLen);
    }

    /**
     * Perform the cipher operation.
     *
     * @param plainOrCipherIn The plain or cipher input
     * @param inOfs The offset in plainOrCipherIn to start reading
     * @param inLen Indicates how many of input bytes will be processed
     * @return The output available so far
     * @throws CryptokiException
     **/
    public byte[] update(byte[] plainOrCipherIn, int inOfs, int inLen) throws CryptokiException {
        CipherResult ret;
        if (mode == Cipher.ENCRYPT_MODE) {
            ret = functions.encryptUpdate(sessionHandle, plainOrCipherIn, inOfs, inLen);
        } else {
            ret = functions.decryptUpdate(sessionHandle, plainOrCipherIn, inOfs, inLen);
        }
        if (ret.getResult().getValue() != 0L) {
            throw new CryptokiException(ret.getResult());
        }
        byte[] data = ret.getData();
        buffers.addBuffer(data, 0);

        // Returns everything queued, including leftovers from earlier calls that had a limited
        // output buffer.
        byte[] ret2 = new byte[buffers.getBufferSize()];
        buffers.readBuffer(ret2, 0, ret2.length);
        return ret2;
    }

    // Only the already buffered output is counted; inLen is not considered.
    public int getOutputSize(int inLen) {
        return buffers.getBufferSize();
    }

    /**
     * Finish a multi-part cipher operation.
     *
     * @param out The output buffer
     * @param outOfs The offset in out to start writing
     * @param outMaxLen The maximum number of bytes to write
     * @return The number of bytes read from the internal buffer
     * @throws CryptokiException
     * @throws ShortBufferException
     **/
    public int doFinal(byte[] out, int outOfs, int outMaxLen)
        throws CryptokiException, ShortBufferException {

        CipherResult ret;
        if (mode == Cipher.ENCRYPT_MODE) {
            ret = functions.encryptFinal(sessionHandle);
        } else {
            ret = functions.decryptFinal(sessionHandle);
        }
        if (ret.getResult().getValue() != 0L) {
            throw new CryptokiException(ret.getResult());
        }
        byte[] data = ret.getData();

        // The final result is appended after pending output, so the earlier bytes come first.
        buffers.addBuffer(data, 0);
        if (buffers.getBufferSize() > outMaxLen) {
            throw new ShortBufferException(StringDecoder.DEFAULT.decode(137444)
                    + (buffers.getBufferSize() - outMaxLen));
        }
        int l = buffers.readBuffer(out, outOfs, outMaxLen);
        return l;
    }

    /**
     * Finish a multi-part cipher operation.
     *
     * @return The result
     * @throws CryptokiException
     **/
    public byte[] doFinal() throws CryptokiException {
        CipherResult ret;
        if (mode == Cipher.ENCRYPT_MODE) {
            ret = functions.encryptFinal(sessionHandle);
        } else {
            ret = functions.decryptFinal(sessionHandle);
        }
        if (ret.getResult().getValue() != 0L) {
            throw new CryptokiException(ret.getResult());
        }
        byte[] data = ret.getData();

        // Pending output from earlier update calls is returned ahead of the final block.
        buffers.addBuffer(data, 0);
        byte[] ret2 = new byte[buffers.getBufferSize()];
        buffers.readBuffer(ret2, 0, ret2.length);
        return ret2;
    }


    /**
     * Always 0; inLen is not considered.
     */
    public int getSingleOperationSize(int inLen) {
        return 0;
    }

    /**
     * Perform cipher operation which traverses all of the input.
     *
     * @param plainOrCipherIn The plain or cipher input
     * @param inOfs The offset in plainOrCipherIn to start reading
     * @param inLen Indicates how many of input bytes will be processed
     * @param cipherOrPlainOut The cipher or plain output
     * @param outOfs The offset in cipherOrPlainOout to start writing to
     * @param outMaxLen The maximum number of bytes to write in output
     * @return The number of bytes written to cipherOrPlainOut
     * @throws CryptokiException
     **/
    public int singleOperation(byte[] plainOrCipherIn, int inOfs, int inLen,
            byte[] cipherOrPlainOut, int outOfs, int outMaxLen) throws CryptokiException {
        // The argument ranges are checked before the token is called.
        Debug.checkParam(plainOrCipherIn != null, StringDecoder.DEFAULT.decode(137223));
        Debug.checkParam(plainOrCipherIn.length >= inOfs + inLen,
                StringDecoder.DEFAULT.decode(137244) + plainOrCipherIn.length + StringDecoder.DEFAULT.decode(33));
        Debug.checkParam(cipherOrPlainOut != null, StringDecoder.DEFAULT.decode(137318));
        Debug.checkParam(cipherOrPlainOut.length >= outOfs + outMaxLen,
                StringDecoder.DEFAULT.decode(137340) + cipherOrPlainOut.length + StringDecoder.DEFAULT.decode(33));
        CipherResult ret;
        if (mode == Cipher.ENCRYPT_MODE) {
            ret = functions.encrypt(sessionHandle, plainOrCipherIn, inOfs, inLen);
        } else {
            ret = functions.decrypt(sessionHandle, plainOrCipherIn, inOfs, inLen);
        }
        if (ret.getResult().getValue() != 0L) {
            throw new CryptokiException(ret.getResult());
        }
        byte[] data = ret.getData();

        buffers.addBuffer(data, 0);

        // Unlike update, output that does not fit in outMaxLen is an error rather than being held
        // for later.
        if (buffers.getBufferSize() > outMaxLen) {
            throw new CryptokiException(StringDecoder.DEFAULT.decode(137427)
                    + outMaxLen + StringDecoder.DEFAULT.decode(137440) + buffers.getBufferSize());
        }

        return buffers.readBuffer(cipherOrPlainOut, outOfs, outMaxLen);
    }

    /**
     * Perform cipher operation which traverses all of the input.
     *
     * @param plainOrCipherIn The plain or cipher input
     * @param inOfs The offset in plainOrCipherIn to start reading
     * @param inLen Indicates how many of input bytes will be processed
     * @return The cipher or plain output
     * @throws CryptokiException
     **/
    public byte[] singleOperation(byte[] plainOrCipherIn, int inOfs, int inLen) throws CryptokiException {
        CipherResult ret;
        if (mode == Cipher.ENCRYPT_MODE) {
            ret = functions.encrypt(sessionHandle, plainOrCipherIn, inOfs, inLen);
        } else {
            ret = functions.decrypt(sessionHandle, plainOrCipherIn, inOfs, inLen);
        }
        if (ret.getResult().getValue() != 0L) {
            throw new CryptokiException(ret.getResult());
        }
        byte[] data = ret.getData();

        // Passing through the buffer puts any output still queued from earlier calls in front of
        // this result.
        buffers.addBuffer(data, 0);

        byte[] ret2 = new byte[buffers.getBufferSize()];
        buffers.readBuffer(ret2, 0, ret2.length);

        return ret2;
    }


    public AlgorithmInformation getInfo() {
        return info;
    }
}
