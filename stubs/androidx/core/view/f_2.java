// Stand-in for AndroidX Core's ContentInfoCompat: wraps its platform-backed compat value.
package androidx.core.view;

import app.shim.CompatWrapper;

public class f_2 {
    public final CompatWrapper a;

    public f_2(CompatWrapper compat) {
        this.a = compat;
    }
}
