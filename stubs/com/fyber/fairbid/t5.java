// Stand-in for FairBid's internal consumer t5: takes one value.
package com.fyber.fairbid;

public interface t5 {
    void accept(Object value);
}
