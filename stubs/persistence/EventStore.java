// Stand-in for the event transport's SQLite event store: events, their metadata and dropped-event counts.
package persistence;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import guard.CriticalSectionGuard;
import metrics.DropReason;
import sync.CriticalSection;
import transport.BackendContext;
import transport.Event;
import transport.EventInternal;
import transport.TransportContext;

import java.util.ArrayList;
import java.util.Map;
import java.util.StringJoiner;

/** Keeps events in the database file {@code transport-events.db} of the app's databases folder. */
public final class EventStore implements CriticalSectionGuard {
    /** The store's settings. */
    public static final class Config {
        /** The most events one batch load returns. */
        public final int loadBatchSize;

        public Config(int loadBatchSize) {
            this.loadBatchSize = loadBatchSize;
        }
    }

    public final Config config;
    private final SQLiteDatabase db;

    public EventStore(Context context, Config config) {
        this.config = config;
        db = context.openOrCreateDatabase("transport-events.db", Context.MODE_PRIVATE, null);
        db.setForeignKeyConstraintsEnabled(true);
        db.execSQL("CREATE TABLE IF NOT EXISTS events (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL,"
                + " priority TEXT NOT NULL, payload TEXT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS event_metadata (event_id INTEGER NOT NULL"
                + " REFERENCES events (_id) ON DELETE CASCADE, name TEXT NOT NULL, value TEXT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS log_event_dropped (log_source TEXT NOT NULL, reason TEXT NOT NULL,"
                + " events_dropped_count INTEGER NOT NULL, PRIMARY KEY (log_source, reason))");
    }

    public SQLiteDatabase getDatabase() {
        return db;
    }

    /** Stores the event for the backend at the event's priority and returns its row id. */
    public long persist(BackendContext context, Event event) {
        ContentValues row = new ContentValues();
        row.put("backend_name", context.backendName);
        row.put("priority", event.priority.name());
        row.put("payload", event.payload);
        return db.insertOrThrow("events", null, row);
    }

    /** At most {@code limit} events of the context's backend and priority, oldest first, without metadata. */
    public ArrayList<PersistedEvent> loadEvents(SQLiteDatabase database, TransportContext context, int limit) {
        ArrayList<PersistedEvent> events = new ArrayList<>();
        try (Cursor c = database.query("events", new String[]{"_id", "payload"}, "backend_name = ? AND priority = ?",
                new String[]{context.backendName, context.priority.name()}, null, null, "_id", String.valueOf(limit))) {
            while (c.moveToNext()) {
                events.add(new PersistedEvent(c.getLong(0), context, new EventInternal(c.getString(1), Map.of())));
            }
        }
        return events;
    }

    /** The ids as an SQL list, e.g. "(4,9)". */
    public static String toIdList(Iterable<?> ids) {
        StringJoiner list = new StringJoiner(",", "(", ")");
        for (Object id : ids) {
            list.add(String.valueOf(id));
        }
        return list.toString();
    }

    /** Adds {@code count} to the events dropped from {@code logSource} for {@code reason}. */
    public void recordLogEventDropped(long count, DropReason reason, String logSource) {
        db.execSQL("INSERT OR IGNORE INTO log_event_dropped VALUES (?, ?, 0)", new Object[]{logSource, reason.name()});
        db.execSQL("UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ?"
                + " WHERE log_source = ? AND reason = ?", new Object[]{count, logSource, reason.name()});
    }

    /** Runs the section in one transaction, committed only when it returns, and returns its result. */
    @Override
    public Object runCriticalSection(CriticalSection section) {
        db.beginTransaction();
        try {
            Object result = section.execute2();
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }
}
