package app.dispatch;

import android.util.TypedValue;

/**
 * Resource look-up scratch: one TypedValue per thread.
 */
public final class ResourcesHelper {
    public static final ThreadLocal<TypedValue> tempValue = new ThreadLocal<>();
}
