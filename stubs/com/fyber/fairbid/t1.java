// Stand-in for FairBid's internal type t1: a value the x5 call passes along.
package com.fyber.fairbid;

public class t1 {
}
