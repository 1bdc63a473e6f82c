package br.com.jalvalor.misc;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

/**
 * One-shot timer: start() arms it, and unless stop() comes first, every listener gets
 * actionPerformed once, delay milliseconds later. Listeners run on the timer's own daemon thread,
 * not on the AWT event thread, and no lock of the timer is held while they run, so they may call
 * stop() or start() and take their own locks. A delay of 0 (the initial value) means no timeout:
 * start() then arms nothing. destroy() ends the thread for good.
 */
public class Timer
{
    private final List listeners = new ArrayList();
    private int delay = 0;
    /**
     * System.nanoTime() at which the timer fires, or -1 when it is not armed.
     */
    private long deadline = -1;
    private boolean destroyed = false;
    private Thread thread;

    public void addActionListener(ActionListener listener)
    {
        synchronized(listeners)
        {
            listeners.add(listener);
        }
    }

    /**
     * Sets the time in milliseconds from start() to the action; 0 disables the timer. It applies
     * from the next start().
     */
    public synchronized void setDelay(int delay)
    {
        if(delay < 0)
        {
            throw new IllegalArgumentException("Negative delay: " + delay);
        }
        this.delay = delay;
    }

    /**
     * Arms the timer to fire delay milliseconds from now; if it is already armed, the count starts
     * again. Does nothing when the delay is 0 or the timer is destroyed.
     */
    public synchronized void start()
    {
        if(destroyed || (delay == 0))
        {
            return;
        }
        deadline = System.nanoTime() + delay * 1000000L;
        if(thread == null)
        {
            thread = new Thread(new Runnable()
            {
                public void run()
                {
                    runTimer();
                }
            }, "misc.Timer");
            thread.setDaemon(true);
            thread.start();
        }
        notifyAll();
    }

    /**
     * Disarms the timer; an action already under way still completes.
     */
    public synchronized void stop()
    {
        deadline = -1;
        notifyAll();
    }

    /**
     * Disarms the timer and ends its thread. Later calls to start() are ignored.
     */
    public synchronized void destroy()
    {
        destroyed = true;
        deadline = -1;
        notifyAll();
    }

    private void runTimer()
    {
        while(true)
        {
            synchronized(this)
            {
                try
                {
                    while(!destroyed)
                    {
                        if(deadline == -1)
                        {
                            wait();
                        }
                        else
                        {
                            long left = deadline - System.nanoTime();
                            if(left <= 0)
                            {
                                break;
                            }
                            wait(left / 1000000L, (int)(left % 1000000L));
                        }
                    }
                }
                catch(InterruptedException e)
                {
                    destroyed = true;
                }
                if(destroyed)
                {
                    thread = null;
                    return;
                }
                deadline = -1;
            }
            fireActionPerformed();
        }
    }

    private void fireActionPerformed()
    {
        ActionListener[] snapshot;
        synchronized(listeners)
        {
            snapshot = new ActionListener[listeners.size()];
            listeners.toArray(snapshot);
        }
        ActionEvent event = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, null);
        for(int x = 0; x < snapshot.length; x++)
        {
            snapshot[x].actionPerformed(event);
        }
    }
}
