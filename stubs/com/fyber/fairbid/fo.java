// Stand-in for FairBid's internal type fo: a value the other Vungle adapter call passes along.
package com.fyber.fairbid;

public class fo {
}
