// Stand-in for the emoji library's trace helper: the trace level its callers read before they open trace sections.
package trace;

/** Holds the trace level. */
public final class TraceSupport {
    private TraceSupport() {
    }

    /** Trace level: 0 (the default) traces only the sections callers open themselves. */
    public static int level;
}
