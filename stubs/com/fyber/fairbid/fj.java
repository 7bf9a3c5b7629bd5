// Stand-in for FairBid's internal fetch options type fj: a value the display callback passes along.
package com.fyber.fairbid;

public class fj {
}
