// Stand-in for FairBid's internal class mj: its one call writes a log line naming itself and its argument.
package com.fyber.fairbid;

import android.util.Log;

public class mj {
    public static void a(mj target) {
        Log.i("FairBid", "mj.a(" + target + ")");
    }
}
