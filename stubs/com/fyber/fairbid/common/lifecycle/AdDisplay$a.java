// Stand-in for FairBid's display callback AdDisplay$a (a top-level class): one kind of ActivityProvider.a_2.
package com.fyber.fairbid.common.lifecycle;

import com.fyber.fairbid.internal.ActivityProvider;

public class AdDisplay$a implements ActivityProvider.a_2 {
}
