// Stand-in for FairBid's internal type zb: a value the banner call of tf passes along.
package com.fyber.fairbid;

public class zb {
}
