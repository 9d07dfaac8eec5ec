// Stand-in for AndroidX Core's ContentInfoCompat builder interface.
package androidx.core.view;

import android.net.Uri;
import android.os.Bundle;

public interface c_2 {
    f_2 d();

    void e(Bundle extras);

    void f(Uri linkUri);

    void g(int flags);
}
