/*
 * Polls on a timer. A daemon thread sleeps for the given interval and then calls every registered
 * TokenEventMethodListener, whether or not anything changed. Listeners must therefore compare
 * state themselves, as TokenChangeDetector does.
 */
package br.com.jalvalor.pkcs.pkcs11.tools;

import strings.StringDecoder;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.apache.log4j.Category;

public class TokenEventMethod2_00 implements TokenEventMethod  {
    private static final Category logger =
                           Category.getInstance( TokenEventMethod2_00.class.getName() );

    /**
     * PollInterval is the sleep in milliseconds between rounds. Zero polls continuously, and a
     * negative value makes Thread.sleep throw IllegalArgumentException, which ends the thread.
     */
    public TokenEventMethod2_00(int PollInterval) {
        super();
        String serverName = Thread.currentThread().getName();
        Thread   th = new Thread(new Runnable(){
            public void run(){
                while (true) {
                    try {
                        Thread.sleep(PollInterval);
                    } catch (InterruptedException excep) {
                    }
                    try { 
                        TokenEventMethod2_00.this.notifyListeners();
                    } catch (Exception e) { 
                        logger.warn(StringDecoder.decode(248731),e);
                    }
                }
            }
        }, serverName + StringDecoder.decode(248781));
         th.setDaemon(true);
         th.start();
         logger.info(StringDecoder.decode(248806));

    }

    private final Set listeners = new HashSet();

    public void addListener(TokenEventMethodListener newListener) {
        synchronized(listeners){
            listeners.add(newListener);
        }

    }

    public void removeListener(TokenEventMethodListener listenerToRemove) {
        synchronized(listeners){
            listeners.remove(listenerToRemove);
        }
    }

    private void notifyListeners(){
        logger.info( StringDecoder.decode(248749));
        // The listener lock is held while each listener runs, so addListener and removeListener
        // from other threads wait for the round to end. A failing listener is logged, and the rest
        // are still called.
        synchronized(listeners){
            Iterator iter = listeners.iterator();
            while(iter.hasNext()){
                try{
                    ((TokenEventMethodListener)iter.next()).tokenStatusChanged();
                }catch(Exception excep){ 
                    logger.error( StringDecoder.decode(248756),excep);
                }
            }
        }
    }

}
