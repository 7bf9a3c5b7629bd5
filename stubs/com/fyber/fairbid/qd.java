// Stand-in for FairBid's internal class qd: its one call writes a log line naming itself and its argument.
package com.fyber.fairbid;

import android.util.Log;

public class qd {
    public static void a(qd target) {
        Log.i("FairBid", "qd.a(" + target + ")");
    }
}
