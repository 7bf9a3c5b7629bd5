// Stand-in for FairBid's settable future: a value the adapter calls pass along, with the listener type told of its result.
package com.fyber.fairbid.common.concurrency;

public class SettableFuture {
    /** Told the future's result, or the error it failed with. */
    public interface Listener {
        void onComplete(Object result, Throwable error);
    }
}
