/*
 * Drives MainActivity through Robolectric to check how the consent answer governs ads, and how ads
 * and store links are chosen. The consent form appears as an AlertDialog and is answered with its
 * buttons. SDK activity is read back from log lines by prefix. The answer decides the GDPR status,
 * the FairBid consent flag and when MobileAds starts. Other tests cover showing and replacing
 * interstitial and app-open ads, and the "more games" store link, which depends on Play services,
 * TV and locale.
 */
package app.bonustime.callbacks;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.time.Duration;

import consentflow.ConsentGathering;
import consentform.FormError;
import net.branolia.pachinkobonustime.MainActivity;
import net.branolia.pachinkobonustime.PachinkoBonusTimeApp;
import net.branolia.pachinkobonustime.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdsConsentTest {
    @Before
    public void reset() {
        // These statics would otherwise carry over from one test to the next in the same JVM.
        AppOpenManager.isShowingAd = false;
        MainActivity.interstitialAd = null;
    }

    static MainActivity start() {
        // setup runs the full start-up, so onCreate, the consent request and FairBid's start have
        // happened on return.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * The prefix is matched across all tags and all logs so far in this test.
     */
    static long logs(String start) {
        return ShadowLog.getLogs().stream().filter(l -> l.msg.startsWith(start)).count();
    }

    static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Idling the main looper runs the work posted by the click, such as consent callbacks,
        // before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static boolean fairBidConsent(Activity a) {
        // The default true means a false result can only come from a stored false.
        return a.getSharedPreferences("fairbid_user", 0).getBoolean("gdpr_consent", true);
    }

    @Test
    public void startUpAsksConsentThenStartsAds() {
        MainActivity a = start();
        // The default Robolectric device has neither the Play services package nor the leanback
        // feature.
        assertTrue(a.noPlayServices);
        assertFalse(a.isTelevision);
        // FairBid starts in onCreate, while MobileAds waits for the consent answer.
        assertEquals(1, logs("FairBid started with app id"));
        assertEquals(0, logs("MobileAds.initialize"));
        answer(BUTTON_POSITIVE);
        assertEquals(1, logs("MobileAds.initialize"));
    }

    @Test
    public void consentAnswerDecidesAdsAndFairBidFlag() {
        MainActivity a = start();
        assertEquals(1, a.gdprStatus);
        assertFalse(fairBidConsent(a));
        // An update failure while the form is still open does not start MobileAds.
        new ConsentGathering(new ConsentGathering(a, 3), 2).onConsentInfoUpdateFailure(new FormError("offline"));
        assertEquals(0, logs("MobileAds.initialize"));
        // Refusing still starts MobileAds once, and a later update failure starts it a second
        // time.
        answer(BUTTON_NEGATIVE);
        assertEquals(1, logs("MobileAds.initialize"));
        new ConsentGathering(new ConsentGathering(a, 3), 2).onConsentInfoUpdateFailure(new FormError("offline"));
        assertEquals(2, logs("MobileAds.initialize"));
        MainActivity b = start();
        // at once in onCreate, and again when the update succeeds
        assertEquals(4, logs("MobileAds.initialize"));
        // The refusal persists, so a new activity reads status 1 and a false FairBid flag.
        assertEquals(1, b.gdprStatus);
        assertFalse(fairBidConsent(b));
        // The back button reopens the consent form, and accepting there makes the next activity
        // read status 3 with the flag true.
        b.backButton.performClick();
        answer(BUTTON_POSITIVE);
        MainActivity c = start();
        assertEquals(3, c.gdprStatus);
        assertTrue(fairBidConsent(c));
    }

    @Test
    public void roundStartLoadsAndTitleShowsInterstitial() {
        MainActivity a = start();
        answer(BUTTON_POSITIVE);
        MainActivity.interstitialAd = null;
        // Starting a round loads a fresh interstitial into the static field that was just cleared.
        a.playButton.performClick();
        assertEquals(3, a.gdprStatus);
        assertNotNull(MainActivity.interstitialAd);
        // Mode 0 returns the game to the title state and shows the loaded interstitial, which then
        // leaves the field empty.
        new InterstitialShower(a, 0).run();
        assertEquals("title", a.gameView.state);
        assertEquals(1, logs("InterstitialAd.show"));
        assertNull(MainActivity.interstitialAd);
    }

    @Test
    public void adMobBeforeFairBidAndFallback() {
        MainActivity a = start();
        Runnable show = new InterstitialShower(a, 1);
        // Three runs give one AdMob show, then one FairBid show, and then neither.
        show.run();
        show.run();
        show.run();
        assertEquals(1, logs("InterstitialAd.show"));
        assertEquals(1, logs("Interstitial.show("));
        // Once a new interstitial is loaded and the activity is finishing, the AdMob ad is skipped
        // and FairBid shows again. The loaded ad stays in the field.
        a.requestInterstitial();
        a.finish();
        show.run();
        assertEquals(1, logs("InterstitialAd.show"));
        assertEquals(2, logs("Interstitial.show("));
        assertNotNull(MainActivity.interstitialAd);
        // A failed load clears the static interstitial.
        new InterstitialLoadCallback(new InterstitialLoader(a)).onAdFailedToLoad(new LoadAdError(3, "No fill"));
        assertNull(MainActivity.interstitialAd);
    }

    @Test
    public void processStartShowsLoadedAppOpenAd() {
        // No app-open ad is shown during the first start-up.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(0, logs("AppOpenAd.show"));
        c.pause().stop();
        // The main looper idles for 700 ms in the background before the app returns to the
        // foreground.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        c.restart();
        // The ad is shown once, and the flag reads false again after the show.
        assertEquals(1, logs("AppOpenAd.show"));
        assertFalse(AppOpenManager.isShowingAd);
    }

    @Test
    public void appOpenAdFreshUnderFourHoursAndOneShowAtATime() {
        AppOpenManager m = new AppOpenManager((PachinkoBonusTimeApp) RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(Activity.class).setup();
        AppOpenAd ad = m.appOpenAd;
        // 14,400,000 ms is four hours, so the ad counts as stale, and onStart loads a replacement
        // instead of showing it.
        m.loadTime = System.currentTimeMillis() - 14_400_000;
        m.onStart();
        assertNotSame(ad, ad = m.appOpenAd);
        // The replacement's load time is set back 14,340,000 ms, one minute under four hours, so
        // it is still fresh, but the showing flag blocks a show.
        m.loadTime -= 14_340_000;
        AppOpenManager.isShowingAd = true;
        m.onStart();
        assertSame(ad, m.appOpenAd);
        assertEquals(0, logs("AppOpenAd.show"));
        AppOpenManager.isShowingAd = false;
        // With the flag cleared, the fresh ad is shown once and then a new one replaces it.
        m.onStart();
        assertEquals(1, logs("AppOpenAd.show"));
        assertNotSame(ad, m.appOpenAd);
    }

    @Test
    public void moreGamesOnTvOpensPlayDetails() {
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        // Installing the Play services package and setting leanback makes the device a TV with
        // Play services.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(gms);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature("android.software.leanback", true);
        MainActivity a = start();
        a.menuButton.performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=" + a.getPackageName(), i.getDataString());
        // The TV case opens the Play details page, restricted to the Play Store package.
        assertEquals("com.android.vending", i.getPackage());
    }

    @Test
    public void storePageBranchesWithAndWithoutApp() {
        MainActivity a = start();
        // With activity checking on, an intent with no matching activity is not started.
        shadowOf(a.getApplication()).checkActivities(true);
        String p = a.getPackageName();
        // The four cases: k 0 is a phone with Play, 1 a TV with Play, 2 a phone without Play, 3 a
        // TV without Play.
        String[] urls = {"market://search?q=pub:studio.example", "https://play.google.com/store/apps/details?id=" + p,
                "amzn://apps/android?p=" + p + "&showAll=1", "https://www.amazon.com/gp/mas/dl/android?p=" + p + "&showAll=1"};
        for (int k = 0; k < 4; k++) {
            a.noPlayServices = k > 1;
            a.isTelevision = k % 2 == 1;
            a.menuButton.performClick();
            // With no matching activity, nothing starts and a toast is shown instead, one per
            // case.
            assertNull(shadowOf(a).getNextStartedActivity());
            assertEquals(k + 1, ShadowToast.shownToastCount());
            // Play links carry the Play Store package, while Amazon links carry none.
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(urls[k])).setPackage(k > 1 ? null : "com.android.vending");
            shadowOf(a.getPackageManager()).addResolveInfoForIntent(i, new ResolveInfo());
            a.menuButton.performClick();
            assertEquals(urls[k], shadowOf(a).getNextStartedActivity().getDataString());
        }
        // The last toast, from the TV case without Play services, uses the no_play_services text.
        assertEquals(a.getString(R.string.no_play_services), ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(qualifiers = "ja")
    public void moreGamesOnJapaneseTvWithoutPlayServicesOpensAmazonJp() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature("android.software.leanback", true);
        MainActivity a = start();
        shadowOf(a.getApplication()).checkActivities(true);
        String url = "https://www.amazon.co.jp/gp/mas/dl/android?p=" + a.getPackageName() + "&showAll=1";
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), new ResolveInfo());
        a.menuButton.performClick();
        // Under the Japanese locale, a TV without Play services opens the amazon.co.jp page
        // instead of amazon.com.
        assertEquals(url, shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void privacyOptionsChangeAnswerAndToastFormError() {
        MainActivity a = start();
        // Refusing first and then accepting through the back button leaves the stored status at 3.
        answer(BUTTON_NEGATIVE);
        a.backButton.performClick();
        answer(BUTTON_POSITIVE);
        assertEquals(3, PachinkoBonusTimeApp.consentManager.getGdprStatus());
        a.finish();
        // On a finishing activity, the form's error message is shown as a toast.
        a.backButton.performClick();
        assertEquals("The activity is finishing", ShadowToast.getTextOfLatestToast());
    }
}
