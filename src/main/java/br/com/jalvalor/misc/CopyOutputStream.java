/*
 * Copies each byte written to every registered output stream, and each stream is registered with
 * an enabled flag. Writes and flush go to every target whatever its flag, while close reaches only
 * enabled targets, leaving the others open and registered. Each call copies the target set under
 * the map's lock and does the I/O outside it, so add or remove from another thread cannot disturb
 * a loop already running. A target that throws is dropped from the set and its error is not passed
 * on, so the other targets still get the data.
 */
package br.com.jalvalor.misc;

import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class CopyOutputStream extends OutputStream
{
    /**
     * Keys are the targets and values their Boolean flag; adding a stream that is already present
     * only replaces its flag. HashMap order means targets are written in no fixed order.
     */
    private final Map targets = new HashMap();

    public CopyOutputStream add(OutputStream out, boolean enable)
    {
        synchronized(targets)
        {
            targets.put(out, enable);
        }
        return this;
    }

    public void remove(OutputStream out)
    {
        synchronized(targets)
        {
            targets.remove(out);
        }
    }

    private OutputStream[] snapshotTargets()
    {
        OutputStream[] targets_snapshot;
        synchronized(targets)
        {
            targets_snapshot = new OutputStream[targets.size()];
            targets.keySet().toArray(targets_snapshot);
        }
        return targets_snapshot;
    }

    private OutputStream[] enabledTargets()
    {
        OutputStream[] targets_snapshot;
        synchronized(targets)
        {
            List targets_selected = new LinkedList();
            for(Iterator i = targets.entrySet().iterator(); i.hasNext();)
            {
                Map.Entry entry = (Map.Entry)i.next();
                // The boxed flag is compared with Boolean.TRUE, so entries registered with false
                // are left out.
                if(entry.getValue().equals(Boolean.TRUE))
                {
                    targets_selected.add(entry.getKey());
                }
            }
            targets_snapshot = new OutputStream[targets_selected.size()];
            targets_selected.toArray(targets_snapshot);
        }
        return targets_snapshot;
    }

    public void write(int b) throws IOException
    {
        OutputStream[] targets_snapshot = snapshotTargets();
        for(int x = 0; x < targets_snapshot.length; x++)
        {
            try
            {
                targets_snapshot[x].write(b);
            }
            catch(Exception error)
            {
                remove(targets_snapshot[x]);
            }
        }
    }

    public void write(byte[] content) throws IOException
    {
        OutputStream[] targets_snapshot = snapshotTargets();
        for(int x = 0; x < targets_snapshot.length; x++)
        {
            try
            {
                targets_snapshot[x].write(content);
            }
            catch(Exception error)
            {
                remove(targets_snapshot[x]);
            }
        }
    }

    public void write(byte[] contents, int srt, int len) throws IOException
    {
        OutputStream[] targets_snapshot = snapshotTargets();
        for(int x = 0; x < targets_snapshot.length; x++)
        {
            try
            {
                targets_snapshot[x].write(contents, srt, len);
            }
            catch(Exception error)
            {
                remove(targets_snapshot[x]);
            }
        }
    }

    public void flush() throws IOException
    {
        OutputStream[] targets_snapshot = snapshotTargets();
        for(int x = 0; x < targets_snapshot.length; x++)
        {
            try
            {
                targets_snapshot[x].flush();
            }
            catch(Exception error)
            {
                remove(targets_snapshot[x]);
            }
        }
    }

    public void close() throws IOException
    {
        OutputStream[] targets_snapshot = enabledTargets();
        for(int x = 0; x < targets_snapshot.length; x++)
        {
            try
            {
                targets_snapshot[x].close();
            }
            catch(Exception error)
            {
                remove(targets_snapshot[x]);
            }
        }
    }
}
