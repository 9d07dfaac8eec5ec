// Stand-in for AndroidX Fragment's Fragment: u() (onActivityResult) receives an activity result and, as there, does nothing by default.
package androidx.fragment.app;

import android.content.Intent;

public class Fragment {
    public void u(int requestCode, int resultCode, Intent data) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        u(requestCode, resultCode, data);
    }
}
