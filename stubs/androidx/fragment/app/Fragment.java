// Stand-in for AndroidX Fragment's Fragment: its view (H0); u() (onActivityResult) and onRequestPermissionsResult receive results and, as there, do nothing by default.
package androidx.fragment.app;

import android.content.Intent;
import android.view.View;

public class Fragment {
    /** The fragment's view. */
    public View H0;

    public void u(int requestCode, int resultCode, Intent data) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        u(requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
