// Stand-in for the event transport's scheduler: its backend registry (name to backend) and the store guard.
package scheduling;

import backends.TransportBackend;
import guard.CriticalSectionGuard;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

public final class EventScheduler {
    public static final Logger LOGGER = Logger.getLogger(EventScheduler.class.getName());

    /** Backends by name; {@code get} answers null for a name never registered. */
    public final Map<String, TransportBackend> backendRegistry = new HashMap<>();
    public final CriticalSectionGuard guard;

    public EventScheduler(CriticalSectionGuard guard) {
        this.guard = guard;
    }
}
