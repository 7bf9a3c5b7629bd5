/*
 * Receives the result of an app-open ad load and hands a loaded ad to its AppOpenManager. It
 * stamps the load time that the manager uses to judge whether the ad is still fresh.
 */
package app.bonustime.callbacks;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

public final class AppOpenLoadCallback extends com.google.android.gms.ads.appopen.AppOpenAd.AppOpenAdLoadCallback {
    public final AppOpenManager manager;

    public AppOpenLoadCallback(AppOpenManager manager) {
        this.manager = manager;
    }

    /**
     * A failed load leaves the manager's ad null, so the next onStart calls loadAd again.
     */
    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    @Override
    public void onAdLoaded(AppOpenAd appOpenAd) {
        this.manager.appOpenAd = appOpenAd;
        this.manager.loadTime = new Date().getTime();
    }
}
