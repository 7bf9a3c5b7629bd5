// Stand-in for the support library's alert dialog builder: fills DialogParams and creates an AlertDialogImpl.
package dialog;

import android.content.Context;
import android.content.DialogInterface;

import alert.DialogParams;

public final class DialogBuilder {
    public final DialogParams params;

    public DialogBuilder(Context context) {
        this.params = new DialogParams(context);
    }

    public AlertDialogImpl create() {
        AlertDialogImpl dialog = new AlertDialogImpl(params.context);
        dialog.setTitle(params.title);
        dialog.setMessage(params.message);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, params.positiveText, params.positiveListener);
        // A button without a listener just closes the dialog.
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, params.negativeText, (DialogInterface.OnClickListener) null);
        return dialog;
    }
}
