// Stand-in for FairBid's mediation-started listener: a listener the listener handler's call passes along.
package com.fyber.fairbid.ads.mediation;

public interface MediationStartedListener {
}
