// Stand-in for the crash reporter's custom-key map: keys and values, read out as a snapshot.
package store;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class KeyMap extends ConcurrentHashMap<String, String> {
    /** An unmodifiable copy of the keys as they are now. */
    public Map<String, String> snapshot() {
        return Map.copyOf(this);
    }
}
