// Stand-in for FairBid's network adapter: its one call writes a log line naming itself and its argument.
package com.fyber.fairbid.mediation.abstr;

import android.util.Log;

public class NetworkAdapter {
    public static void a(NetworkAdapter target) {
        Log.i("FairBid", "NetworkAdapter.a(" + target + ")");
    }
}
