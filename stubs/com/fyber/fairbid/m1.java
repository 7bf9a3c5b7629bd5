// Stand-in for FairBid's internal type m1: a value the r1_2 and x5 calls pass along.
package com.fyber.fairbid;

public class m1 {
}
