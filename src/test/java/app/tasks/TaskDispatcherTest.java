/*
 * Checks TaskDispatcher one kind number at a time: each test builds the object that kind expects,
 * runs the dispatcher on the test thread and asserts on what that object did. For kind 0 it
 * registers a Robolectric content provider that serves a generated font file, so
 * FontMetadataLoader runs end to end and reports to this class, which is its callback. Every
 * result lands in got in arrival order. The provider's answers come from static fields set before
 * each load, and those fields are shared by every loader and test in the class.
 */
package app.tasks;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ApplicationInfo;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.FontRequest;
import android.view.View;
import app.bonustime.callbacks.InterstitialShower;
import callbacks.PendingCallback;
import emoji.EmojiMetadata;
import java.io.File;
import java.io.FileNotFoundException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import model.Marker;
import net.branolia.pachinkobonustime.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import work.WorkItem;

@RunWith(RobolectricTestRunner.class)
public class TaskDispatcherTest implements FontMetadataLoader.Callback {
    /**
     * Robolectric creates this provider itself, so the tests steer it only through static fields
     * and never through an instance.
     */
    public static class Fonts extends ContentProvider {
        /**
         * code is the result_code that every query row reports; queries counts query calls and is
         * never reset, so a test compares it before and after a call.
         */
        static int code, queries;
        static File file;
        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            queries++;
            // One row with id 1 and the current result code, whatever the query asks for.
            MatrixCursor c = new MatrixCursor(new String[] {"_id", "result_code"});
            c.addRow(new Object[] {1, code});
            return c;
        }
        public ParcelFileDescriptor openFile(Uri u, String m) throws FileNotFoundException {
            // Opens whatever file is current when called, so replacing file after a loader is
            // built changes what that loader reads.
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Table tag under which the loader finds its metadata: with it the load succeeds, and with the
     * other tag in the failure test the loader reports that the font has no meta table.
     */
    static final int META = 0x6d657461;
    /**
     * Holds an EmojiMetadata for each onLoaded call and the message string for each onFailed call.
     */
    final List<Object> got = new ArrayList<>();

    public void onLoaded(EmojiMetadata m) { got.add(m); }
    public void onFailed(Throwable e) { got.add(e.getMessage()); }

    /** A provider answering code with a one-table font: the table is tagged tag and holds 42. */
    FontMetadataLoader loader(int tag, int code) throws Exception {
        // Registers the provider with the package manager under authority "fonts", the authority
        // that the FontRequest below names, and flags it as a system app.
        ProviderInfo info = new ProviderInfo();
        info.authority = info.packageName = info.name = "fonts";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addOrUpdateProvider(info);
        Robolectric.buildContentProvider(Fonts.class).create(info);
        // Each call writes a fresh temporary file, and the loader reads it only when dispatched.
        Fonts.file = File.createTempFile("font", ".ttf");
        // Eight ints exactly fill the 32 bytes; the last one is the 42 that loadsEmojiMetadata
        // reads back through metadata.getInt(0).
        Files.write(Fonts.file.toPath(), ByteBuffer.allocate(32).putInt(0x10000).putInt(0x10000)
                .putInt(0).putInt(tag).putInt(0).putInt(28).putInt(4).putInt(42).array());
        Fonts.code = code;
        return new FontMetadataLoader(RuntimeEnvironment.getApplication(), new FontRequest("fonts", "fonts", "emoji"), this);
    }

    void load(FontMetadataLoader loader) {
        // Kind 0 runs the loader on the calling thread, so the callback has fired before run
        // returns, and the loader must have cleared its callback by then.
        new TaskDispatcher(loader, 0).run();
        assertNull(loader.callback);
    }

    @Test
    public void loadsEmojiMetadata() throws Exception {
        load(loader(META, 0));
        EmojiMetadata m = (EmojiMetadata) got.get(0);
        assertNotNull(m.typeface);
        assertEquals(42, m.metadata.getInt(0));
    }

    @Test
    public void loaderFailuresReachOnFailedAndNoCallbackGetsNothing() throws Exception {
        // Three failures in order: result code 1 from the provider, a file that cannot be opened,
        // and a font whose only table has another tag.
        load(loader(META, 1));
        FontMetadataLoader unreadable = loader(META, 0);
        // Replaced after the loader is built, so the query still succeeds and only opening the
        // file fails.
        Fonts.file = new File("/none");
        load(unreadable);
        load(loader(0x676c7966, 0));
        assertEquals(List.of("fetchFonts result is not OK. (1)", "Unable to open file.",
                "The font has no meta table."), got);
        // With its callback cleared, dispatching the loader must not query the provider at all,
        // and got keeps its three entries.
        FontMetadataLoader none = loader(META, 0);
        none.callback = null;
        int queries = Fonts.queries;
        new TaskDispatcher(none, 0).run();
        assertEquals(queries, Fonts.queries);
        assertEquals(3, got.size());
    }

    @Test
    public void workItemRunsOnWhatItsExecutorRuns() {
        List<Runnable> handed = new ArrayList<>();
        // Kind 3 hands the runnable to the work item's executor, here a list, instead of running
        // it; it runs only when the test calls it.
        new TaskDispatcher(new WorkItem(handed::add, () -> got.add("ran")), 3).run();
        assertTrue(got.isEmpty());
        handed.get(0).run();
        assertEquals(List.of("ran"), got);
    }

    @Test
    public void pendingCallbackIsDispatched() {
        // Kind 4 runs the pending callback before run returns.
        new TaskDispatcher(new PendingCallback(() -> got.add("called")), 4).run();
        assertEquals(List.of("called"), got);
    }

    @Test
    public void executorServiceIsShutDown() {
        ExecutorService service = Executors.newSingleThreadExecutor();
        // Kind 11 takes an ExecutorService and shuts it down.
        new TaskDispatcher(service, 11).run();
        assertTrue(service.isShutdown());
    }

    @Test(expected = ClassCastException.class)
    public void onlyMarkersPassKind24() {
        // The anonymous Marker is accepted; the expected ClassCastException must come from the
        // String on the next line.
        new TaskDispatcher(new Marker() {}, 24).run();
        new TaskDispatcher("", 24).run();
    }

    @Test
    public void gameOverTaskReturnsToTitle() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Sets up the paused look of a finished round; the shower has to undo the layouts and the
        // state.
        a.gameLayout.setVisibility(View.GONE);
        a.pauseLayout.setVisibility(View.VISIBLE);
        a.gameView.state = "gameover";
        new InterstitialShower(a, 0).run();
        assertEquals(View.VISIBLE, a.gameLayout.getVisibility());
        assertEquals(View.GONE, a.pauseLayout.getVisibility());
        assertEquals("title", a.gameView.state);
    }
}
