// Stand-in for the lifecycle library's process lifecycle owner: follows the running application's activities and tells its registry when the process starts, resumes, pauses and stops.
package androidx.lifecycle;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

import app.tasks.TaskDispatcher;
import tracking.MethodCallLogger;

public final class E_2 implements Application.ActivityLifecycleCallbacks {
    public static final E_2 i = new E_2();

    /** Started and resumed activities of the process. */
    public int a, b;
    /** Whether ON_PAUSE and ON_STOP were the last sent; both hold before any activity starts. */
    public boolean c = true, d = true;
    public final Registry f = new Registry();

    /** Sends ON_PAUSE and ON_STOP once no activity has resumed for a while after the last pause. */
    private final Runnable delayedPause = new TaskDispatcher(this, 2);
    private Application app;
    private Handler handler;

    /** Follows the running application's activities; a new application (a new process) starts afresh. */
    private void attach() {
        Application current = ActivityThread.currentApplication();
        if (current == app) {
            return;
        }
        if (app != null) {
            app.unregisterActivityLifecycleCallbacks(this);
        }
        app = current;
        a = b = 0;
        c = d = true;
        f.adapters.clear();
        handler = new Handler(Looper.getMainLooper());
        current.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (++a == 1 && d) {
            f.e(Lifecycle.Event.ON_START);
            d = false;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (++b == 1) {
            if (c) {
                f.e(Lifecycle.Event.ON_RESUME);
                c = false;
            } else {
                handler.removeCallbacks(delayedPause);
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (--b == 0) {
            handler.postDelayed(delayedPause, 700);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (--a == 0 && c) {
            f.e(Lifecycle.Event.ON_STOP);
            d = true;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    /** The process lifecycle's observers, each called through the adapter generated beside it. */
    public final class Registry {
        private final ArrayList<Object> adapters = new ArrayList<>();

        /** Adds an observer through its adapter, named {@code <observer class>_LifecycleAdapter}. */
        public void a(Object observer) {
            attach();
            Class<?> type = observer.getClass();
            try {
                adapters.add(Class.forName(type.getName() + "_LifecycleAdapter").getConstructor(type).newInstance(observer));
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("No lifecycle adapter for " + type.getName(), e);
            }
        }

        /** Hands the event to every observer. */
        public void e(Lifecycle.Event event) {
            for (Object adapter : adapters) {
                try {
                    adapter.getClass().getMethod("callMethods", Lifecycle.Event.class, boolean.class, MethodCallLogger.class)
                            .invoke(adapter, event, false, new MethodCallLogger());
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
