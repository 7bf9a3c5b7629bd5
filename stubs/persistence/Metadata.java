// Stand-in for the event transport's metadata row: one name and value of an event (equal when both are).
package persistence;

import java.util.Objects;

public final class Metadata {
    public final String name;
    public final String value;

    public Metadata(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Metadata && name.equals(((Metadata) o).name) && value.equals(((Metadata) o).value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, value);
    }
}
