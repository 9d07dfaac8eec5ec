package react.host;

import com.facebook.react.runtime.ReactInstance;

/**
 * Final fields set once at construction: the instance, the session and a flag.
 */
public final class InstanceHolder
{
    public final ReactInstance instance;
    public final HostSession holder;
    public final boolean flag;

    public InstanceHolder(ReactInstance reactInstance, HostSession session, boolean flag)
    {
        this.instance = reactInstance;
        this.holder = session;
        this.flag = flag;
    }
}
