// Stand-in for the support library's alert dialog: a platform AlertDialog whose controller names the view to focus.
package dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public final class AlertDialogImpl extends AlertDialog {
    /** Holds the view that takes the focus once the dialog shows: its positive button. */
    public static final class Controller {
        public View focusView;
    }

    public final Controller controller = new Controller();

    public AlertDialogImpl(Context context) {
        super(context);
    }

    @Override
    protected void onStart() {
        super.onStart();
        controller.focusView = getButton(DialogInterface.BUTTON_POSITIVE);
    }
}
