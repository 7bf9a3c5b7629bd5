/*
 * When run, starts an interstitial load with a default ad request and the activity as context. The
 * result arrives later in an InterstitialLoadCallback, which stores it.
 */
package app.bonustime.callbacks;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import net.branolia.pachinkobonustime.MainActivity;

public final class InterstitialLoader implements Runnable {
    public InterstitialLoader(MainActivity activity) {
        owner = activity;
    }

    public final MainActivity owner;

    @Override
    public final void run() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialLoadCallback callback = new InterstitialLoadCallback(this);
        InterstitialAd.load(owner, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adRequest, callback);
    }
}
