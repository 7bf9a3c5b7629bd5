package net.branolia.pachinkobonustime;

import android.app.Application;

import com.google.android.gms.ads.MobileAds;

import adconsent.ConsentManager;
import app.bonustime.callbacks.AdInitListener;

/**
 * The application: holds the consent manager that MainActivity makes and starts the mobile ads
 * SDK once consent allows it.
 */
public class PachinkoBonusTimeApp extends Application {
    public static ConsentManager consentManager;

    /** Starts the mobile ads SDK; its completion is ignored. */
    public void initAds() {
        MobileAds.initialize(this, new AdInitListener());
    }
}
