package br.com.jalvalor.pkcs.pkcs11.jcryptoki;

import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Category;

/**
 * FIFO queue of byte chunks, read back as one continuous stream. Invariant: bufferSize equals the
 * unread bytes summed over all queued chunks, and no empty chunk is ever queued. Not synchronized.
 */
class BufferList {

    private final static Category logger
            = Category.getInstance(BufferList.class.getName());

    /**
     * One chunk and its read position. pos only grows, up to buf.length.
     */
    private static class Buffer {

        private int pos;
        private byte[] buf;

        /**
         *  Cria um novo objeto Buffer.
         *
         * @param buf dados de entrada
         * @param pos posição inicial de leitura
         */
        public Buffer(byte[] buf, int pos) {
            this.pos = pos;
            this.buf = buf;
        }

        /**
         * Obtém os dados.
         *
         * @param buf buffer onde os dados serão copiado
         * @param pos posição inicial no buffer onde os dados são copiados
         * @param len tamanho dos dados a serem copiados
         *
         * @return o número de bytes copiados
         */
        public int get(byte[] buf, int pos, int len) {
            if (len == 0 && this.pos >= this.buf.length) {
                return 0;
            }
            int l = len;
            // Copies at most the unread remainder. E.g. a 10-byte buf at pos 7 with len 5 copies 3
            // bytes and moves pos to 10.
            if (l > this.buf.length - this.pos) {
                l = this.buf.length - this.pos;
            }
            System.arraycopy(this.buf, this.pos, buf, pos, l);
            this.pos+=l;
            return l;
        }

        /**
         * Obtém o tamanho restante dentro do buffer.
         *
         * @return o tamanho que não foi lido
         */
        public int getRest() {
            return buf.length - pos;
        }

        /**
         * Indica se o buffer está vazio, ou seja, todos os dados foram lidos.
         *
         * @return true se o buffer estiver vazio, false caso contrário.
         */
        public boolean isEmpty() {
            return getRest() <= 0;
        }

        public int getPos() {
            return pos;
        }

        public byte[] getBuf() {
            return buf;
        }
    }

    private List buffers = new LinkedList();
    private int bufferSize = 0;

    /**
     * Obtém a quantidade de dados contidos no buffer.
     *
     * @return o tamanho do buffer
     */
    public int getBufferSize() {
        return bufferSize;
    }

    /**
     * Desocupa o buffer.
     */
    public void reset() {
        buffers.clear();
        bufferSize = 0;
    }

    /**
     * Adiciona um novo buffer, copiando os dados a serem adicionados para um
     * novo Buffer gerenciado pelo objeto.
     *
     * @param buf dados a serem copiados
     * @param pos posição inicial
     * @param len tamanho da cópia
     */
    public void addBufferCopy(byte[] buf, int pos, int len) {
        logger.debug(StringDecoder.DEFAULT.decode(137207) + len + StringDecoder.DEFAULT.decode(137133) + bufferSize);
        // Returns before allocating, so a zero-length copy never queues an empty chunk.
        if (len == 0) {
            return;
        }
        // The copy keeps later changes to the caller's array out of the queued data.
        byte[] b = new byte[len];
        System.arraycopy(buf, pos, b, 0, len);
        addBuffer(b, 0);
        logger.debug(StringDecoder.DEFAULT.decode(137180) + bufferSize);
    }

    /**
     * Adiciona um novo buffer, referenciando o array de bytes a ser adicionado.
     * O array não é copiado, então alterações posteriores nele afetam os
     * dados do buffer.
     *
     * @param buf dados a serem adicionados
     * @param pos posição inicial
     */
    public void addBuffer(byte[] buf, int pos) {
        logger.debug(StringDecoder.DEFAULT.decode(137143) + buf.length + StringDecoder.DEFAULT.decode(137165) + pos
                + StringDecoder.DEFAULT.decode(137171) + (buf.length - pos) + StringDecoder.DEFAULT.decode(137133)
                + bufferSize);
        // Nothing unread from pos on, so the chunk is skipped. This keeps every queued chunk
        // non-empty, which readRest relies on.
        if (pos >= buf.length) {
            return;
        }
        buffers.add(new Buffer(buf, pos));
        // Counts only the bytes from pos on. E.g. a 16-byte array added at pos 4 adds 12.
        bufferSize += buf.length - pos;
        logger.debug(StringDecoder.DEFAULT.decode(137180) + bufferSize);
    }

    /**
     * Lê dados do buffer.
     *
     * @param buf buffer onde os dados serão lidos
     * @param pos posição incial para ler do buffer
     * @param len o tamanho a ser lido
     *
     * @return o tamanho lido
     */
    public int readBuffer(byte[] buf, int pos, int len) {
        logger.debug(StringDecoder.DEFAULT.decode(136957) + buf.length + StringDecoder.DEFAULT.decode(136987) + pos
                + StringDecoder.DEFAULT.decode(136996) + len + StringDecoder.DEFAULT.decode(137002) + bufferSize);
        if (len == 0) {
            return 0;
        }
        int read = 0;
        logger.debug(StringDecoder.DEFAULT.decode(137015) + buffers.size());
        // Takes from the head chunk until len is met or the queue runs dry, so fewer than len
        // bytes may come back. E.g. chunks of 3 and 5 with len 4: 3 come from the first, which is
        // dropped, and 1 from the second; bufferSize goes from 8 to 4.
        while (buffers.size() > 0 && len > 0) {
            Buffer c = (Buffer) buffers.get(0);
            int l = c.get(buf, pos, len);
            logger.debug(StringDecoder.DEFAULT.decode(137046) + l + StringDecoder.DEFAULT.decode(137069) + c.getRest());
            len -= l;
            pos+=l;
            read+=l;
            // A partly read head stays queued with its position advanced.
            if (c.isEmpty()) {
                logger.debug(StringDecoder.DEFAULT.decode(137079));
                buffers.remove(0);
            }
        }
        bufferSize -= read;
        logger.debug(StringDecoder.DEFAULT.decode(137113) + read + StringDecoder.DEFAULT.decode(137133) + bufferSize);
        return read;
    }

    /**
     * Lê todos os Buffer existentes e devolve em um único buffer.
     *
     * @return um único buffer contendo todos os Buffer existetntes
     */
    public byte[] readRest() {
        if (buffers.size() == 0) {
            return new byte[0];
        } else if (buffers.size() == 1) {
            Buffer b = (Buffer) buffers.get(0);
            // A single untouched chunk is returned as its own array without copying. For chunks
            // added through addBuffer, that is the caller's original array.
            if (b.getPos() == 0) {
                buffers.clear();
                bufferSize = 0;
                return b.getBuf();
            }
        }
        byte[] buf = new byte[bufferSize];
        readBuffer(buf, 0, buf.length);
        return buf;
    }
}
