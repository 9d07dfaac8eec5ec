package delegates;

import android.os.IInterface;

/**
 * A polyline held by the map renderer.
 */
public interface PolylineDelegate extends IInterface {
}
