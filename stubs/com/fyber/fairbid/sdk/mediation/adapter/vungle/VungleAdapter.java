// Stand-in for FairBid's Vungle adapter: its calls write a log line naming themselves and their arguments.
package com.fyber.fairbid.sdk.mediation.adapter.vungle;

import android.util.Log;

import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.FetchOptions;
import com.fyber.fairbid.eo;
import com.fyber.fairbid.fo;

public class VungleAdapter {
    public static void a(FetchOptions fetchOptions, VungleAdapter adapter, fo detail, SettableFuture future) {
        Log.i("FairBid", "VungleAdapter.a(" + fetchOptions + ", " + adapter + ", " + detail + ", " + future + ")");
    }

    public static void a(FetchOptions fetchOptions, VungleAdapter adapter, eo detail, SettableFuture future) {
        Log.i("FairBid", "VungleAdapter.a(" + fetchOptions + ", " + adapter + ", " + detail + ", " + future + ")");
    }
}
