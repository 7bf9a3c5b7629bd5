// Stand-in for a task library's executor: runs each task it is handed on a thread of its own choosing.
package executors;

/** Runs the tasks it is handed. */
public interface TaskExecutor {
    void execute(Runnable task);
}
