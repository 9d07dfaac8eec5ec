package react.host;

import android.view.View;
import java.lang.ref.WeakReference;

/** Holds, weakly, the view a React surface is drawn into. */
public class SurfaceHolder {
    public final WeakReference<View> viewRef;

    public SurfaceHolder(View view) {
        this.viewRef = new WeakReference<>(view);
    }
}
