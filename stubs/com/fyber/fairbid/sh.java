// Stand-in for FairBid's internal function sh: maps a banner's click behaviour to a result.
package com.fyber.fairbid;

public interface sh {
    Object apply(Object clickBehaviour);
}
