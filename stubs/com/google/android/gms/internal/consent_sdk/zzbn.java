// Stand-in for the consent SDK's forms: the consent form and the privacy options form, each a plain AlertDialog.
package com.google.android.gms.internal.consent_sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import consentform.FormDismissedListener;
import consentform.FormError;

public final class zzbn {
    private final zzj info;

    zzbn(zzj info) {
        this.info = info;
    }

    /**
     * Shows the consent form on the request's activity when the user has not answered yet, else
     * reports the dismissal at once. A form that can't show reports its error to onError.
     */
    public void zzb(zzbl request, FormDismissedListener onError) {
        if (info.canRequestAds()) {
            request.listener.onDismissed(null);
        } else {
            show(request.activity, request.listener, onError);
        }
    }

    /** Shows the privacy options form, where the user can change the answer. */
    public void zze(Activity activity, FormDismissedListener listener) {
        show(activity, listener, listener);
    }

    private void show(Activity activity, FormDismissedListener listener, FormDismissedListener onError) {
        String why = !info.updated ? "No consent information update was made"
                : activity.isFinishing() ? "The activity is finishing" : null;
        if (why != null) {
            onError.onDismissed(new FormError(why));
            return;
        }
        DialogInterface.OnClickListener answer = (dialog, button) -> {
            info.answer(button == DialogInterface.BUTTON_POSITIVE);
            listener.onDismissed(null);
        };
        new AlertDialog.Builder(activity)
                .setTitle("Your privacy")
                .setMessage("May this app and its partners use your data to show personalised ads?")
                .setPositiveButton("Consent", answer)
                .setNegativeButton("Do not consent", answer)
                .setCancelable(false)
                .show();
    }
}
