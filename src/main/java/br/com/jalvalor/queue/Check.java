/*
 * Measures, for each message identification, the milliseconds between its put on a queue and its
 * store, and prints a summary. queuePut saves the current time as a Long. A later queueStore
 * replaces that Long with an Integer holding the elapsed time. dump treats the remaining Long
 * entries as not yet stored and averages the Integer ones. One shared instance serves every caller
 * through getInstance.
 */
package br.com.jalvalor.queue;

import strings.StringDecoder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class Check {
    private static Check instance = new Check();
    private Map timestamps = new HashMap();
    
    private Check() {
    }
    
    public static Check getInstance() {
        return instance;
    }
    
    public void queuePut(QueueMessageIdentification messageId) {
        timestamps.put(messageId, new Long(System.currentTimeMillis()));
    }
    
    public void queueStore(QueueMessageIdentification messageId) {
        // An absent entry gives null, and so does an Integer left by an earlier store. In either
        // case the entry stays unchanged, so only the first store after a put counts.
        Long put = timestamps.get(messageId) instanceof Long ? (Long) timestamps.get(messageId) : null;
        
        if (put == null) return;
        
        // Example: a put at 1000 ms and a store at 1250 ms leave Integer 250.
        timestamps.put(
            messageId, 
            new Integer((int) (System.currentTimeMillis()-put.longValue()))
        );
    }

    public void dump() {
        System.out.println(StringDecoder.decode(189036));
        
        double average = 0.0;
        int n = 0;
    
        Iterator iterator = timestamps.keySet().iterator();

        QueueMessageIdentification messageId;
        Object value;

        while (iterator.hasNext()) {
            messageId = (QueueMessageIdentification) iterator.next();
            value = timestamps.get(messageId);
            System.out.print(StringDecoder.decode(8592) + messageId + StringDecoder.decode(-30588));
            
            if (value instanceof Long) {
                System.out.println(StringDecoder.decode(189048));
            } else {
                System.out.println(StringDecoder.decode(189059) + value + StringDecoder.decode(91680));
                // Only elapsed-time entries add to the average. If there are none, n stays 0 and
                // the printed average is 0.0.
                average += ((Integer) value).intValue();
                n++;
            }
        }

        if (n > 0) {    
            average /= n;
        }
        
        System.out.println(StringDecoder.decode(189070) + average + StringDecoder.decode(91680));
    }
}
