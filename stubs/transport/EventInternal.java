// Stand-in for the event transport's stored event: its payload and metadata (name to value).
package transport;

import java.util.Map;

public final class EventInternal {
    public final String payload;
    public final Map<String, String> metadata;

    public EventInternal(String payload, Map<String, String> metadata) {
        this.payload = payload;
        this.metadata = Map.copyOf(metadata);
    }

    /** A builder that starts from this event's payload and metadata. */
    public EventBuilder toBuilder() {
        return new EventBuilder(payload, metadata);
    }
}
