/*
 * Hosts MainActivity under Robolectric and plays a text script against it, printing the game's
 * state, the visible texts, any dialog, started intents, new toasts and new app logs after each
 * step. Wall-clock time drives the main looper through advance, which also gives the game view its
 * surface whenever it shows and repeats a held key as a keyboard would. Keys first pass through
 * the framework's touch-mode check, so a key that only leaves touch mode is used up as on a
 * device. The shot step renders the window, the game field, its overlays and any dialog into a
 * PNG.
 */
package net.branolia.pachinkobonustime;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewRootImpl;
import android.view.Window;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: hosts MainActivity as a device would and plays the script named by -Dplay.script, one step a line,
 * printing what shows after each step. Left out of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameSurfaceShadow.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Play {
    /** Log tags of the host's own framework, not the app's. */
    private static final Set<String> HOST_TAGS = Set.of("SystemFonts", "OverlayConfig", "LifecycleMonitor", "WindowOnBackDispatcher");
    /**
     * The hosted activity, read by every step and report.
     */
    private MainActivity activity;
    /**
     * Wall-clock time up to which the main looper has been advanced; each pass of advance moves
     * the looper by the time since then.
     */
    private long clock;
    /**
     * How many ShadowLog entries have already been printed, so each is printed once.
     */
    private int logsShown;
    /**
     * Toast count at the last report, so a toast is printed only when a new one shows.
     */
    private int toastsShown;
    /** The key held down, and when it next repeats. */
    private KeyEvent held;
    private long nextRepeat;

    @Test
    public void play() throws Exception {
        // Every media source reports a 2000 ms length so the music player works under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        String script = System.getProperty("play.script");
        // Without the property the script is empty and only the start state is printed.
        List<String> lines = script == null ? List.of() : Files.readAllLines(Paths.get(script));
        // Set before setup, so the first advance catches the looper up with the time setup took.
        clock = System.currentTimeMillis();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        advance(0);
        System.out.println("> start");
        report();
        for (String line : lines) {
            // Blank lines and lines starting with # are skipped.
            if (line.isBlank() || line.trim().startsWith("#")) continue;
            System.out.println("> " + line.trim());
            // A failing step prints its message and the script goes on, so each step still gets
            // its report.
            try {
                step(line.trim().split("\\s+"));
            } catch (Exception e) {
                System.out.println("error: " + e.getMessage());
            }
            advance(0);
            report();
        }
        // Lets the game loop end after the script; the thread is not joined.
        activity.gameView.running = false;
    }

    private void step(String[] w) throws Exception {
        // Looked up before the step, so touches, back and dialog answers go to a showing dialog
        // rather than the activity.
        Dialog dialog = showingDialog();
        switch (w[0]) {
            case "tap" -> {
                // w[1] is a resource entry name such as play_button; only a view that shows can be
                // tapped.
                View v = activity.findViewById(activity.getResources().getIdentifier(w[1], "id", activity.getPackageName()));
                if (v == null || !v.isShown()) throw new IllegalArgumentException("no view shows with id " + w[1]);
                v.performClick();
            }
            case "key" -> {
                // w[2] is the key name without its prefix, so "key down SPACE" sends
                // KEYCODE_SPACE.
                int code = KeyEvent.keyCodeFromString("KEYCODE_" + w[2]);
                if (code == KeyEvent.KEYCODE_UNKNOWN) throw new IllegalArgumentException("unknown key " + w[2]);
                boolean down = w[1].equals("down");
                KeyEvent e = new KeyEvent(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), down ? KeyEvent.ACTION_DOWN : KeyEvent.ACTION_UP, code, 0);
                // Any key up ends the repeat, whichever key is held.
                held = down ? e : null;
                nextRepeat = System.currentTimeMillis() + ViewConfiguration.getKeyRepeatTimeout();
                press(e);
            }
            case "touch" -> {
                int action = switch (w[1]) {
                    case "down" -> MotionEvent.ACTION_DOWN;
                    case "move" -> MotionEvent.ACTION_MOVE;
                    // Any word other than down or move sends an up.
                    default -> MotionEvent.ACTION_UP;
                };
                long now = SystemClock.uptimeMillis();
                MotionEvent e = MotionEvent.obtain(now, now, action, Float.parseFloat(w[2]), Float.parseFloat(w[3]), 0);
                if (dialog != null) dialog.dispatchTouchEvent(e); else activity.dispatchTouchEvent(e);
            }
            case "back" -> {
                if (dialog != null) dialog.onBackPressed(); else activity.onBackPressed();
            }
            case "wait" -> advance(Long.parseLong(w[1]));
            case "dialog" -> {
                if (dialog == null) throw new IllegalStateException("no dialog showing");
                ((AlertDialog) dialog).getButton(w[1].equals("positive") ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
            }
            // Does nothing; the step only prints the report that follows every step.
            case "screen" -> { }
            case "shot" -> shot(w[1]);
            default -> throw new IllegalArgumentException("unknown step " + w[0]);
        }
    }

    /** As on a device: a navigation or typing key first leaves touch mode, and a navigation key that does is used up. */
    private void press(KeyEvent e) throws ReflectiveOperationException {
        Dialog dialog = showingDialog();
        Window window = dialog != null ? dialog.getWindow() : activity.getWindow();
        // Hidden framework method, reached by reflection, that leaves touch mode and reports
        // whether the key was used up doing so.
        Method leave = ViewRootImpl.class.getDeclaredMethod("checkForLeavingTouchModeAndConsume", KeyEvent.class);
        leave.setAccessible(true);
        // A used-up key is not dispatched.
        if ((boolean) leave.invoke(window.getDecorView().getViewRootImpl(), e)) return;
        if (dialog != null) dialog.dispatchKeyEvent(e); else activity.dispatchKeyEvent(e);
    }

    /** Lets the main looper and its clock follow real time, and the game surface follow the view. */
    private void advance(long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        do {
            // With ms of 0 the loop runs once; otherwise it steps in 10 ms slices until ms have
            // passed.
            Thread.sleep(ms == 0 ? 0 : 10);
            long now = System.currentTimeMillis();
            // A held key repeats, as a keyboard's does.
            if (held != null && now >= nextRepeat) {
                // Keeps the original event but stamps it with the current uptime and the next
                // repeat count.
                held = KeyEvent.changeTimeRepeat(held, SystemClock.uptimeMillis(), held.getRepeatCount() + 1);
                press(held);
                // The first repeat waits the key repeat timeout, set when the key goes down; later
                // ones follow at the shorter repeat delay.
                nextRepeat = now + ViewConfiguration.getKeyRepeatDelay();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - clock));
            clock = now;
            // Runs on each slice, so the surface is created or destroyed as soon as the view's
            // visibility or size changes.
            GameSurfaceShadow.sync(activity.gameView);
        } while (System.currentTimeMillis() < end);
        // Runs whatever is due at the final clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Dialog showingDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    private void report() {
        GameView g = activity.gameView;
        System.out.println("state=" + g.state + " score=" + g.score + " ammo=" + g.ammo + " level=" + g.level + " bonus=" + g.bonusActive);
        if (activity.isFinishing()) System.out.println("activity: finishing");
        texts(activity.getWindow().getDecorView());
        Dialog d = showingDialog();
        if (d instanceof AlertDialog) {
            System.out.println("dialog: " + shadowOf((AlertDialog) d).getTitle() + " / " + shadowOf((AlertDialog) d).getMessage());
        }
        // Each started intent is taken off the shadow's queue, so each is printed once.
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            System.out.println("started: " + i.getAction() + " " + i.getData());
        }
        if (ShadowToast.shownToastCount() > toastsShown) System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        toastsShown = ShadowToast.shownToastCount();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (; logsShown < logs.size(); logsShown++) {
            ShadowLog.LogItem item = logs.get(logsShown);
            // The framework's own log tags are left out.
            if (!HOST_TAGS.contains(item.tag)) System.out.println("log: " + item.tag + ": " + item.msg);
        }
    }

    private void texts(View v) {
        // A hidden view hides its whole subtree, so the walk stops there.
        if (!v.isShown()) return;
        if (v instanceof TextView t && t.length() > 0) {
            // Views without an id print as "-".
            String id = v.getId() == View.NO_ID ? "-" : activity.getResources().getResourceEntryName(v.getId());
            System.out.println("text " + id + ": " + t.getText());
        }
        if (v instanceof ViewGroup group) {
            for (int i = 0; i < group.getChildCount(); i++) texts(group.getChildAt(i));
        }
    }

    /** Draws the window, the game field in its surface's place, the overlays and a showing dialog into a PNG. */
    private void shot(String file) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The decor's draw leaves out what the game view draws on its surface, so the field is
        // drawn on its own below.
        decor.draw(canvas);
        GameView g = activity.gameView;
        if (g.isShown()) {
            Bitmap field = Bitmap.createBitmap(g.getWidth(), g.getHeight(), Bitmap.Config.ARGB_8888);
            // drawScene renders the field into its own bitmap, the size of the view.
            g.drawScene(new Canvas(field));
            drawAt(canvas, g, () -> canvas.drawBitmap(field, 0, 0, null));
            // The overlays are drawn again so that they lie above the field.
            for (View overlay : new View[] {activity.gameLayout, activity.pauseLayout}) {
                if (overlay.isShown()) drawAt(canvas, overlay, () -> overlay.draw(canvas));
            }
        }
        Dialog d = showingDialog();
        if (d != null) {
            View dv = d.getWindow().getDecorView();
            canvas.save();
            // Centres the dialog in the window: a 300-pixel-wide dialog in a 480-pixel window is
            // moved 90 pixels right.
            canvas.translate((bitmap.getWidth() - dv.getWidth()) / 2f, (bitmap.getHeight() - dv.getHeight()) / 2f);
            dv.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file);
    }

    private static void drawAt(Canvas canvas, View view, Runnable draw) {
        int[] at = new int[2];
        // The bitmap covers the whole window, so the view is drawn at its offset within the
        // window.
        view.getLocationInWindow(at);
        canvas.save();
        canvas.translate(at[0], at[1]);
        draw.run();
        canvas.restore();
    }
}
