package br.com.jalvalor.queue;

import strings.StringDecoder;

/**
 * An exception indicating that some operation was tried on a closed read
 * end.
 *
 * @see QueueReadEnd#close
 */
public class ClosedReadEndException extends Exception {
    
    /**
     * Creates a new ClosedReadEndException.
     *
     * @param readEnd the read end that was closed
     */
    public ClosedReadEndException(QueueReadEnd readEnd) {
        // The message is built from the read end's name, so readEnd must be non-null.
        super(
            StringDecoder.decode(165462) + readEnd.getName() +
            StringDecoder.decode(165485)
        );
    }
}
