// Stand-in for AndroidX Core's MenuProvider type.
package androidx.core.view;

public interface o_2 {
}
