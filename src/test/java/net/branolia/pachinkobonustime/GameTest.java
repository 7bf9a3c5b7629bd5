/*
 * Drives MainActivity and its GameView under Robolectric through the title screen, rounds in all
 * three modes, firing, scoring, the bonus phase, game over, the quit dialogs and the lifecycle.
 * GameSurfaceShadow supplies the surface that a device would, and start() hands it over once the
 * view shows. The main looper advances only when idle() is called. The game loop runs on its own
 * thread only inside loopUntil, which stops it before asserting. Every launched activity is
 * remembered so that @After can stop its game thread and none outlive the test.
 */
package net.branolia.pachinkobonustime;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Looper;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import app.bonustime.callbacks.Bullet;
import app.bonustime.callbacks.Drop;
import app.bonustime.callbacks.HighScoreUpdater;
import app.bonustime.callbacks.Target;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameSurfaceShadow.class)
public class GameTest {
    private final List<ActivityController<MainActivity>> launched = new ArrayList<>();

    @Before
    public void setUp() {
        // Every media source reports a 2000 ms length, so the music player can be prepared and
        // played under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        // The ad field is static and survives between tests; clearing it lets
        // eachDifficultyStartsARound check that starting a round loads one.
        MainActivity.interstitialAd = null;
    }

    @After
    public void stopLoops() throws InterruptedException {
        // Only the current gameView of each activity is stopped, which is why the lifecycle test
        // stops its replaced view itself.
        for (ActivityController<MainActivity> c : launched) stop(c.get().gameView);
    }

