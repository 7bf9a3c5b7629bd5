// Stand-in for FairBid's display result: a value the banner display callback passes along.
package com.fyber.fairbid.common.lifecycle;

public class DisplayResult {
}
