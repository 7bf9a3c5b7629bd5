// Stand-in for the event transport's context: a backend and a priority, the key events are stored under.
package transport;

import priorities.Priority;

public final class TransportContext {
    public final String backendName;
    public final Priority priority;

    public TransportContext(String backendName, Priority priority) {
        this.backendName = backendName;
        this.priority = priority;
    }

    /** The same backend at another priority. */
    public TransportContext withPriority(Priority priority) {
        return new TransportContext(backendName, priority);
    }
}
