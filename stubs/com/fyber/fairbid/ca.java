// Stand-in for FairBid's internal class ca: its one call writes a log line naming itself and its argument.
package com.fyber.fairbid;

import android.util.Log;

public class ca {
    public static void a(ca target) {
        Log.i("FairBid", "ca.a(" + target + ")");
    }
}
