// Stand-in for FairBid's internal class yl: its one call writes a log line naming itself and its argument.
package com.fyber.fairbid;

import android.app.AlertDialog;
import android.util.Log;

public class yl {
    public static void a(AlertDialog.Builder builder) {
        Log.i("FairBid", "yl.a(" + builder + ")");
    }
}
