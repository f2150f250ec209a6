/*
 * Lets one holder at a time proceed while capping how many threads may be holding or waiting at
 * once. queue_len counts the holder plus all waiters and is guarded by mutex_queue_len, while
 * mutex_resource is the single permit for the guarded work. acquire returns false at once when the
 * cap is reached. Each true acquire must be paired with exactly one release.
 */
package com.fennora.oam.web.common;

import java.util.concurrent.Semaphore;

public class ExclusiveLock
{
    private int                 queue_len;
    private int                 max_queue_len;
    private Semaphore           mutex_queue_len;
    private Semaphore           mutex_resource;

    public ExclusiveLock(int max_queue_len_)
    {
        max_queue_len = max_queue_len_;
        queue_len = 0;
        mutex_queue_len = new Semaphore(1);
        mutex_resource  = new Semaphore(1);
    }

    public boolean acquire() throws InterruptedException
    {
        try
        {
            mutex_queue_len.acquire();
        }
        catch (InterruptedException ie)
        {
            throw ie;
        }
        if (queue_len < max_queue_len)
        {
            queue_len++;
            mutex_queue_len.release();
            /* try to access now */
            try
            {
                mutex_resource.acquire();
            }
            catch (InterruptedException ie)
            {
                // On interrupt while waiting, the count is taken back uninterruptibly so the slot
                // is not lost.
                mutex_queue_len.acquireUninterruptibly();
                queue_len--;
                mutex_queue_len.release();
                throw ie;
            }
            return true;        /* access granted */
        }
        mutex_queue_len.release();
        return false;       /* queue full, access denied */
    }

    public void release() throws InterruptedException
    {
        mutex_queue_len.acquireUninterruptibly();
        queue_len--;
        mutex_queue_len.release();
        mutex_resource.release();
    }
}
