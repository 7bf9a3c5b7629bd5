/*
 * Reacts to a consent form being dismissed, with the mode deciding what the owner object is and
 * what follows. Mode 0 is built with a consent-gathering owner and starts ads once consent allows
 * requesting them. Any other mode is built from a main menu listener and only shows the form
 * error, if there is one, as a short toast.
 */
package app.bonustime.callbacks;

import android.widget.Toast;

import consentflow.ConsentGathering;
import consentform.FormDismissedListener;
import consentform.FormError;
import net.branolia.pachinkobonustime.MainActivity;
import net.branolia.pachinkobonustime.PachinkoBonusTimeApp;

public final class ConsentResultCallback implements FormDismissedListener {
    public ConsentResultCallback(Object owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    public final int mode;
    public final Object owner;

    @Override
    public final void onDismissed(FormError consentError) {
        switch (mode) {
            case 0:
                ConsentGathering gathering = (ConsentGathering) owner;
                MainActivity activity = (MainActivity)gathering.activity;
                // The error argument is not read in this branch; only the current consent state
                // decides whether ads start.
                if (PachinkoBonusTimeApp.consentManager.consentInfo.canRequestAds()) {
                    activity.app.initAds();
                }
                break;

            default:
                MainMenuClickListener listener = (MainMenuClickListener) owner;
                if (consentError != null) {
                    Toast.makeText(listener.activity.getApplicationContext(), consentError.message, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
