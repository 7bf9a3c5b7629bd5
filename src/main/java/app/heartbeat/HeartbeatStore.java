package app.heartbeat;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

/**
 * Keeps heartbeats in SharedPreferences, one file per key: each user agent maps to the set of
 * days (UTC, "yyyy-MM-dd") on which it sent one, so a day is kept once per agent.
 */
public final class HeartbeatStore {
    private final SharedPreferences prefs;

    public HeartbeatStore(Context context, String key) {
        this.prefs = context.getSharedPreferences("heartbeats:" + key, Context.MODE_PRIVATE);
    }

    public void storeHeartbeat(String agent, long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        // The stored set must not be changed in place, so the day is added to a copy.
        Set<String> dates = new HashSet<>(prefs.getStringSet(agent, Set.of()));
        if (dates.add(format.format(new Date(millis)))) {
            prefs.edit().putStringSet(agent, dates).apply();
        }
    }

    /** Every agent with its days, the days in ascending order. */
    public ArrayList<HeartbeatEntry> getAllHeartbeats() {
        ArrayList<HeartbeatEntry> entries = new ArrayList<>();
        for (Map.Entry<String, ?> stored : prefs.getAll().entrySet()) {
            ArrayList<String> dates = new ArrayList<>((Set<String>) stored.getValue());
            dates.sort(null);
            entries.add(new HeartbeatEntry(stored.getKey(), dates));
        }
        return entries;
    }

    public void deleteAllHeartbeats() {
        prefs.edit().clear().apply();
    }
}
