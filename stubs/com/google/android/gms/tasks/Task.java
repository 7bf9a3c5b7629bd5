// Stand-in for the Play services Task: the outcome of work that is done now or later on an executor.
package com.google.android.gms.tasks;

public final class Task {
    private volatile Object result;
    private volatile Exception failure;
    private volatile boolean complete;

    void finish(Object result, Exception failure) {
        this.result = result;
        this.failure = failure;
        complete = true;
    }

    /** The work's result; throws while the work is still running, or with the cause when it failed. */
    public Object getResult() {
        if (!complete) {
            throw new IllegalStateException("Task is not yet complete");
        }
        if (failure != null) {
            throw new RuntimeException(failure);
        }
        return result;
    }
}
