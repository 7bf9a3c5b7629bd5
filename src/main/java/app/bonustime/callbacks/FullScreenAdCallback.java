/*
 * Reacts to full-screen ad events, with the type telling what the stored object is. Type 0 serves
 * an AppOpenManager: it marks an ad as showing, and on dismissal clears the ad, resets the shared
 * flag and loads the next one. Any other type serves an InterstitialLoadCallback. A shown ad
 * clears MainActivity's static interstitialAd. A failure to show falls back to the Interstitial
 * class's ad when one is available for the activity's id.
 * An app-open ad that fails to show is dropped, and the next one is loaded.
 */
package app.bonustime.callbacks;

import com.fyber.fairbid.ads.Interstitial;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import net.branolia.pachinkobonustime.MainActivity;

public final class FullScreenAdCallback extends FullScreenContentCallback {
    public final Object object;
    public final int type;

    public FullScreenAdCallback(Object obj, int type) {
        this.type = type;
        this.object = obj;
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public void onAdDismissedFullScreenContent() {
        if (this.type != 0) {
            return;
        }
        AppOpenManager appOpenManager = (AppOpenManager) this.object;
        // Clearing the ad before loadAd matters, since loadAd returns early while a fresh ad is
        // still held.
        appOpenManager.appOpenAd = null;
        // isShowingAd is static, so this reset lets any later onStart show an ad again.
        AppOpenManager.isShowingAd = false;
        appOpenManager.loadAd();
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        if (this.type != 0) {
            InterstitialLoadCallback interstitialLoadCallback = (InterstitialLoadCallback) this.object;
            if (Interstitial.isAvailable(interstitialLoadCallback.owner.owner.interstitialId)) {
                MainActivity mainActivity = interstitialLoadCallback.owner.owner;
                Interstitial.show(mainActivity.interstitialId, mainActivity);
                return;
            }
            return;
        }
        AppOpenManager appOpenManager = (AppOpenManager) this.object;
        // The unshowable ad is dropped so that loadAd fetches a new one.
        appOpenManager.appOpenAd = null;
        appOpenManager.loadAd();
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public void onAdShowedFullScreenContent() {
        if (this.type != 0) {
            MainActivity.interstitialAd = null;
        } else {
            AppOpenManager.isShowingAd = true;
        }
    }
}
