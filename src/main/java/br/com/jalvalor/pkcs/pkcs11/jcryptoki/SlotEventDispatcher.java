package br.com.jalvalor.pkcs.pkcs11.jcryptoki;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Category;

/**
 * A daemon thread is started per dispatcher in the constructor and named after the creating
 * thread, so it never keeps the JVM alive.
 */
class SlotEventDispatcher implements Runnable {
    
    private static final Category logger=Category.getInstance( SlotEventDispatcher.class.getName());
        
    private Cryptoki cryptoki;
    private List listeners = new ArrayList();
    
    public SlotEventDispatcher( Cryptoki cryptoki ) {
        this.cryptoki = cryptoki;
        String threadName = Thread.currentThread().getName();
        Thread dispatcherThread = new Thread( this, threadName + StringDecoder.INSTANCE.decode(138531) );
        dispatcherThread.setDaemon( true );
        dispatcherThread.start();
    }
    
    public void addListener( SlotEventListener listener ) {
        synchronized ( listeners ) {
            listeners.add( listener );
            listeners.notify();
        }
    }

    public void removeListener( SlotEventListener listener ) {
        synchronized ( listeners ) {
            listeners.remove( listener );
            listeners.notify();
        }
    }

    /**
     * The thread sleeps while there are no listeners, and interrupts do not end the wait.
     * waitForSlotEvent runs outside the listeners lock, so addListener and removeListener do not
     * wait for an event.
     */
    public void run() {
        while( true ) {
            synchronized( listeners ) {
                while( listeners.size() == 0 ) {
                    try {
                        listeners.wait();
                    } catch (InterruptedException e) {
                    }
                }
            }
            
            logger.info(StringDecoder.INSTANCE.decode(138513));
            if( cryptoki.getFunctions().waitForSlotEvent( false ).getResult().getValue() == 0L ) {
                notifyListeners();
            }
        }
    }
    
    /**
     * A listener that throws an Exception does not stop the remaining listeners from being called.
     */
    private void notifyListeners() {
        synchronized ( listeners ) {
            for( Iterator it = listeners.iterator(); it.hasNext(); ) {
                SlotEventListener listener = (SlotEventListener) it.next();
                try {
                    listener.slotEventHappened( cryptoki );
                } catch( Exception e ) {
                    // ignora e continua...
                }
            }
        }
    }
}
