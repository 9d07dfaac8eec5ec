// Stand-in for the shrunk build's lambda wrapper: keeps its kind and the function it wraps.
package kotlin.jvm.internal;

public class a_2 {
    public final int kind;
    public final Object target;

    public a_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
