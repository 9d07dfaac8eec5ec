/*
 * A single eagerly created instance forwards debug and error lines to android.util.Log.
 */
package logging;

import android.util.Log;

/**
 * The payment SDK's debug log, one shared instance.
 */
public final class SdkLogger
{
    private static final SdkLogger INSTANCE = new SdkLogger();

    public static SdkLogger getInstance()
    {
        return INSTANCE;
    }

    public void log(String tag, String message)
    {
        // String.valueOf turns a null message into the text "null".
        Log.d(tag, String.valueOf(message));
    }

    public void error(String tag, String message)
    {
        Log.e(tag, String.valueOf(message));
    }
}