    private MainActivity launch() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        launched.add(c);
        // Runs the tasks the activity posted during setup before any assertion.
        idle(0);
        return c.get();
    }

    private static void idle(long ms) {
        // The main looper is paused, so posted and delayed tasks run only when this moves its
        // clock; idle(0) runs what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static SharedPreferences prefs() {
        // The preferences file that holds the best score of each mode, under the keys these tests
        // write and read.
        return RuntimeEnvironment.getApplication().getSharedPreferences("game_prefs", Context.MODE_PRIVATE);
    }

    /** Starts a round with the given button and gives the game view its surface, as a device does. */
    private static GameView start(MainActivity a, int button) {
        // The click's posted work has to run before sync, so the game view shows and has a size
        // when it receives its surface.
        a.findViewById(button).performClick();
        idle(0);
        GameSurfaceShadow.sync(a.gameView);
        return a.gameView;
    }

    private static void stop(GameView g) throws InterruptedException {
        // Clearing running lets the loop finish its current frame; join then waits for it, so no
        // frame runs after stop returns.
        g.running = false;
        if (g.gameThread != null) g.gameThread.join();
    }

    /** Runs the game loop on its own thread until the condition holds. */
    private static void loopUntil(GameView g, BooleanSupplier done) throws InterruptedException {
        // Any loop already running is stopped first, so only one thread ever steps the game.
        stop(g);
        g.running = true;
        g.gameThread = new Thread(g);
        g.gameThread.start();
        // Polls every 5 ms for up to 3000 ms; the loop is stopped before the final check, so the
        // asserted state can no longer change.
        long end = System.currentTimeMillis() + 3000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) Thread.sleep(5);
        stop(g);
        assertTrue(done.getAsBoolean());
    }

    private static void key(MainActivity a, int action, int code) {
        // Goes through the activity's dispatchKeyEvent, the path a device key takes.
        a.dispatchKeyEvent(new KeyEvent(action, code));
    }

    @Test
    public void titleShowsTheThreeBestScores() {
        // Hard has no stored score, so its label reads 0.
        prefs().edit().putInt("high_score_supereasy", 120).putInt("high_score_easy", 45).commit();
        MainActivity a = launch();
        assertEquals("Best (Super Easy): 120", a.highScoreSuperEasyText.getText().toString());
        assertEquals("Best (Easy): 45", a.highScoreEasyText.getText().toString());
        assertEquals("Best (Hard): 0", a.highScoreHardText.getText().toString());
        assertTrue(a.playButton.isShown() && a.shopButton.isShown() && a.settingsButton.isShown());
        assertEquals(View.GONE, a.removeAdsButton.getVisibility());
        assertEquals(View.GONE, a.gameView.getVisibility());
    }

    @Test
    public void eachDifficultyStartsARound() {
        // Button order gives the mode index: play is Super Easy (0), shop is Easy (1) and settings
        // is Hard (2); the drops and lifetimes arrays give the expected spawn count and drop
        // lifetime of each mode.
        int[] buttons = {R.id.play_button, R.id.shop_button, R.id.settings_button};
        int[] drops = {2, 3, 5};
        double[] lifetimes = {4, 5, 7};
        for (int mode = 0; mode < 3; mode++) {
            MainActivity a = launch();
            // Cleared again on each pass, so each mode must load its own ad.
            MainActivity.interstitialAd = null;
            GameView g = start(a, buttons[mode]);
            assertEquals("playing", g.state);
            assertEquals(mode, g.roundMode);
            assertEquals(drops[mode], GameView.spawnCount);
            assertEquals(lifetimes[mode], GameView.dropLifetime, 0);
            assertEquals(100, g.ammo);
            assertEquals(5, g.targets.size());
            // At least 70 bubbles; the exact number is not fixed.
            assertTrue(g.bubbles.size() >= 70);
            assertEquals(View.GONE, a.gameLayout.getVisibility());
            assertNotNull(MainActivity.interstitialAd);
        }
    }

    @Test
    public void keysAndTouchesFireAndMoveOnlyInARound() throws InterruptedException {
        MainActivity a = launch();
        // On the title screen a held space key fires nothing, even after 300 ms.
        key(a, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SPACE);
        idle(300);
        assertTrue(a.gameView.bullets.isEmpty());
        GameView g = start(a, R.id.play_button);
        // Stopping the loop thread leaves the ammo to change only through the main looper's
        // idling.
        stop(g);
        key(a, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SPACE);
        idle(0);
        // The key press fires at once: 100 becomes 99.
        assertEquals(99, g.ammo);
        idle(300);
        // Holding the key keeps firing while the main looper runs: 300 ms bring three more shots,
        // down to 96.
        assertEquals(96, g.ammo);
        key(a, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_SPACE);
        idle(300);
        assertEquals(96, g.ammo);
        // offsetX and scale map field coordinates to screen pixels, so a touch at this x should
        // put the cannon at field x 100.
        float x = g.offsetX + 100 * g.scale;
        g.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 50, 0));
        idle(100);
        assertEquals(100, g.cannonX, 0.01);
        // The touch fires at once and again within 100 ms: 96 becomes 94.
        assertEquals(94, g.ammo);
        g.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 50, 0));
        idle(300);
        assertEquals(94, g.ammo);
        key(a, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT);
        // Two units from the left edge; loopUntil needs exactly 0, so movement must stop at 0
        // rather than pass it, and at 500 on the right.
        g.cannonX = 2;
        loopUntil(g, () -> g.cannonX == 0);
        key(a, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_LEFT);
        key(a, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT);
        g.cannonX = 498;
        loopUntil(g, () -> g.cannonX == 500);
        // The left key was released before right was pressed, so the left flag must be clear.
        assertFalse(g.moveLeft);
    }

    @Test
    public void fireIsRefusedWithoutAmmoOrOutsideARound() {
        GameView g = launch().gameView;
        // Outside a round (state is still the title) firing is refused despite ammo; the ammo is
        // overwritten before it is checked.
        g.ammo = 5;
        g.fire();
        g.state = "playing";
        g.ammo = 0;
        g.fire();
        assertTrue(g.bullets.isEmpty());
        assertEquals(0, g.ammo);
    }

    @Test
    public void ballsFlyBounceLightTargetsAndSinkInDrops() {
        GameView g = launch().gameView;
        g.initTargets();
        // Starts 12 from the left with speed -5; after one update it must have bounced, staying at
        // 10 or more and moving right.
        Bullet b = new Bullet(g, 12, 300, -5, 0);
        b.update();
        assertTrue(b.posX >= 10 && b.velX > 0);
        // Starting from rest, one update adds 0.3 to the vertical speed.
        assertEquals(0.3f, b.velY, 0.001);
        Target t = g.targets.get(1);
        // Placed inside target 1's area, so this update must kill the ball and light, mark and
        // spin the target.
        Bullet hit = new Bullet(g, t.x + 10, t.y + 5, 0, 0);
        hit.update();
        assertTrue(!hit.alive && t.lit && t.hit && t.spinning);
        Drop d = new Drop();
        d.x = 200;
        d.y = 200;
        d.radius = 100;
        // A drop with radius 100 centred at (200, 200), so the balls below start inside it.
        g.drops.add(d);
        Bullet pulled = new Bullet(g, 200, 100, 0, -0.3f);
        pulled.update();
        // Without the drop the speed would be -0.3 × 0.99 + 0.3 = 0.003; the drop must pull the
        // ball further down than that.
        assertTrue(pulled.velY > -0.3f * 0.99f + 0.3f);
        // Ten units from the drop's centre, so the ball sinks and dies.
        Bullet sunk = new Bullet(g, 210, 210, 0, 0);
        sunk.update();
        assertFalse(sunk.alive);
    }

    @Test
    public void litTargetsScoreOnceDoubledInBonusAndRaiseTheLevel() throws InterruptedException {
        GameView g = start(launch(), R.id.play_button);
        Target centre = g.targets.get(1);
        centre.hit = true;
        // A dead ball makes the loop run its scoring pass; the loop ends once that ball is
        // removed.
        g.bullets.add(spent(g));
        loopUntil(g, () -> g.bullets.isEmpty());
        assertEquals(100, g.score);
        // Target 1 yields 100 points and 4 shots, raises the level to 1 and loses its hit mark, so
        // it scores only once.
        assertEquals(104, g.ammo);
        assertEquals(1, g.level);
        assertFalse(centre.hit);
        g.bonusActive = true;
        // The deadline never passes, so the bonus lasts through this loop.
        g.bonusDeadline = Double.MAX_VALUE;
        g.targets.get(0).hit = true;
        g.bullets.add(spent(g));
        loopUntil(g, () -> g.bullets.isEmpty());
        // In bonus, target 0 yields 60 points and 2 shots.
        assertEquals(160, g.score);
        assertEquals(106, g.ammo);
    }

    private static Bullet spent(GameView g) {
        Bullet b = new Bullet(g, 250, 300, 0, 0);
        b.alive = false;
        return b;
    }

    @Test
    public void allFiveLitStartTenSecondsOfBonusThenTheLightsGoOut() throws InterruptedException {
        GameView g = start(launch(), R.id.play_button);
        for (Target t : g.targets) t.lit = true;
        loopUntil(g, () -> g.bonusActive);
        assertTrue(g.music.isPlaying());
        // The deadline is in seconds; at least nine seconds ahead allows for rounding of a
        // ten-second bonus.
        assertTrue(g.bonusDeadline >= System.currentTimeMillis() / 1000 + 9);
        // A deadline in the past makes the next frame end the bonus.
        g.bonusDeadline = 0;
        loopUntil(g, () -> !g.bonusActive);
        // The main looper runs the music stop that ending the bonus posts.
        idle(0);
        assertFalse(g.music.isPlaying());
        // Stopped and rewound to the start, not just paused.
        assertEquals(0, g.music.getCurrentPosition());
        for (Target t : g.targets) assertFalse(t.lit);
    }

    @Test
    public void gameOverSavesANewBestAndReturnsToTheTitle() throws InterruptedException {
        MainActivity a = launch();
        // The shop button starts Easy, whose best score is stored under high_score_easy.
        GameView g = start(a, R.id.shop_button);
        g.score = 700;
        // No ammo with no balls in flight ends the round on the next frame.
        g.ammo = 0;
        loopUntil(g, () -> g.state.equals("gameover"));
        idle(0);
        Vibrator vibrator = (Vibrator) a.getSystemService(Context.VIBRATOR_SERVICE);
        // Game over vibrates for 1000 ms.
        assertEquals(1000, shadowOf(vibrator).getMilliseconds());
        assertEquals("Game over. Score: 700", a.hintText.getText().toString());
        assertEquals("New best for Easy: 700!", a.infoText.getText().toString());
        assertEquals(700, prefs().getInt("high_score_easy", 0));
        // Within five seconds the game returns to the title, with the new best shown on its label.
        idle(5000);
        assertEquals("title", a.gameView.state);
        assertTrue(a.gameLayout.isShown());
        assertEquals("Best (Easy): 700", a.highScoreEasyText.getText().toString());
        // A new round can start after game over.
        assertEquals("playing", start(a, R.id.play_button).state);
    }

    @Test
    public void onlyAScoreAboveTheBestOfItsModeIsARecord() {
        MainActivity a = launch();
        String[] keys = {"high_score_supereasy", "high_score_easy", "high_score_hard"};
        for (int mode = 0; mode < 3; mode++) {
            prefs().edit().putInt(keys[mode], 300).commit();
            // A score equal to the stored best is no record, and the info text stays invisible.
            new HighScoreUpdater(a, mode, 300).run();
            assertEquals(View.INVISIBLE, a.infoText.getVisibility());
            new HighScoreUpdater(a, mode, 301).run();
            assertEquals(View.VISIBLE, a.infoText.getVisibility());
            assertEquals(301, prefs().getInt(keys[mode], 0));
        }
    }

    @Test
    public void backAndEscapeAskBeforeQuitting() throws InterruptedException {
        MainActivity a = launch();
        a.onBackPressed();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        d.getButton(AlertDialog.BUTTON_POSITIVE).setFocusableInTouchMode(true);
        idle(0);
        // The activity focuses the positive button once the dialog shows; the button is made
        // focusable in touch mode first, since Robolectric runs in touch mode.
        assertTrue(d.getButton(AlertDialog.BUTTON_POSITIVE).isFocused());
        answer(false);
        assertFalse(a.isFinishing());
        GameView g = start(a, R.id.play_button);
        // Stopped so that the answers, not the loop, decide gameOver.
        stop(g);
        key(a, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ESCAPE);
        // Escape during a round asks to end it; yes ends the round.
        assertEquals("End this round?", answer(true));
        assertTrue(g.gameOver);
        g.gameOver = false;
        a.onBackPressed();
        // Back during a round asks about the main menu; yes also ends the round.
        assertEquals("Go back to the main menu?", answer(true));
        assertTrue(g.gameOver);
        g.state = "title";
        a.onBackPressed();
        // Only back on the title screen asks to quit, and yes finishes the activity.
        assertEquals("Quit the game?", answer(true));
        assertTrue(a.isFinishing());
    }

    /** Answers the dialog that shows and gives its message. */
    private static String answer(boolean yes) {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        // Clicking the button dismisses the dialog; idle(0) runs the click handling it posts, and
        // the message is read afterwards from the shadow.
        d.getButton(yes ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(0);
        return shadowOf(d).getMessage().toString();
    }

    @Test
    @Config(qualifiers = "w320dp-h250dp-mdpi")
    public void layoutFitsTheScreenAndFollowsTheLifecycle() throws InterruptedException {
        // Built directly rather than through launch, so the main looper is idled only where this
        // test says.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        launched.add(c);
        MainActivity a = c.get();
        // Each row is a screen height in dp, then the expected width, height and bottom margin of
        // the bonus image; mdpi makes dp and pixels equal.
        int[][] sizes = {{250, 80, 30, 0}, {350, 160, 60, 0}, {600, 240, 90, 10}};
        for (int[] s : sizes) {
            // Only the height changes; adjustLayout reads the new configuration each time.
            RuntimeEnvironment.setQualifiers("h" + s[0] + "dp");
            a.adjustLayout();
            LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) a.bonusImage.getLayoutParams();
            assertArrayEquals(new int[] {s[1], s[2], s[3]}, new int[] {p.width, p.height, p.bottomMargin});
        }
        LinearLayout controls = a.findViewById(R.id.controlsLayout);
        idle(0);
        // On this small screen the controls must be scaled.
        assertNotEquals(1f, controls.getScaleX(), 0.0001f);
        Thread loop = a.gameView.gameThread;
        c.pause();
        // Pausing stops the loop thread, and resuming starts a new thread.
        assertFalse(loop.isAlive());
        c.resume();
        assertTrue(a.gameView.gameThread != loop && a.gameView.gameThread.isAlive());
        GameView before = a.gameView;
        // A configuration change replaces the game view; the old one is stopped here since @After
        // only stops the current view.
        a.onConfigurationChanged(new Configuration(a.getResources().getConfiguration()));
        assertNotSame(before, a.gameView);
        stop(before);
        c.pause().stop().destroy();
        // Destroying the activity releases the sound pool and the music player.
        assertNull(a.gameView.soundPool);
        assertNull(a.gameView.music);
    }
}
