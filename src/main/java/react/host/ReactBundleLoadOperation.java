/*
 * Holds a host, a bundle loader and a name as a HostOperation. When executed, it passes them with
 * the operation state to one of three static ReactHostImpl methods, chosen by kind, and returns
 * that method's result.
 */
package react.host;

import com.facebook.react.runtime.ReactHostImpl;

import operations.HostOperation;
import operations.OperationState;

public final class ReactBundleLoadOperation implements HostOperation
{
    public final int kind;
    public final ReactHostImpl host;
    public final ReactBundleLoader loader;
    public final String name;

    public ReactBundleLoadOperation(ReactHostImpl reactHostImpl, ReactBundleLoader reactBundleLoader, String name, int kind)
    {
        this.kind = kind;
        this.host = reactHostImpl;
        this.loader = reactBundleLoader;
        this.name = name;
    }

    @Override
    public final Object execute(OperationState operationState)
    {
        // Kinds 0 and 1 have their own branches, and every other value falls to the default, so
        // kind 2 and kind -1 both run it.
        switch (kind)
        {
            case 0:
                return ReactHostImpl.d(host, loader, name, operationState);
            case 1:
                return ReactHostImpl.G(host, loader, name, operationState);
            default:
                return ReactHostImpl.D(host, loader, name, operationState);
        }
    }
}
