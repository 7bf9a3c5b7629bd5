// Stand-in for FairBid's internal class p8: its one call writes a log line naming itself and its argument.
package com.fyber.fairbid;

import android.util.Log;

public class p8 {
    public static void b(p8 target) {
        Log.i("FairBid", "p8.b(" + target + ")");
    }
}
