/*
 * Binds a ReactHostImpl into a HostOperation. Execute passes the host and the operation state to
 * one of six static ReactHostImpl methods, picked by kind, and returns that method's result.
 */
package react.host;

import com.facebook.react.runtime.ReactHostImpl;

import operations.HostOperation;
import operations.OperationState;

public final class ReactHostOperation implements HostOperation
{
    public final int kind;
    public final ReactHostImpl host;

    public ReactHostOperation(ReactHostImpl reactHostImpl, int kind)
    {
        this.kind = kind;
        this.host = reactHostImpl;
    }

    @Override
    public final Object execute(OperationState operationState)
    {
        // Kinds 0 to 4 have explicit branches, and 5 and every out-of-range value share the
        // default.
        switch (kind)
        {
            case 0:
                return ReactHostImpl.c(host, operationState);
            case 1:
                return ReactHostImpl.E(host, operationState);
            case 2:
                return ReactHostImpl.f(host, operationState);
            case 3:
                return ReactHostImpl.m(host, operationState);
            case 4:
                return ReactHostImpl.L(host, operationState);
            default:
                return ReactHostImpl.x(host, operationState);
        }
    }
}
