/*
 * Closes the main activity through its static instance when the dialog button this listener is
 * attached to is pressed, whichever button it is.
 */
package app.bonustime.callbacks;

import android.content.DialogInterface;

import net.branolia.pachinkobonustime.MainActivity;

public final class FinishAppOnClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MainActivity.instance.finish();
    }
}
