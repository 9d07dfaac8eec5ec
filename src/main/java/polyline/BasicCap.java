package polyline;

/**
 * A cap of a plain type, with no image.
 */
public class BasicCap extends Cap {
    public BasicCap(int type) {
        super(type, null, null);
    }
}
