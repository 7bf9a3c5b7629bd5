// Stand-in for what the mobile ads SDK's full-screen ads share: showing one logs the show, then reports it showed and dismissed.
package com.google.android.gms.ads;

import android.app.Activity;
import android.util.Log;

public abstract class FullScreenAd {
    private final String adUnitId;
    private FullScreenContentCallback callback;

    protected FullScreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /** Shows the ad on the activity, or reports the failure when there is none or it is finishing. */
    public void show(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            callback.onAdFailedToShowFullScreenContent(new AdError(1, "No activity to show the ad on"));
            return;
        }
        Log.i("Ads", getClass().getSimpleName() + ".show(" + adUnitId + ")");
        callback.onAdShowedFullScreenContent();
        callback.onAdDismissedFullScreenContent();
    }
}
