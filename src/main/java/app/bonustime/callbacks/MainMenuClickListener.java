/*
 * Handles the main menu buttons, with the mode fixed at construction. Mode 0 opens a store page
 * suited to the device, mode 1 reopens the consent options form, modes 2 to 4 start a round at one
 * of three difficulty settings, and any other mode returns to the title screen by resetting the
 * game view's state. Exceptions from store launches end in a toast, and those from the consent
 * form are swallowed.
 */
package app.bonustime.callbacks;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.internal.consent_sdk.zza;

import adconsent.ConsentManager;
import net.branolia.pachinkobonustime.GameView;
import net.branolia.pachinkobonustime.MainActivity;
import net.branolia.pachinkobonustime.PachinkoBonusTimeApp;
import net.branolia.pachinkobonustime.R;

public final class MainMenuClickListener implements View.OnClickListener {
    public MainMenuClickListener(MainActivity activity, int value) {
        this.mode = value;
        this.activity = activity;
    }

    public final int mode;
    public final MainActivity activity;

    @Override
    public final void onClick(View view) {
        Uri appStoreUri;
        GameView gameView;
        switch (mode) {
            case 0:
                // Without Play services the link goes to a different app store: TV devices get a
                // web link whose domain depends on the lang string resource, and other devices get
                // a store-specific URI scheme.
                if (activity.noPlayServices) {
                    if (activity.isTelevision) {
                        try {
                            // Only a lang value of exactly ja selects the Japanese store site;
                            // every other language uses the default site.
                            if (activity.getString(R.string.lang).equals("ja")) {
                                appStoreUri = Uri.parse("https://www.amazon.co.jp/gp/mas/dl/android?p=" + activity.getPackageName() + "&showAll=1");
                            } else {
                                appStoreUri = Uri.parse("https://www.amazon.com/gp/mas/dl/android?p=" + activity.getPackageName() + "&showAll=1");
                            }
                            // startActivity throws ActivityNotFoundException when no app handles
                            // the intent, and the catch turns that into the no_play_services
                            // toast.
                            activity.startActivity(new Intent("android.intent.action.VIEW", appStoreUri));
                        } catch (Exception e) {
                            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.no_play_services), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        try {
                            appStoreUri = Uri.parse("amzn://apps/android?p=" + activity.getPackageName() + "&showAll=1");
                            activity.startActivity(new Intent("android.intent.action.VIEW", appStoreUri));
                        } catch (Exception e2) {
                            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.no_play_services), Toast.LENGTH_SHORT).show();
                        }
                    }
                } else if (activity.isTelevision) {
                    try {
                        Intent promoIntent = new Intent("android.intent.action.VIEW");
                        promoIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
                        // Pinning the package to the Play Store app keeps the link from opening in
                        // a browser; if that app is missing, the launch throws and the toast is
                        // shown.
                        promoIntent.setPackage("com.android.vending");
                        activity.startActivity(promoIntent);
                    } catch (Exception e5) {
                        Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.no_play_services), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    try {
                        // Devices with Play services that are not TVs get a publisher search in
                        // the store app rather than this app's own listing.
                        appStoreUri = Uri.parse("market://search?q=" + "pub:studio.example");
                        Intent storeIntent = new Intent("android.intent.action.VIEW", appStoreUri);
                        storeIntent.setPackage("com.android.vending");
                        activity.startActivity(storeIntent);
                    } catch (Exception e6) {
                        Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.no_play_services), Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            case 1:
                try {
                    ConsentManager consentManager = PachinkoBonusTimeApp.consentManager;
                    ConsentResultCallback callback = new ConsentResultCallback(this, 1);
                    consentManager.getClass();
                    // The callback is built in mode 1, so a form error shows as a toast. Any
                    // exception thrown by the consent SDK here is ignored, and the click then does
                    // nothing.
                    zza.zza(activity).zzc().zze(activity, callback);
                } catch (Exception ex) {}
                break;

            case 2:
                // Each difficulty requests an interstitial, sets the spawn count and drop
                // lifetime, picks a round mode, shows the game view and resets the game.
                // spawnCount and dropLifetime are static, so they apply to every GameView, while
                // roundMode belongs to this activity's view.
                activity.requestInterstitial();
                gameView = activity.gameView;
                // This easiest setting uses 2 spawns, drop lifetime 4.0 and round mode 0; the next
                // two modes raise these to 3, 5.0, 1 and 5, 7.0, 2.
                GameView.spawnCount = 2;
                GameView.dropLifetime = 4.0;
                gameView.roundMode = 0;
                activity.gameView.setVisibility(View.VISIBLE);
                MainActivity.resetGame(activity);
                break;

            case 3:
                activity.requestInterstitial();
                gameView = activity.gameView;
                GameView.spawnCount = 3;
                GameView.dropLifetime = 5.0;
                gameView.roundMode = 1;
                activity.gameView.setVisibility(View.VISIBLE);
                MainActivity.resetGame(activity);
                break;

            case 4:
                activity.requestInterstitial();
                gameView = activity.gameView;
                GameView.spawnCount = 5;
                GameView.dropLifetime = 7.0;
                gameView.roundMode = 2;
                activity.gameView.setVisibility(View.VISIBLE);
                MainActivity.resetGame(activity);
                break;

            default:
                activity.gameView.setVisibility(View.GONE);
                activity.pauseLayout.setVisibility(View.GONE);
                // The remove-ads button's hidden state is recorded in hideRemoveAds as well as on
                // the view itself.
                activity.hideRemoveAds = true;
                activity.removeAdsButton.setVisibility(View.GONE);
                // High scores are refreshed before the game layout is shown, so the title screen
                // displays the latest values.
                activity.updateHighScores();
                activity.gameLayout.setVisibility(View.VISIBLE);
                activity.pauseLayout.setVisibility(View.GONE);
                gameView = activity.gameView;
                gameView.running = false;
                gameView.state = "title";
                gameView.gameOver = false;
                gameView.score = 0;
                gameView.level = 1;
                gameView.ammo = 100;
                gameView.bonusActive = false;
                // Each list is cleared while holding its own monitor, which only keeps out code
                // that synchronizes on the same list object.
                synchronized (gameView.bullets) {
                    gameView.bullets.clear();
                }
                synchronized (gameView.bubbles) {
                    gameView.bubbles.clear();
                }
                synchronized (gameView.targets) {
                    gameView.targets.clear();
                }
                synchronized (gameView.drops) {
                    gameView.drops.clear();
                }
                // The next spawn is set ten seconds from now, in whole seconds since the epoch;
                // the division drops the milliseconds.
                gameView.nextSpawnTime = (System.currentTimeMillis() / 1000L) + 10;
                // Bubbles and targets are rebuilt after the lists are emptied, so the title screen
                // starts with a fresh set.
                gameView.spawnBubbles();
                gameView.initTargets();
                gameView.cannonX = 250.0f;
                gameView.cannonY = 10.0f;
                gameView.aimAngle = 0.17453294f;
                // Click handlers run on the UI thread, so runOnUiThread executes this show step at
                // once, before initViews.
                activity.runOnUiThread(new InterstitialShower(activity, 1));
                activity.initViews();
                break;
        }
    }
}
