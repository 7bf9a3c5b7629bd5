// Stand-in for the event transport's event as a caller sends it: a payload and its priority.
package transport;

import priorities.Priority;

public final class Event {
    public final String payload;
    public final Priority priority;

    public Event(String payload, Priority priority) {
        this.payload = payload;
        this.priority = priority;
    }
}
