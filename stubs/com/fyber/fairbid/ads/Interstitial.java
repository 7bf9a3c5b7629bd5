// Stand-in for FairBid's interstitial ads: a requested placement loads at once and is used up when shown.
package com.fyber.fairbid.ads;

import android.app.Activity;
import android.util.Log;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class Interstitial {
    /** Placements loaded and not yet shown. */
    private static final Set<String> LOADED = ConcurrentHashMap.newKeySet();

    public static void request(String placementId) {
        Log.i("FairBid", "Interstitial.request(" + placementId + ")");
        LOADED.add(placementId);
    }

    public static boolean isAvailable(String placementId) {
        return LOADED.contains(placementId);
    }

    public static void show(String placementId, Activity activity) {
        Log.i("FairBid", "Interstitial.show(" + placementId + ")");
        LOADED.remove(placementId);
    }
}
