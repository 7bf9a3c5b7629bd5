// Stand-in for FairBid's internal class r1_2: its one call writes a log line naming itself and its arguments.
package com.fyber.fairbid;

import android.util.Log;

import java.util.List;

public class r1_2 {
    public static void a(m1 owner, List<?> list, ma detail, r1_2 callback) {
        Log.i("FairBid", "r1_2.a(" + owner + ", " + list + ", " + detail + ", " + callback + ")");
    }
}
