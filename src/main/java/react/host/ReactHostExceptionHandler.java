/*
 * Serves a ReactHostImpl both as a HostTask and as a queue-thread exception handler. run() invokes
 * a static ReactHostImpl method on the host, and handleException forwards each exception to the
 * host's handleHostException.
 */
package react.host;

import com.facebook.react.bridge.queue.QueueThreadExceptionHandler;
import com.facebook.react.runtime.ReactHostImpl;

import common.HostTask;

public final class ReactHostExceptionHandler implements QueueThreadExceptionHandler, HostTask
{
    public final int kind;
    public final ReactHostImpl host;

    public ReactHostExceptionHandler(ReactHostImpl reactHostImpl, int kind)
    {
        this.kind = kind;
        this.host = reactHostImpl;
    }

    @Override
    public void run()
    {
        ReactHostImpl.h(host);
    }

    @Override
    public void handleException(Exception exception)
    {
        host.handleHostException(exception);
    }
}
