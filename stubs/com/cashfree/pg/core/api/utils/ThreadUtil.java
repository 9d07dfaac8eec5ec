// Stands in for the payment SDK's ThreadUtil: posts work to the main (UI) thread.
package com.cashfree.pg.core.api.utils;

import android.os.Handler;
import android.os.Looper;

public final class ThreadUtil
{
    public static void runOnUIThread(Runnable runnable)
    {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
