package polyline;

import wrapper.RemoteObject;

/**
 * Holds a remote object, such as a stamp image, that a style refers to.
 */
public final class DelegateWrapper {
    public final RemoteObject remote;

    public DelegateWrapper(RemoteObject remote) {
        this.remote = remote;
    }
}
