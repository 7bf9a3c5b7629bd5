/*
 * Receives the result of an interstitial load and keeps the ad in MainActivity's static field,
 * which is where InterstitialShower looks for an ad to show.
 */
package app.bonustime.callbacks;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import net.branolia.pachinkobonustime.MainActivity;

public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public InterstitialLoadCallback(InterstitialLoader loader) {
        owner = loader;
    }

    public final InterstitialLoader owner;

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        // Clearing the field on failure makes the shower fall back to the mediation library's
        // interstitial.
        MainActivity.interstitialAd = null;
    }

    @Override
    public final void onAdLoaded(InterstitialAd ad) {
        MainActivity.interstitialAd = ad;
        // The full-screen callback is attached as soon as the ad arrives, before any show call can
        // happen.
        MainActivity.interstitialAd.setFullScreenContentCallback(new FullScreenAdCallback(this, 1));
    }
}
