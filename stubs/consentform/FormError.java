// Stand-in for the consent SDK's form error: the message that says why a form could not show.
package consentform;

public final class FormError {
    public final String message;

    public FormError(String message) {
        this.message = message;
    }
}
