/*
 * Implements ReactInstanceCallback by forwarding each delivered instance to one of three static
 * ReactHostImpl methods chosen by kind. The captured host, instance name and HostInstanceCallback
 * go along with it. Nothing is returned, so all the work happens inside the chosen method.
 */
package react.host;

import com.facebook.react.runtime.ReactHostImpl;
import com.facebook.react.runtime.ReactInstance;

public final class ReactInstanceDispatcher implements ReactInstanceCallback
{
    public final int kind;
    public final ReactHostImpl host;
    public final String instanceName;
    public final HostInstanceCallback callback;

    public ReactInstanceDispatcher(ReactHostImpl reactHostImpl, String instanceName, HostInstanceCallback callback, int kind)
    {
        this.kind = kind;
        this.host = reactHostImpl;
        this.instanceName = instanceName;
        this.callback = callback;
    }

    @Override
    public final void onInstanceCreated(ReactInstance reactInstance)
    {
        // Kinds 0 and 1 have their own branches, and any other kind goes to the default.
        switch (kind)
        {
            case 0:
                ReactHostImpl.B(host, instanceName, callback, reactInstance);
                return;
            case 1:
                ReactHostImpl.n(host, instanceName, callback, reactInstance);
                return;
            default:
                ReactHostImpl.s(host, instanceName, callback, reactInstance);
                return;
        }
    }
}
