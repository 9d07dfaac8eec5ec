/*
 * Packages a host, a name and a ReactInstanceCallback as a HostOperation. Execute hands them and
 * the operation state to one of two static ReactHostImpl methods and returns that method's result.
 */
package react.host;

import com.facebook.react.runtime.ReactHostImpl;

import operations.HostOperation;
import operations.OperationState;

public final class ReactInstanceOperation implements HostOperation
{
    public final int kind;
    public final ReactHostImpl host;
    public final String name;
    public final ReactInstanceCallback callback;

    public ReactInstanceOperation(ReactHostImpl reactHostImpl, String name, ReactInstanceCallback callback, int kind)
    {
        this.kind = kind;
        this.host = reactHostImpl;
        this.name = name;
        this.callback = callback;
    }

    @Override
    public final Object execute(OperationState operationState)
    {
        // Only kind 0 uses the first method, and all other kinds use the second.
        switch (kind)
        {
            case 0:
                return ReactHostImpl.g(host, name, callback, operationState);
            default:
                return ReactHostImpl.P(host, name, callback, operationState);
        }
    }
}
