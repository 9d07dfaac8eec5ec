// Stand-in for React Native's UiThreadUtil: the main-thread assertion.
package com.facebook.react.bridge;

import android.os.Looper;

public class UiThreadUtil {
    public static void assertOnUiThread() {
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            throw new AssertionError("Expected to run on UI thread!");
        }
    }
}
