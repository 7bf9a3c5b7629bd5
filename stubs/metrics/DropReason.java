// Stand-in for the event transport's reasons an event was dropped (the constant's spelling is the callers').
package metrics;

public enum DropReason {
    INVALID_PAYLOD
}
