// Stand-in for AndroidX Fragment's record of a launch for result: the fragment's who and request code.
package androidx.fragment.app;

public class K_2 {
    public final String c;
    public final int v;
    public final String mWho;
    public final int mRequestCode;

    public K_2(String who, int requestCode) {
        this.c = who;
        this.v = requestCode;
        this.mWho = who;
        this.mRequestCode = requestCode;
    }
}
