// Stand-in for FairBid's internal class qb: its one call writes a log line naming itself and its argument.
package com.fyber.fairbid;

import android.util.Log;

public class qb {
    public static void a(qb target) {
        Log.i("FairBid", "qb.a(" + target + ")");
    }
}
