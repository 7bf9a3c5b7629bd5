// Stand-in for FairBid's mediation manager: its one call writes a log line naming itself and its arguments.
package com.fyber.fairbid.mediation;

import android.util.Log;

import com.fyber.fairbid.xa;

import fetching.FetchCallback;

public class MediationManager {
    public static void a(MediationManager manager, FetchCallback callback, xa result, Throwable error) {
        Log.i("FairBid", "MediationManager.a(" + manager + ", " + callback + ", " + result + ", " + error + ")");
    }
}
