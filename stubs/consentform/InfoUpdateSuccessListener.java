// Stand-in for the consent SDK's listener for a successful consent information update.
package consentform;

public interface InfoUpdateSuccessListener {
    void onConsentInfoUpdateSuccess();
}
