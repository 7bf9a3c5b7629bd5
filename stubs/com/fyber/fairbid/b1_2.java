// Stand-in for FairBid's internal class b1_2: its one call writes a log line naming itself and its argument.
package com.fyber.fairbid;

import android.util.Log;

public class b1_2 {
    public static void a(b1_2 target) {
        Log.i("FairBid", "b1_2.a(" + target + ")");
    }
}
