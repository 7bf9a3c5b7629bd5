// Stand-in for FairBid's listener type: a listener the listener handler's call passes along.
package com.fyber.fairbid.ads;

public interface FairBidListener {
}
