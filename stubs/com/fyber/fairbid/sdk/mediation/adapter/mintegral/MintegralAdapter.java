// Stand-in for FairBid's Mintegral adapter: its one call writes a log line naming itself and its arguments.
package com.fyber.fairbid.sdk.mediation.adapter.mintegral;

import android.util.Log;

public class MintegralAdapter {
    public static void a(int value, MintegralAdapter adapter) {
        Log.i("FairBid", "MintegralAdapter.a(" + value + ", " + adapter + ")");
    }
}
