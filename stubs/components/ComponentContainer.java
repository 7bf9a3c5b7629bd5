// Stand-in for the component container: looks up the instance registered for a type.
package components;

public interface ComponentContainer {
    Object get(Class<?> type);
}
