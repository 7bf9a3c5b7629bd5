// Stand-in for FairBid's ad display: its one call writes a log line naming itself and its arguments.
package com.fyber.fairbid.common.lifecycle;

import android.util.Log;

import com.fyber.fairbid.internal.ActivityProvider;

public class AdDisplay {
    public static void a(ActivityProvider activityProvider, ActivityProvider.a_2 callback, Boolean visible, Throwable error) {
        Log.i("FairBid", "AdDisplay.a(" + activityProvider + ", " + callback + ", " + visible + ", " + error + ")");
    }
}
