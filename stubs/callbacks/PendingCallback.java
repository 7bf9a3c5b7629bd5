// Stand-in for a library's pending callback: a callback held back until it is dispatched.
package callbacks;

/** A callback that runs when it is dispatched. */
public final class PendingCallback {
    public PendingCallback(Runnable callback) {
        this.callback = callback;
    }

    public final Runnable callback;

    /** Runs the held callback on the calling thread. */
    public static void dispatch(PendingCallback pending) {
        pending.callback.run();
    }
}
