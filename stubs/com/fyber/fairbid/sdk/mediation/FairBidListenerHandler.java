// Stand-in for FairBid's listener handler: its calls write a log line naming themselves and their arguments.
package com.fyber.fairbid.sdk.mediation;

import android.util.Log;

import com.fyber.fairbid.ads.FairBidListener;
import com.fyber.fairbid.ads.mediation.MediationStartedListener;
import com.fyber.fairbid.j0_2;
import com.fyber.fairbid.mediation.abstr.NetworkAdapter;

public class FairBidListenerHandler {
    public static void a(FairBidListener listener) {
        Log.i("FairBid", "FairBidListenerHandler.a(" + listener + ")");
    }

    public static void a(MediationStartedListener listener, NetworkAdapter adapter, String name, j0_2 detail) {
        Log.i("FairBid", "FairBidListenerHandler.a(" + listener + ", " + adapter + ", " + name + ", " + detail + ")");
    }
}
