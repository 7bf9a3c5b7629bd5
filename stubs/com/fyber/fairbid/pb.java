// Stand-in for FairBid's internal class pb: its one call writes a log line naming itself and its argument.
package com.fyber.fairbid;

import android.util.Log;

public class pb {
    public static void a(pb target) {
        Log.i("FairBid", "pb.a(" + target + ")");
    }
}
