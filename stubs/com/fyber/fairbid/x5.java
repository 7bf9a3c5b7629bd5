// Stand-in for FairBid's internal class x5: its one call writes a log line naming itself and its arguments.
package com.fyber.fairbid;

import android.util.Log;

import java.util.List;

public class x5 {
    public static void a(List<?> list, ma detail, m1 owner, t1 callback) {
        Log.i("FairBid", "x5.a(" + list + ", " + detail + ", " + owner + ", " + callback + ")");
    }
}
