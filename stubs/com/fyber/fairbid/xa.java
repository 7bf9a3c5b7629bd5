// Stand-in for FairBid's internal result type xa: a value the banner and mediation calls pass along.
package com.fyber.fairbid;

public class xa {
}
