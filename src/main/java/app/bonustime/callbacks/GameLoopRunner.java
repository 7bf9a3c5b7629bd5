/*
 * Drives a repeating tick on a GameView: each run calls fire and, if the type allows, reposts
 * itself to the view's handler 100 ms later.
 */
package app.bonustime.callbacks;

import net.branolia.pachinkobonustime.GameView;

public final class GameLoopRunner implements Runnable {
    public final int type;
    public final GameView view;

    public GameLoopRunner(GameView gameView, int type) {
        this.type = type;
        this.view = gameView;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.view.fire();
        // Type 0 keeps repeating only while the view is firing; other types repeat always.
        if (this.type != 0 || this.view.firing) {
            // The same runnable is reposted, so one instance keeps the loop going until the type 0
            // check stops it.
            this.view.handler.postDelayed(this, 100L);
        }
    }
}
