// Stand-in for the event transport's critical section: work a store runs inside one transaction.
package sync;

public interface CriticalSection {
    /** Runs the section and returns its result. */
    Object execute2();
}
