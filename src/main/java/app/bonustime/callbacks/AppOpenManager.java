/*
 * Shows an app-open ad each time the app's lifecycle starts, provided a fresh ad is loaded and
 * none is already on screen. It registers for activity callbacks to remember which activity to
 * show on. Ads are loaded through AppOpenLoadCallback, which fills appOpenAd and loadTime.
 * FullScreenAdCallback sets and clears isShowingAd and reloads after dismissal.
 */
package app.bonustime.callbacks;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.E_2;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

import net.branolia.pachinkobonustime.PachinkoBonusTimeApp;

public final class AppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    /**
     * Static and shared with FullScreenAdCallback; it is true from the moment an ad shows until it
     * is dismissed.
     */
    public static boolean isShowingAd = false;
    public AppOpenAd appOpenAd = null;
    public final PachinkoBonusTimeApp application;
    /**
     * Set on start and resume and cleared on any activity's destruction, so it can be null when an
     * ad is shown.
     */
    public Activity currentActivity;
    public AppOpenLoadCallback loadCallback;
    /**
     * Milliseconds since the epoch at which appOpenAd was loaded; it is 0 until the first load.
     */
    public long loadTime;

    public AppOpenManager(PachinkoBonusTimeApp pachinkoBonusTimeApp) {
        this.currentActivity = null;
        this.loadTime = 0L;
        this.application = pachinkoBonusTimeApp;
        pachinkoBonusTimeApp.registerActivityLifecycleCallbacks(this);
        E_2.i.f.a(this);
    }

    public void loadAd() {
        // A loaded ad stays usable for four hours.
        if (this.appOpenAd != null && new Date().getTime() - this.loadTime < 14400000) {
            return;
        }
        try {
            // A new callback is kept in a field for each request; any exception from the load call
            // is swallowed, leaving appOpenAd unchanged.
            this.loadCallback = new AppOpenLoadCallback(this);
            AppOpenAd.load(this.application, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", new AdRequest.Builder().build(), this.loadCallback);
        } catch (Exception unused) {
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityDestroyed(Activity activity) {
        // Cleared for any destroyed activity, even one other than the current activity.
        this.currentActivity = null;
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityPaused(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityResumed(Activity activity) {
        this.currentActivity = activity;
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStarted(Activity activity) {
        this.currentActivity = activity;
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStopped(Activity activity) {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // For example, an ad loaded 5 hours ago has an age of 18000000 ms, which is not under the
        // limit, so it is reloaded instead of shown.
        if (isShowingAd || this.appOpenAd == null || new Date().getTime() - this.loadTime >= 14400000) {
            Log.d("AppOpenManager", "Can not show ad.");
            loadAd();
        } else {
            Log.d("AppOpenManager", "Will show ad.");
            FullScreenAdCallback fullScreenAdCallback = new FullScreenAdCallback(this, 0);
            // The callback must be attached before show, so that the showing flag gets set and
            // dismissal triggers the next load.
            this.appOpenAd.setFullScreenContentCallback(fullScreenAdCallback);
            this.appOpenAd.show(this.currentActivity);
        }
        Log.d("AppOpenManager", "onStart");
    }
}
