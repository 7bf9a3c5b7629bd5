// Stand-in for the event transport's event builder: adds metadata to a stored event's copy.
package transport;

import java.util.HashMap;
import java.util.Map;

public final class EventBuilder {
    private final String payload;
    private final Map<String, String> metadata;

    public EventBuilder(String payload, Map<String, String> metadata) {
        this.payload = payload;
        this.metadata = new HashMap<>(metadata);
    }

    public void addMetadata(String name, String value) {
        metadata.put(name, value);
    }

    public EventInternal build() {
        return new EventInternal(payload, metadata);
    }
}
