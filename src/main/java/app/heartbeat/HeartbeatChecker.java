package app.heartbeat;

import com.google.android.gms.tasks.Task;

/** Hands out the stored heartbeats. */
public interface HeartbeatChecker {
    /** A task whose result is the encoded heartbeats, which are removed from the store. */
    Task getHeartbeatsTask();
}
