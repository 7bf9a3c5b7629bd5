/*
 * Moves input focus to the dialog controller's focusView once the dialog is shown.
 */
package app.bonustime.callbacks;

import android.content.DialogInterface;

public final class DialogFocusListener implements DialogInterface.OnShowListener {
    public final int type;

    public DialogFocusListener(int type) {
        this.type = type;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public void onShow(DialogInterface dialogInterface) {
        if (this.type == 0) {
            ((dialog.AlertDialogImpl) dialogInterface).controller.focusView.requestFocus();
        } else if (this.type != 1) {
            ((dialog.AlertDialogImpl) dialogInterface).controller.focusView.requestFocus();
        } else {
            ((dialog.AlertDialogImpl) dialogInterface).controller.focusView.requestFocus();
        }
    }
}
