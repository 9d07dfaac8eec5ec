/*
 * Describes a round line cap; it passes 2 as the cap type to the base Cap constructor.
 */
package polyline;

public final class RoundCap extends Cap {
    @Override
    public final String toString() {
        return "[RoundCap]";
    }

    public RoundCap() {
        super(2, null, null);
    }
}
