// Stand-in for the restricted init task: the registrar and the container a component is built in.
package restricted;

import components.ComponentContainer;
import components.Registry;

public final class InitTask {
    public final Registry registry;
    public final ComponentContainer container;

    public InitTask(Registry registry, ComponentContainer container) {
        this.registry = registry;
        this.container = container;
    }
}
