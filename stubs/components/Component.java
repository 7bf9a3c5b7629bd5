// Stand-in for a component description: carries the factory that builds its instance.
package components;

public final class Component {
    public final ComponentFactory factory;

    public Component(ComponentFactory factory) {
        this.factory = factory;
    }
}
