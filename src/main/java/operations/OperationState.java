package operations;

/**
 * Where an operation stands: flag is set, under lock, once it has finished; a stopped operation
 * (cancelled or failed) has finished too.
 */
public class OperationState
{
    public final Object lock = new Object();
    public boolean flag;
    private boolean stopped;

    /** Marks the operation finished. */
    public void finish()
    {
        synchronized (lock)
        {
            flag = true;
        }
    }

    /** Marks the operation finished without its result. */
    public void stop()
    {
        synchronized (lock)
        {
            flag = true;
            stopped = true;
        }
    }

    public boolean isStopped()
    {
        synchronized (lock)
        {
            return stopped;
        }
    }
}
