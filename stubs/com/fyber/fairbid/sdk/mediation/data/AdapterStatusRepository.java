// Stand-in for FairBid's adapter status repository: its one call writes a log line naming itself and its argument.
package com.fyber.fairbid.sdk.mediation.data;

import android.util.Log;

public class AdapterStatusRepository {
    public static void a(AdapterStatusRepository target) {
        Log.i("FairBid", "AdapterStatusRepository.a(" + target + ")");
    }
}
