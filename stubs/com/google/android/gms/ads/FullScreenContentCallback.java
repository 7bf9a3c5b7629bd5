// Stand-in for the mobile ads SDK's full-screen ad callback: told when an ad showed, was dismissed or failed to show.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public abstract void onAdShowedFullScreenContent();

    public abstract void onAdDismissedFullScreenContent();

    public abstract void onAdFailedToShowFullScreenContent(AdError adError);
}
