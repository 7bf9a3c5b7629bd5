// Stand-in for FairBid's internal type j0_2: a value the listener handler's call passes along.
package com.fyber.fairbid;

public class j0_2 {
}
