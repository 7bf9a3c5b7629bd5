// Stand-in for FairBid's internal class q0_2: its one call writes a log line naming itself and its argument.
package com.fyber.fairbid;

import android.util.Log;

public class q0_2 {
    public static void a(q0_2 target) {
        Log.i("FairBid", "q0_2.a(" + target + ")");
    }
}
