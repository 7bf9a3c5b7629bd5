/*
 * Memoizes a scoped provider with double-checked locking. The volatile value starts as a sentinel,
 * and the first get under the lock calls the delegate, publishes the result and drops the delegate
 * reference. Later reads skip the lock.
 */
package app.di;

import inject.Provider;

/**
 * Caches the first value produced by the wrapped provider and returns it on every later call.
 */
public final class SingleInstanceProvider implements ScopedProvider {
    /**
     * Using a sentinel instead of null lets a delegate that returns null be cached too.
     */
    public static final Object UNINITIALIZED = new Object();

    public volatile ScopedProvider delegate;

    public volatile Object value;

    public static Provider of(ScopedProvider delegate) {
        // Wrapping is idempotent: an existing SingleInstanceProvider is returned as is.
        if (delegate instanceof SingleInstanceProvider) {
            return delegate;
        }

        SingleInstanceProvider singleton = new SingleInstanceProvider();
        singleton.value = UNINITIALIZED;
        singleton.delegate = delegate;
        return singleton;
    }

    @Override
    public final Object get() {
        Object result = value;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = value;
                if (result == UNINITIALIZED) {
                    result = delegate.get();
                    final Object currentValue = value;
                    // A re-entrant call may already have stored a value while the delegate was running.
                    if (currentValue != UNINITIALIZED && currentValue != result) {
                        throw new IllegalStateException("Scoped provider was invoked recursively returning"
                                + " different results: " + currentValue + " & " + result + ". This is"
                                + " likely due to a circular dependency.");
                    }
                    value = result;

                    // Cleared only after value is published, so later calls see a non-sentinel
                    // value and never reach the null delegate.
                    delegate = null;
                }
            }
        }
        return result;
    }
}
