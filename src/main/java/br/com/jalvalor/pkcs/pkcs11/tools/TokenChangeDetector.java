/*
 * Watches one slot for token insertion, removal and replacement, and reports these to
 * TokenChangeListener objects on a separate daemon thread. A TokenEventMethod calls back whenever
 * the token status may have changed. The detector then compares the presence flag and TokenId
 * saved by the previous refresh with fresh ones, and queues InsertedAction and RemovedAction
 * objects. The dispatcher thread takes actions from the queue in order and hands each one to a
 * copy of the listener set. Listener work therefore runs apart from the thread that reports status
 * changes.
 */
package br.com.jalvalor.pkcs.pkcs11.tools;

import strings.StringDecoder;

import br.com.jalvalor.pkcs.pkcs11.jcryptoki.CryptokiException;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.Slot;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.Token;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.TokenNotPresentException;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Category;

public class TokenChangeDetector {
    private  static  final Category logger =   Category.getInstance( TokenChangeDetector.class.getName() );

    private final TokenEventMethod eventMethod;

    /**
     * The slot state is read before the dispatcher starts and before the detector registers with
     * the event method. The first callback is thus compared against the slot as it was at
     * construction, so a token already present then produces no insertion event.
     */
    public TokenChangeDetector(TokenEventMethod eventMethod, Slot slot) {
        super();
        this.eventMethod = eventMethod;
        this.slot = slot;
        refreshState();
        // The dispatcher thread is named after the constructing thread plus a suffix; as a daemon
        // it does not keep the JVM running.
        String serverName = Thread.currentThread().getName();
        Thread  th = new Thread(new Runnable(){
            public void run(){
                TokenChangeDetector.this.dispatchActions();
            }
    }, serverName + StringDecoder.decode(249087));
        th.setDaemon(true);
        th.start();
        // The callback only forwards to onTokenStatusChanged, which therefore runs on the event
        // method's thread and does nothing there but refresh state and queue actions.
        eventMethod.addListener(new TokenEventMethodListener(){
            public void tokenStatusChanged(){
                TokenChangeDetector.this.onTokenStatusChanged();
            }
        });

        logger.info(StringDecoder.decode(249124));
    }




    private final Slot slot;

    /**
     * Both fields hold what the last refresh saw; refreshState writes them under this object's
     * lock.
     */
    private       boolean    tokenPresent;
    private       TokenId    lastTokenId;

    /**
     * A CryptokiException or TokenNotPresentException is logged and treated as "no token".
     * lastTokenId then keeps whatever the last successful read left, since only the try path
     * assigns it.
     */
    private synchronized void refreshState(){
        logger.debug(StringDecoder.decode(248946));
        try{
            logger.debug(StringDecoder.decode(248970) + slot.getSlotInformation());
            tokenPresent = slot.isTokenPresent();
            lastTokenId = tokenPresent ? new TokenId(slot) : null;
        } catch( CryptokiException _ce){
            logger.warn(_ce.getMessage(), _ce);
            tokenPresent = false;
        } catch ( TokenNotPresentException _excep) {
            logger.warn(_excep.getMessage(), _excep);
            tokenPresent = false;
        }

         logger.debug(StringDecoder.decode(248983));

    }

