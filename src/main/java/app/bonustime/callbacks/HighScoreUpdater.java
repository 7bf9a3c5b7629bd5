/*
 * Runs the end-of-round screen. It hides the game view, shows the pause layout, and compares the
 * finished score with the high score stored for the difficulty mode in the private game_prefs
 * preferences. A strictly higher score is saved and announced; otherwise only the game-over text
 * is shown.
 */
package app.bonustime.callbacks;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import net.branolia.pachinkobonustime.MainActivity;
import net.branolia.pachinkobonustime.R;

public final class HighScoreUpdater implements Runnable {
    public HighScoreUpdater(MainActivity activity, int mode, int score) {
        this.activity = activity;
        this.mode = mode;
        this.score = score;
    }

    public final MainActivity activity;
    public final int mode;
    public final int score;

    @Override
    public final void run() {
        int highScore;
        String key;
        activity.gameView.setVisibility(View.INVISIBLE);
        activity.pauseLayout.setVisibility(View.VISIBLE);
        // Modes 0, 1 and 2 each read their own key. A missing key reads as 0, so any positive
        // score in a mode with no stored record becomes the new high score.
        switch (mode) {
            case 0:
                key = "high_score_supereasy";
                highScore = activity.getSharedPreferences("game_prefs", Context.MODE_PRIVATE).getInt(key, 0);
                break;

            case 1:
                key = "high_score_easy";
                highScore = activity.getSharedPreferences("game_prefs", Context.MODE_PRIVATE).getInt(key, 0);
                break;

            case 2:
                key = "high_score_hard";
                highScore = activity.getSharedPreferences("game_prefs", Context.MODE_PRIVATE).getInt(key, 0);
                break;

            default:
                highScore = 0;
                key = "high_score_supereasy";
                break;
        }
        // Ties keep the old record: with a stored 120 and a score of 120, nothing is written and
        // the info text is hidden.
        if (score <= highScore) {
            activity.hintText.setText(String.format(activity.getString(R.string.game_over), score));
            activity.infoText.setVisibility(View.INVISIBLE);
        } else {
            SharedPreferences.Editor editor = activity.getSharedPreferences("game_prefs", Context.MODE_PRIVATE).edit();
            editor.putInt(key, score);
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background, so later reads see the new value right away.
            editor.apply();
            switch (mode) {
                case 0:
                    activity.infoText.setText(String.format(activity.getString(R.string.new_high_score_supereasy), score));
                    break;

                case 1:
                    activity.infoText.setText(String.format(activity.getString(R.string.new_high_score_easy), score));
                    break;

                case 2:
                    activity.infoText.setText(String.format(activity.getString(R.string.new_high_score_hard), score));
                    break;
            }
            // The game-over text is set in both branches; only the info text and its visibility
            // differ.
            activity.hintText.setText(String.format(activity.getString(R.string.game_over), score));
            activity.infoText.setVisibility(View.VISIBLE);
        }
    }
}
