// Stand-in for FairBid's fetch options: a value the adapter calls pass along.
package com.fyber.fairbid.common.lifecycle;

public class FetchOptions {
}
