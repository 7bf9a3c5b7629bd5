// Stand-in for FairBid's internal class j9: its one call writes a log line naming itself and its arguments.
package com.fyber.fairbid;

import android.util.Log;

import com.fyber.fairbid.common.lifecycle.FetchOptions;
import com.google.android.gms.ads.AdRequest;

public class j9 {
    public static void a(j9 owner, FetchOptions fetchOptions, AdRequest adRequest, Object callback) {
        Log.i("FairBid", "j9.a(" + owner + ", " + fetchOptions + ", " + adRequest + ", " + callback + ")");
    }
}
