/*
 * Bundles a ReactInstance, a HostSession and a boolean into one object whose three final fields
 * are set once by the constructor.
 */
package react.host;

import com.facebook.react.runtime.ReactInstance;

public final class InstanceHolder
{
    public final ReactInstance instance;
    public final HostSession session;
    public final boolean flag;

    public InstanceHolder(ReactInstance instance, HostSession session, boolean flag)
    {
        this.instance = instance;
        this.session = session;
        this.flag = flag;
    }
}
