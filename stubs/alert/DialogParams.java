// Stand-in for the support library's alert parameters: what a DialogBuilder puts into its dialog.
package alert;

import android.content.Context;
import android.content.DialogInterface;

public final class DialogParams {
    public final Context context;
    public CharSequence title;
    public CharSequence message;
    public CharSequence positiveText;
    public DialogInterface.OnClickListener positiveListener;
    public CharSequence negativeText;

    public DialogParams(Context context) {
        this.context = context;
    }
}
