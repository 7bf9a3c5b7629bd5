/*
 * Shows an interstitial when run. Mode 0 only posts a DispatchTask built from this object and 6 to
 * the UI thread. Any other mode shows the ad held in MainActivity's static field if there is one,
 * otherwise the mediation library's interstitial for the activity's interstitialId when it is
 * available, and otherwise does nothing.
 */
package app.bonustime.callbacks;

import com.fyber.fairbid.ads.Interstitial;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import net.branolia.pachinkobonustime.MainActivity;
import shared.DispatchTask;

public final class InterstitialShower implements Runnable {
    public InterstitialShower(MainActivity activity, int mode) {
        this.mode = mode;
        owner = activity;
    }

    public final int mode;
    public final MainActivity owner;

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                DispatchTask task = new DispatchTask(this, 6);
                owner.runOnUiThread(task);
                break;

            default:
                MainActivity context = owner;
                context.getClass();
                InterstitialAd ad = MainActivity.interstitialAd;
                if (ad != null) {
                    ad.show(context);
                } else if (Interstitial.isAvailable(context.interstitialId)) {
                    Interstitial.show(context.interstitialId, context);
                }
                break;
        }
    }
}
