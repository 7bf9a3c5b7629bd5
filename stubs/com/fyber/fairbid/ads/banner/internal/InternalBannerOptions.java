// Stand-in for FairBid's internal banner options: a value the tf call passes along.
package com.fyber.fairbid.ads.banner.internal;

public class InternalBannerOptions {
}
