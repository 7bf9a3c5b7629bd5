// Stand-in for FairBid's internal class zj: its one call writes a log line naming itself and its argument.
package com.fyber.fairbid;

import actions.QueuedAction;
import android.util.Log;

public class zj {
    public static void a(QueuedAction action) {
        Log.i("FairBid", "zj.a(" + action + ")");
    }
}
