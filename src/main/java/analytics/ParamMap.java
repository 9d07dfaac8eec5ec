package analytics;

import java.util.HashMap;

/**
 * Parameters of one analytics event, by name.
 */
public final class ParamMap extends HashMap<String, Object> {
}
