// Stand-in for FairBid's internal class z0_2: its one call writes a log line naming itself and its argument.
package com.fyber.fairbid;

import android.util.Log;

public class z0_2 {
    public static void a(z0_2 target) {
        Log.i("FairBid", "z0_2.a(" + target + ")");
    }
}
