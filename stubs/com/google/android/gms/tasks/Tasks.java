// Stand-in for the Play services Tasks: makes finished tasks and tasks that run a Callable on an executor.
package com.google.android.gms.tasks;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class Tasks {
    public static Task forResult(Object result) {
        Task task = new Task();
        task.finish(result, null);
        return task;
    }

    /** Runs the callable on the executor; the task finishes with its result or its exception. */
    public static Task call(Executor executor, Callable callable) {
        Task task = new Task();
        executor.execute(() -> {
            try {
                task.finish(callable.call(), null);
            } catch (Exception e) {
                task.finish(null, e);
            }
        });
        return task;
    }
}
