// Stand-in for the consent SDK's consent form request: the activity the form shows on and the listener told of its dismissal.
package com.google.android.gms.internal.consent_sdk;

import android.app.Activity;

import consentform.FormDismissedListener;

public final class zzbl {
    public final Activity activity;
    public final FormDismissedListener listener;

    public zzbl(Activity activity, FormDismissedListener listener) {
        this.activity = activity;
        this.listener = listener;
    }
}
