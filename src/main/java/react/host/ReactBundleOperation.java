/*
 * Holds a host and a bundle loader as a HostOperation. Executing it hands them and the operation
 * state to one of six static ReactHostImpl methods, picked by kind, and returns what that method
 * returns.
 */
package react.host;

import com.facebook.react.runtime.ReactHostImpl;

import operations.HostOperation;
import operations.OperationState;

public final class ReactBundleOperation implements HostOperation
{
    public final int kind;
    public final ReactHostImpl host;
    public final ReactBundleLoader loader;

    public ReactBundleOperation(ReactHostImpl reactHostImpl, ReactBundleLoader reactBundleLoader, int kind)
    {
        this.kind = kind;
        this.host = reactHostImpl;
        this.loader = reactBundleLoader;
    }

    @Override
    public final Object execute(OperationState operationState)
    {
        // Kinds 0 through 4 each have a branch, while 5 and any value outside 0–4, negatives
        // included, run the default.
        switch (kind)
        {
            case 0:
                return ReactHostImpl.A(host, loader, operationState);
            case 1:
                return ReactHostImpl.Q(host, loader, operationState);
            case 2:
                return ReactHostImpl.u(host, loader, operationState);
            case 3:
                return ReactHostImpl.M(host, loader, operationState);
            case 4:
                return ReactHostImpl.v(host, loader, operationState);
            default:
                return ReactHostImpl.b(host, loader, operationState);
        }
    }
}
