// Stand-in for FairBid's internal class m9: its one call writes a log line naming itself and its arguments.
package com.fyber.fairbid;

import android.util.Log;

import com.fyber.fairbid.common.lifecycle.FetchOptions;
import com.google.android.gms.ads.AdRequest;

public class m9 {
    public static void a(m9 owner, FetchOptions fetchOptions, AdRequest adRequest, p9 callback) {
        Log.i("FairBid", "m9.a(" + owner + ", " + fetchOptions + ", " + adRequest + ", " + callback + ")");
    }
}
