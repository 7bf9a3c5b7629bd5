// Stand-in for the consent SDK's form dismissal listener: told when a form closes, with a null error, or why it could not show.
package consentform;

public interface FormDismissedListener {
    void onDismissed(FormError error);
}
