package br.com.jalvalor.queue;

import strings.StringDecoder;

/**
 * An exception indicating that an operation was attempted on a closed
 * write end.
 */
public class ClosedWriteEndException extends Exception {
    
    /**
     * Creates a new ClosedWriteEndException.
     *
     * @param writeEnd the write end that was closed
     */
    public ClosedWriteEndException(QueueWriteEnd writeEnd) {
        // The message uses the write end's name, so writeEnd must be non-null.
        super(
            StringDecoder.decode(208543) + writeEnd.getName() +
            StringDecoder.decode(165485)
        );
    }
}
