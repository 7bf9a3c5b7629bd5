// Stand-in for the deferred handler: receives a provider once it becomes available.
package deferred;

public interface DeferredHandler {
    void forward(DeferredProvider provider);
}
