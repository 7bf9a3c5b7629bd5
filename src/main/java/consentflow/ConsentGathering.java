package consentflow;

import app.bonustime.callbacks.ConsentResultCallback;
import consentform.FormError;
import consentform.InfoUpdateFailureListener;

/**
 * Kind 3 is MainActivity's consent gathering (owner = MainActivity). Kind 2 listens for the
 * failure of the consent information update (owner = the kind-3 gathering): a failure completes
 * the gathering as the consent form's dismissal does, so ads still start where consent allows.
 */
public final class ConsentGathering implements InfoUpdateFailureListener {
    public final Object activity;

    public ConsentGathering(Object owner, int kind) {
        this.activity = owner;
    }

    @Override
    public void onConsentInfoUpdateFailure(FormError error) {
        new ConsentResultCallback(activity, 0).onDismissed(error);
    }
}
