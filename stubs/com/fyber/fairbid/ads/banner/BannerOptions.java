// Stand-in for FairBid's banner options: a value the Banner call passes along.
package com.fyber.fairbid.ads.banner;

public class BannerOptions {
}
