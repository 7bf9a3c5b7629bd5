// Stand-in for FairBid's Mintegral interceptor: its one call writes a log line naming itself and its argument.
package com.fyber.fairbid.adtransparency.interceptors.mintegral;

import android.util.Log;

import com.fyber.fairbid.adtransparency.interceptors.MetadataStore;

public class MintegralInterceptor {
    public static void a(MetadataStore.MetadataCallback callback) {
        Log.i("FairBid", "MintegralInterceptor.a(" + callback + ")");
    }
}
