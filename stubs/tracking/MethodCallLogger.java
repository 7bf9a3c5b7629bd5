// Stand-in for the lifecycle library's method call logger: which observer methods an event has already called, as bit masks by name.
package tracking;

import java.util.HashMap;

public final class MethodCallLogger {
    public final HashMap<String, Integer> calledMethods = new HashMap<>();
}
