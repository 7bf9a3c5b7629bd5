// Stand-in for the deferred provider: a provider whose value may become available later.
package deferred;

public interface DeferredProvider extends inject.Provider { }
