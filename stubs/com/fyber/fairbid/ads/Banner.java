// Stand-in for FairBid's banner ads: its one call writes a log line naming itself and its arguments.
package com.fyber.fairbid.ads;

import android.app.Activity;
import android.util.Log;

import com.fyber.fairbid.ads.banner.BannerOptions;

public class Banner {
    public static void a(BannerOptions options, Activity activity, int impressionIndex) {
        Log.i("FairBid", "Banner.a(" + options + ", " + activity + ", " + impressionIndex + ")");
    }
}
