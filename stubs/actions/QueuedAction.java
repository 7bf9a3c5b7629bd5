// Stand-in for an ad SDK's queued action: one piece of work that runs when its queue reaches it.
package actions;

/** One queued piece of work. */
public interface QueuedAction {
    void run();
}
