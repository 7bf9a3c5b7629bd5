// Stand-in for the event transport's event priorities.
package priorities;

public enum Priority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