    /**
     * Compares the state saved before the refresh with the new state. Absent to present queues one
     * insertion, and present to absent queues one removal. Present to present with a different
     * TokenId queues a removal and then an insertion. Absent to absent, or an unchanged id, queues
     * nothing.
     */
    private void onTokenStatusChanged(){
        boolean oldTokenPresent = tokenPresent;
        TokenId  oldTokenId   = lastTokenId;
        refreshState();

        logger.info( StringDecoder.decode(248834) + oldTokenPresent + StringDecoder.decode(135890) + tokenPresent);
        logger.info( StringDecoder.decode(248849) + oldTokenId + StringDecoder.decode(248858)+ lastTokenId);

        if (oldTokenPresent == false) {
            if (tokenPresent) {
                // If reading the token fails, the insertion is still queued with a null token, so
                // listeners must accept a null argument.
                Token token = null;
                try{
                    token = slot.getToken();
                }catch(Exception excep){
                    logger.warn(StringDecoder.decode(248863) , excep);
                }
                InsertedAction insertedAction = new InsertedAction(token);
                add(insertedAction);
            }
            return;
        }
        logger.debug(StringDecoder.decode(248900));

        if (tokenPresent == false) {
            RemovedAction removedAction = new RemovedAction(slot);
            add(removedAction);
            return;
        }
        // A different TokenId means the token was swapped between two callbacks. It is reported as
        // a removal followed by an insertion, in that queue order.
        if (oldTokenId.equals(lastTokenId) == false) {
            RemovedAction removedAction = new RemovedAction(slot);
            add(removedAction);
            Token token = null;
            try{
                token = slot.getToken();
            }catch(Exception excep){
                logger.error(StringDecoder.decode(248863), excep);
            }
            InsertedAction insertedAction = new InsertedAction(token);
            add(insertedAction);
            return;
        }
    }

    /**
     * Guarded by its own monitor, which add, remove and the dispatcher's copy step each hold
     * briefly. Being a HashSet, it keeps one entry per equal listener, so registering twice still
     * delivers each event once.
     */
    private final Set listeners = new HashSet();
    public void addListener(TokenChangeListener newListener){
        synchronized(listeners){
            listeners.add(newListener);
        }
    }

    public void removeListener(TokenChangeListener listenerToRemove){
        synchronized(listeners){
            listeners.remove(listenerToRemove);
        }
    }


    /**
     * FIFO queue shared between the callback thread, which adds, and the dispatcher, which
     * removes; its own monitor guards it and carries the wait/notify signalling.
     */
    private       final List actions = new LinkedList();

    private void add(Action newAction){
        logger.info(StringDecoder.decode(248922)+ newAction);
        synchronized(actions){
            actions.add(newAction);
            // notify is enough because the single dispatcher thread is the only waiter on this
            // list.
            actions.notify();
        }
    }

    // Waits for queued actions and delivers each one to a snapshot of the registered listeners.
    private void dispatchActions(){
        while (true){
            Action currentAction = null;

            synchronized(actions){
                // The size is rechecked after every wakeup, so a spurious wakeup or a swallowed
                // interrupt simply waits again.
                while(actions.size() == 0){
                    try {
                        actions.wait();
                    } catch (InterruptedException excep) {
                    }
                }
                currentAction = (Action)actions.remove(0);
                logger.info(StringDecoder.decode(249009)+ currentAction);
            }

            // Copying the listeners lets the lock be released before calling out, so a listener
            // may add or remove listeners during dispatch; such changes apply from the next
            // action.
            TokenChangeListener[] listenersArray;
            synchronized(listeners) {
                listenersArray = new TokenChangeListener[listeners.size()];
                listeners.toArray(listenersArray);
            }
            for (int i=0; i< listenersArray.length; i++){
                try{
                    currentAction.dispatch(listenersArray[i]);
                    logger.info(StringDecoder.decode(249030)+ listenersArray[i]);
                }catch(Exception _excep){
                    logger.error( StringDecoder.decode(249063), _excep);
                }
            }
        }
    }


    /**
     * Each queued event knows which listener method to call: InsertedAction passes its token,
     * possibly null, and RemovedAction passes the slot.
     */
    private static abstract class Action{
        public abstract void dispatch(TokenChangeListener  listener);
    }

    private static class InsertedAction extends Action{
        private final Token token;
        public InsertedAction(Token token ){
            super();
            this.token = token;
        }

        public void dispatch(TokenChangeListener  listener){
            listener.tokenInserted(this.token);
        }
    }

    private static class RemovedAction extends Action{
        private final Slot slot;
        public RemovedAction(Slot slot ){
            super();
            this.slot = slot;
        }

        public void dispatch(TokenChangeListener  listener){
            listener.tokenRemoved(this.slot);
        }
    }

}
