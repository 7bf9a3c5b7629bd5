// Stand-in for the event transport's uploader: holds the event store and the store of dropped-event counts.
package scheduling;

import persistence.EventStore;

public final class Uploader {
    public final EventStore eventStore;
    public final EventStore metricsStore;

    public Uploader(EventStore eventStore, EventStore metricsStore) {
        this.eventStore = eventStore;
        this.metricsStore = metricsStore;
    }
}
