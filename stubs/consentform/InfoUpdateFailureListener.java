// Stand-in for the consent SDK's listener for a failed consent information update.
package consentform;

public interface InfoUpdateFailureListener {
    void onConsentInfoUpdateFailure(FormError error);
}
