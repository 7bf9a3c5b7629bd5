// Stand-in for the event transport's scheduling section: stores a prepared event for its backend context.
package scheduling;

import persistence.EventStore;
import sync.CriticalSection;
import transport.BackendContext;
import transport.Event;

public final class SchedulingSection implements CriticalSection {
    public final EventScheduler scheduler;
    public final BackendContext context;
    public final Event event;

    /** The int is the caller's code for this section; the one section there is persists the event. */
    public SchedulingSection(EventScheduler scheduler, BackendContext context, Event event, int kind) {
        this.scheduler = scheduler;
        this.context = context;
        this.event = event;
    }

    /** Stores the event in the scheduler's store and returns its row id. */
    @Override
    public Object execute2() {
        return ((EventStore) scheduler.guard).persist(context, event);
    }
}
