package adconsent;

import android.app.Activity;

import com.google.android.gms.internal.consent_sdk.zza;
import com.google.android.gms.internal.consent_sdk.zzj;

import g2.DebugSettings;

/**
 * Reads the user's consent for one activity through the consent SDK's consent information.
 */
public final class ConsentManager {
    public final Activity activity;
    public final zzj consentInfo;

    public ConsentManager(Activity activity) {
        this.activity = activity;
        this.consentInfo = zza.zza(activity).zzb();
    }

    /** The int is the caller's code for this use; every use reads the same consent information. */
    public ConsentManager(Activity activity, int use) {
        this(activity);
    }

    /** Debug settings for the consent request: the device counts as being in the EEA. */
    public DebugSettings buildDebugSettings() {
        return new DebugSettings(DebugSettings.GEOGRAPHY_EEA);
    }

    /** 3 when the user gave consent, 1 when no consent is given (refused or not answered yet). */
    public int getGdprStatus() {
        return consentInfo.getConsentStatus() == zzj.OBTAINED ? 3 : 1;
    }
}
