// Stand-in for a consent SDK helper whose name tells nothing: its call writes one log line.
package com.google.android.gms.internal.consent_sdk;

import android.util.Log;

public final class zzcr {
    public static void zza() {
        Log.i("Consent", "zzcr.zza()");
    }
}
