// Stand-in for a component registrar: holds the factory that builds its component from an init task.
package components;

import restricted.InitTask;

public final class Registry {
    /** Builds the registrar's component once its init task is handed over. */
    public interface Factory {
        Object create(InitTask task);
    }

    public final Factory factory;

    public Registry(Factory factory) {
        this.factory = factory;
    }
}
