// Stand-in for the component factory: builds a component's instance from the container it lives in.
package components;

public interface ComponentFactory {
    Object resolve(ComponentContainer container);
}
