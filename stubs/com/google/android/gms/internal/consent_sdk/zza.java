// Stand-in for the consent SDK's entry point: one consent information and one forms object per running application.
package com.google.android.gms.internal.consent_sdk;

import android.content.Context;

public final class zza {
    private static zza current;

    private final Context app;
    private final zzj info;
    private final zzbn forms;

    private zza(Context app) {
        this.app = app;
        this.info = new zzj(app);
        this.forms = new zzbn(info);
    }

    /** The consent SDK of the application that context belongs to. */
    public static synchronized zza zza(Context context) {
        Context app = context.getApplicationContext();
        if (current == null || current.app != app) {
            current = new zza(app);
        }
        return current;
    }

    /** The consent information. */
    public zzj zzb() {
        return info;
    }

    /** The consent forms. */
    public zzbn zzc() {
        return forms;
    }
}
