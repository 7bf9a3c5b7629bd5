// Stand-in for a task library's work item: a piece of work and the executor that is to run it.
package work;

import executors.TaskExecutor;

/** A piece of work bound to the executor that runs it. */
public final class WorkItem {
    public WorkItem(TaskExecutor executor, Runnable work) {
        this.executor = executor;
        this.work = work;
    }

    public final TaskExecutor executor;
    public final Runnable work;
}
