// Stand-in for FairBid's adapter pool: its calls write a log line naming themselves and their arguments.
package com.fyber.fairbid.mediation.adapter;

import android.util.Log;

import com.fyber.fairbid.mediation.abstr.NetworkAdapter;

public class AdapterPool {
    public static void a(AdapterPool pool) {
        Log.i("FairBid", "AdapterPool.a(" + pool + ")");
    }

    public static void c(AdapterPool pool, NetworkAdapter adapter, Boolean success, Throwable error) {
        Log.i("FairBid", "AdapterPool.c(" + pool + ", " + adapter + ", " + success + ", " + error + ")");
    }
}
