/*
 * Exercises the event store and the tasks that drive it against Robolectric's SQLite and session
 * files. Events are persisted for backend "cct" and read back through DelegatingCallback kind 0
 * applied to the database. Scheduling goes through SessionWriteTask kind 1 and the scheduler's
 * backend registry. Deletions and drop counts run as DelegatingCallback kinds 5 and 4 inside the
 * store's critical section. Session user data, keys, rollouts and marked internal keys are written
 * to files by SessionWriteTask kind 10 and TaskDispatcher kind 25, and read back as JSON text.
 */
package app.banner;

import static org.junit.Assert.*;

import android.app.Application;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import app.bonustime.callbacks.DelegatingCallback;
import app.tasks.TaskDispatcher;
import callbacks.ScheduleCallback;
import delivery.DeliveryBackend;
import metadata.PendingKeys;
import metadata.SessionUserData;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import persistence.EventStore;
import persistence.MetadataStore;
import persistence.PersistedEvent;
import priorities.Priority;
import scheduling.EventScheduler;
import scheduling.Uploader;
import transport.BackendContext;
import transport.Event;
import transport.TransportContext;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class EventTransportTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The batch test shows that a load returns at most three events, so 3 acts as the per-load
     * limit.
     */
    private final EventStore store = new EventStore(app, new EventStore.Config(3));
    private final SQLiteDatabase db = store.getDatabase();
    private final MetadataStore ms = new MetadataStore(app);
    /**
     * Every file that file() names lies in session "s1", the same session these writes use.
     */
    private final SessionUserData session = new SessionUserData(ms, "s1");

    /**
     * The returned row id is what later steps use to attach metadata to an event or delete it.
     */
    private long persist(String payload, Priority p) {
        return store.persist(new BackendContext("cct"), new Event(payload, p));
    }

    @SuppressWarnings("unchecked")
    private List<PersistedEvent> load(Priority p) {
        // Applying kind 0 to the database returns the stored events for the context's backend and
        // priority. The cast is unchecked.
        return (List<PersistedEvent>) new DelegatingCallback(0, store, new TransportContext("cct", p)).apply(db);
    }

    private List<String> payloads(Priority p) {
        List<String> out = new ArrayList<>();
        load(p).forEach(e -> out.add(e.event.payload));
        return out;
    }

    private Exception schedule(EventScheduler s, String backend) {
        // The entry starts as a sentinel exception, so a callback that never runs differs from a
        // success, which stores null.
        Exception[] heard = {new Exception("not called")};
        new SessionWriteTask(s, new BackendContext(backend), (ScheduleCallback) e -> heard[0] = e,
                new Event("hi", Priority.HIGHEST), 1).run();
        return heard[0];
    }

    /**
     * The file is resolved inside session s1's directory whether or not it exists yet.
     */
    private File file(String name) {
        return ms.fileStore.getSessionFile("s1", name);
    }

    private String read(String name) throws Exception {
        return Files.readString(file(name).toPath());
    }

    @Test
    public void schedulesThePreparedEvent() {
        EventScheduler s = new EventScheduler(store);
        // The backend turns "hi" into "hi!", and that changed event is the one that gets stored.
        s.backendRegistry.put("cct", (DeliveryBackend) e -> new Event(e.payload + "!", e.priority));
        assertNull(schedule(s, "cct"));
        assertEquals(List.of("hi!"), payloads(Priority.HIGHEST));
    }

    @Test
    public void schedulingFailuresReachTheCallback() {
        EventScheduler s = new EventScheduler(store);
        // An unregistered backend is reported to the callback as IllegalArgumentException, with
        // the name in quotes.
        Exception e = schedule(s, "nope");
        assertTrue(e instanceof IllegalArgumentException && e.getMessage().contains("'nope'"));
        s.backendRegistry.put("cct", (DeliveryBackend) ev -> { throw new IllegalStateException("bad"); });
        // A backend's own exception reaches the callback unchanged. The row count of zero shows
        // that neither failure stored an event.
        assertEquals("bad", schedule(s, "cct").getMessage());
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "events"));
    }

    @Test
    public void loadsEventsWithTheirMetadata() {
        long a = persist("a", Priority.DEFAULT);
        persist("b", Priority.DEFAULT);
        // The metadata row holds the event id, a key and a value, in that order.
        db.execSQL("INSERT INTO event_metadata VALUES (?, 'k', 'v')", new Object[]{a});
        List<PersistedEvent> got = load(Priority.DEFAULT);
        assertEquals("a", got.get(0).event.payload);
        assertEquals(Map.of("k", "v"), got.get(0).event.metadata);
        assertEquals("b", got.get(1).event.payload);
        // An event with no metadata rows loads with an empty map, not null.
        assertEquals(Map.of(), got.get(1).event.metadata);
    }

    @Test
    public void batchTakesRequestedPriorityFirstUpToTheLimit() {
        // Stored order: v1, h1, d1, d2, h2. A HIGHEST load takes h1 and h2 in stored order, then
        // fills the third slot with d1. A DEFAULT load takes d1 and d2, then v1 rather than h1.
        persist("v1", Priority.VERY_LOW);
        persist("h1", Priority.HIGHEST);
        persist("d1", Priority.DEFAULT);
        persist("d2", Priority.DEFAULT);
        persist("h2", Priority.HIGHEST);
        assertEquals(List.of("h1", "h2", "d1"), payloads(Priority.HIGHEST));
        assertEquals(List.of("d1", "d2", "v1"), payloads(Priority.DEFAULT));
    }

    @Test
    public void deletesEventsAndCountsDrops() {
        long a = persist("a", Priority.DEFAULT);
        persist("b", Priority.DEFAULT);
        Uploader up = new Uploader(store, store);
        // Kind 5 deletes the listed ids, so an empty list leaves both rows in place.
        store.runCriticalSection(new DelegatingCallback(5, up, List.of()));
        assertEquals(2, DatabaseUtils.queryNumEntries(db, "events"));
        store.runCriticalSection(new DelegatingCallback(5, up, List.of(a)));
        assertEquals(List.of("b"), payloads(Priority.DEFAULT));
        HashMap<String, Integer> drops = new HashMap<>(Map.of("src", 2));
        // Kind 4 adds to the stored drop count rather than replacing it: 2 plus 2 gives 4.
        store.runCriticalSection(new DelegatingCallback(4, up, drops));
        store.runCriticalSection(new DelegatingCallback(4, up, drops));
        assertEquals(4, DatabaseUtils.longForQuery(db,
                "SELECT events_dropped_count FROM log_event_dropped WHERE log_source = 'src'", null));
    }

    @Test
    public void persistsUserMetadata() throws Exception {
        session.userIdReference.set("u1", false);
        // Kind 10 takes the session, session id, keys and rollouts, and writes three JSON files.
        new SessionWriteTask(session, "s1", Map.of("k", "v"), List.of("r1"), 10).run();
        assertEquals("{\"userId\":\"u1\"}", read("user-data"));
        assertEquals("{\"k\":\"v\"}", read("keys"));
        assertEquals("{\"rollouts\":[\"r1\"]}", read("rollouts-state"));
    }

    @Test
    public void writesNothingForMissingUserIdOrKeysAndDropsStaleRollouts() throws Exception {
        // Files written beforehand show what kind 10 does on empty input.
        Files.writeString(file("user-data").toPath(), "old");
        Files.writeString(file("rollouts-state").toPath(), "{\"rollouts\":[\"r0\"]}");
        new SessionWriteTask(session, "s1", Map.of(), List.of(), 10).run();
        // With no user id set, user-data keeps its old text. Empty keys write no keys file, and
        // empty rollouts delete the stale rollouts file.
        assertEquals("old", read("user-data"));
        assertFalse(file("keys").exists() || file("rollouts-state").exists());
    }

    @Test
    public void failedUserDataWriteIsLoggedAndTheRestWritten() throws Exception {
        // A directory in user-data's place makes that write fail. The failure is logged, and keys
        // and rollouts are still written.
        file("user-data").mkdir();
        session.userIdReference.set("u1", false);
        new SessionWriteTask(session, "s1", Map.of("k", "v"), List.of("r1"), 10).run();
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.equals("Error serializing user metadata.")));
        assertEquals("{\"k\":\"v\"}", read("keys"));
        assertTrue(file("rollouts-state").exists());
    }

    @Test
    public void writesMarkedKeysOnly() throws Exception {
        PendingKeys p = new PendingKeys(session, true);
        p.keysRef.getReference().put("k", "v");
        // Only a marked reference is written, so the keys are put in and the mark is then set.
        p.keysRef.attemptMark(p.keysRef.getReference(), true);
        new TaskDispatcher(p, 25).run();
        // After writing, kind 25 clears the mark. So the run after deleting the file finds nothing
        // marked and writes nothing.
        assertEquals("{\"k\":\"v\"}", read("internal-keys"));
        assertFalse(p.keysRef.isMarked());
        file("internal-keys").delete();
        new TaskDispatcher(p, 25).run();
        assertFalse(file("internal-keys").exists());
    }
}
