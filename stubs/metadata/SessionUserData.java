// Stand-in for the crash reporter's user metadata of a session: its store, session id and user id.
package metadata;

import java.util.concurrent.atomic.AtomicMarkableReference;

import persistence.MetadataStore;

public final class SessionUserData {
    public final MetadataStore metadataStore;
    public final String sessionId;
    /** The user id, null until one is set. */
    public final AtomicMarkableReference<String> userIdReference = new AtomicMarkableReference<>(null, false);

    public SessionUserData(MetadataStore metadataStore, String sessionId) {
        this.metadataStore = metadataStore;
        this.sessionId = sessionId;
    }
}
