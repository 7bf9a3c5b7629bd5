// Stand-in for the consent SDK's consent information: the user's answer, kept in SharedPreferences.
package com.google.android.gms.internal.consent_sdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import consentform.InfoUpdateFailureListener;
import consentform.InfoUpdateSuccessListener;
import g2.ConsentRequestParams;

public final class zzj {
    /** Consent statuses: not answered yet, consent given, consent refused. */
    public static final int UNKNOWN = 0, OBTAINED = 1, REFUSED = 2;

    private final SharedPreferences prefs;
    /** Whether a consent information update has completed in this run; the forms need one. */
    boolean updated;

    zzj(Context app) {
        this.prefs = app.getSharedPreferences("consent_sdk", Context.MODE_PRIVATE);
    }

    /** Requests the consent information update; its success is reported later on the main looper. */
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParams params,
            InfoUpdateSuccessListener success, InfoUpdateFailureListener failure) {
        Log.i("Consent", "requestConsentInfoUpdate(debug geography " + params.debugSettings.geography + ")");
        new Handler(Looper.getMainLooper()).post(() -> {
            updated = true;
            success.onConsentInfoUpdateSuccess();
        });
    }

    /** True once the user has answered the consent form, either way. */
    public boolean canRequestAds() {
        return prefs.contains("consent");
    }

    public int getConsentStatus() {
        return !canRequestAds() ? UNKNOWN : prefs.getBoolean("consent", false) ? OBTAINED : REFUSED;
    }

    void answer(boolean consent) {
        prefs.edit().putBoolean("consent", consent).apply();
    }
}
