/*
 * Ends the game when a dialog button is pressed, by setting gameOver on a GameView held directly
 * or reached through a MainActivity.
 */
package app.bonustime.callbacks;

import android.content.DialogInterface;
import android.view.KeyEvent;

import net.branolia.pachinkobonustime.GameView;
import net.branolia.pachinkobonustime.MainActivity;

public final class QuitClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final KeyEvent.Callback object;

    public QuitClickListener(KeyEvent.Callback callback, int type) {
        this.type = type;
        this.object = callback;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        if (this.type == 0) {
            ((GameView) this.object).gameOver = true;
            return;
        }
        ((MainActivity) this.object).gameView.gameOver = true;
    }
}
