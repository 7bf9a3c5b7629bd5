/*
 * Schedules heartbeat work on an executor and skips it while the device user is still locked on
 * API 24 and above. getHeartbeatsTask drains stored heartbeats into an encoded string.
 * flushHeartbeatsAsync records a new heartbeat, but only when there is at least one consumer.
 */
package app.heartbeat;

import android.content.Context;
import android.os.Build;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import compat.UserManagerHelper;

import java.util.Set;
import java.util.concurrent.Executor;

public final class HeartbeatManager implements HeartbeatChecker, HeartbeatRecorder {
    public final ComponentFactory storeProvider;
    public final Set consumers;
    public final Executor executor;
    public final inject.Provider userAgentProvider;
    public final Context context;

    public HeartbeatManager(Context context, String key, Set consumers, inject.Provider userAgentProvider, Executor executor) {
        // This is a type 0 factory, so each storeProvider.get builds a HeartbeatStore for this
        // context and key.
        this.storeProvider = new ComponentFactory(0, context, key);
        this.consumers = consumers;
        this.executor = executor;
        this.userAgentProvider = userAgentProvider;
        this.context = context;
    }

    public final Task getHeartbeatsTask() {
        // While the user is locked, the result is an already-finished task holding an empty string
        // instead of the encoded payload.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !UserManagerHelper.isUserUnlocked(this.context)) ? Tasks.forResult("") : Tasks.call(this.executor, new HeartbeatTask(this, 0));
    }

    public final void flushHeartbeatsAsync() {
        // With no consumers nothing is recorded; the finished tasks built here and below are not
        // returned.
        if (this.consumers.size() <= 0) {
            Tasks.forResult(null);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || UserManagerHelper.isUserUnlocked(this.context)) {
            Tasks.call(this.executor, new HeartbeatTask(this, 1));
        } else {
            Tasks.forResult(null);
        }
    }
}
