// Stand-in for FairBid's internal class tf: its one call writes a log line naming itself and its arguments.
package com.fyber.fairbid;

import android.util.Log;

import com.fyber.fairbid.ads.banner.internal.InternalBannerOptions;
import com.fyber.fairbid.common.concurrency.SettableFuture;

public class tf {
    public static void a(tf owner, zb input, InternalBannerOptions options, SettableFuture future) {
        Log.i("FairBid", "tf.a(" + owner + ", " + input + ", " + options + ", " + future + ")");
    }
}
