package shared;

import app.bonustime.callbacks.InterstitialShower;
import app.bonustime.callbacks.MainMenuClickListener;
import work.WorkItem;

/**
 * Runs one posted job chosen by kind. Kind 6 (InterstitialShower mode 0's task, target that
 * shower) returns from the game-over screen to the title screen through MainMenuClickListener's
 * title branch, which also shows the interstitial. Kind 9 (TaskDispatcher kind 3, target a
 * WorkItem) runs the work on the thread its executor handed this task to.
 */
public final class DispatchTask implements Runnable {
    public DispatchTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    public final Object target;
    public final int kind;

    @Override
    public final void run() {
        switch (kind) {
            case 6:
                new MainMenuClickListener(((InterstitialShower) target).owner, 5).onClick(null);
                break;
            default:
                ((WorkItem) target).work.run();
                break;
        }
    }
}
