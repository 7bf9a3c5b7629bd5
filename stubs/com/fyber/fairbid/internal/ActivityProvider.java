// Stand-in for FairBid's activity provider: a value the banner and display calls pass along.
package com.fyber.fairbid.internal;

public class ActivityProvider {
    /** The callback type that AdDisplay's call takes. */
    public interface a_2 {
    }
}
