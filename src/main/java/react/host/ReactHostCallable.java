/*
 * Adapts a ReactHostImpl call to Callable so it can run wherever a Callable is expected, with kind
 * choosing which of two static host methods call() runs.
 */
package react.host;

import com.facebook.react.runtime.ReactHostImpl;

import java.util.concurrent.Callable;

public final class ReactHostCallable implements Callable
{
    public final int kind;
    public final ReactHostImpl host;

    public ReactHostCallable(ReactHostImpl reactHostImpl, int kind)
    {
        this.kind = kind;
        this.host = reactHostImpl;
    }

    @Override
    public final Object call()
    {
        // Only kind 0 takes the first branch, and any other value runs the second.
        switch (kind)
        {
            case 0:
                return ReactHostImpl.H(host);
            default:
                return ReactHostImpl.p(host);
        }
    }
}
