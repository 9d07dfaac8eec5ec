// Stands in for Play services measurement's memoized holder of one flag group.
package com.google.android.gms.internal.measurement;

/**
 * Holds one flag group; reading it loads the group's class.
 */
public class FlagGroupHolder {
    public final Memo c;

    FlagGroupHolder(Object group) {
        c = new Memo(group);
    }

    public Object get() {
        return c.c;
    }

    /** The memoized group. */
    public static final class Memo {
        public final Object c;

        Memo(Object c) {
            this.c = c;
        }
    }
}
