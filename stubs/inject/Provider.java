// Stand-in for the dependency-injection Provider: hands out a value on request.
package inject;

public interface Provider {
    Object get();
}
