// Stand-in for AndroidX Core's ContentInfoCompat implementation interface.
package androidx.core.view;

import android.content.ClipData;
import android.view.ContentInfo;

public interface e_2 {
    ContentInfo J();

    int I();

    int K();

    ClipData l();
}
