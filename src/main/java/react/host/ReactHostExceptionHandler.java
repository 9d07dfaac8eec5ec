package react.host;

import com.facebook.react.bridge.queue.QueueThreadExceptionHandler;
import com.facebook.react.runtime.ReactHostImpl;

import common.HostTask;

/**
 * Acts both as a HostTask and as a queue-thread exception handler for one host.
 */
public final class ReactHostExceptionHandler implements QueueThreadExceptionHandler, HostTask
{
    public final int kind;
    public final ReactHostImpl host;

    public ReactHostExceptionHandler(ReactHostImpl reactHostImpl, int i)
    {
        this.kind = i;
        this.host = reactHostImpl;
    }

    @Override // common.HostTask
    public void run()
    {
        ReactHostImpl.h(host);
    }

    @Override // com.facebook.react.bridge.queue.QueueThreadExceptionHandler
    public void handleException(Exception exception)
    {
        host.handleHostException(exception);
    }
}
