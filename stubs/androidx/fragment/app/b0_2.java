// Stand-in for the Fragment library's special-effects operation: named in logs only.
package androidx.fragment.app;

public class b0_2 {
}
