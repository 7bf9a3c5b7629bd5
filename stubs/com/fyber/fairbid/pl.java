// Stand-in for FairBid's internal class pl: its one call writes a log line naming itself and the object it runs on.
package com.fyber.fairbid;

import android.util.Log;

public class pl {
    public void a() {
        Log.i("FairBid", "pl.a(" + this + ")");
    }
}
