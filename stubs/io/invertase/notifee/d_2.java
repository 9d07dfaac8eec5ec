// Stand-in for Notifee's React event emitter: events queued until a React context is there, and those it sent.
package io.invertase.notifee;

import com.facebook.react.bridge.ReactContext;
import java.util.ArrayList;

public class d_2 {
    public final ArrayList<c_2> a = new ArrayList<>();
    public final ArrayList<c_2> sent = new ArrayList<>();

    /** Sends one event to the JS side of {@code context}. */
    public void d(ReactContext context, c_2 event) {
        sent.add(event);
    }
}
