package react.host;

import com.facebook.react.runtime.ReactHostImpl;
import com.facebook.react.runtime.ReactInstance;

/**
 * One callback class covers three ReactHostImpl handlers, and kind selects which one runs.
 */
public final class ReactInstanceDispatcher implements ReactInstanceCallback
{
    public final int kind;
    public final ReactHostImpl host;
    public final String instanceName;
    public final HostInstanceCallback callback;

    /**
     * The argument order differs from the field order: host, name, callback, then kind.
     */
    public ReactInstanceDispatcher(ReactHostImpl reactHostImpl, String str, HostInstanceCallback hostInstanceCallback, int i)
    {
        this.kind = i;
        this.host = reactHostImpl;
        this.instanceName = str;
        this.callback = hostInstanceCallback;
    }

    @Override // react.host.ReactInstanceCallback
    public final void onInstanceCreated(ReactInstance reactInstance)
    {
        // Kinds 0 and 1 pick specific handlers. Any other value, not only 2, falls through to the
        // default.
        switch (kind)
        {
            case 0:
                HostInstanceCallback hostInstanceCallback = this.callback;
                ReactHostImpl.B(host, instanceName, hostInstanceCallback, reactInstance);
                return;
            case 1:
                HostInstanceCallback hostInstanceCallback2 = this.callback;
                ReactHostImpl.n(host, instanceName, hostInstanceCallback2, reactInstance);
                return;
            default:
                HostInstanceCallback hostInstanceCallback3 = this.callback;
                ReactHostImpl.s(host, instanceName, hostInstanceCallback3, reactInstance);
                return;
        }
    }
}
