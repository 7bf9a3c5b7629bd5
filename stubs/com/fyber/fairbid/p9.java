// Stand-in for FairBid's internal type p9: a value the m9 call passes along.
package com.fyber.fairbid;

public class p9 {
}
