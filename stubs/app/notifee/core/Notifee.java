// Stand-in for Notifee's entry point: the context it was started with.
package app.notifee.core;

import android.content.Context;

public class Notifee {
    public static Context context;

    public static Context getContext() {
        return context;
    }
}
