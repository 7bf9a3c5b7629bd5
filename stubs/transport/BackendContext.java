// Stand-in for the event transport's backend context: names the backend an event is sent to.
package transport;

public final class BackendContext {
    public final String backendName;

    public BackendContext(String backendName) {
        this.backendName = backendName;
    }
}
