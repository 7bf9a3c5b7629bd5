// Stand-in for FairBid's internal class f2_2: its one call writes a log line naming itself and its argument.
package com.fyber.fairbid;

import android.util.Log;

public class f2_2 {
    public static void a(f2_2 target) {
        Log.i("FairBid", "f2_2.a(" + target + ")");
    }
}
