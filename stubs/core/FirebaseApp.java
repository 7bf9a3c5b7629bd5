// Stand-in for the Firebase app: its persistence key and the container of its components.
package core;

import components.ComponentContainer;

public final class FirebaseApp {
    public final ComponentContainer components;
    private final String persistenceKey;

    public FirebaseApp(String persistenceKey, ComponentContainer components) {
        this.persistenceKey = persistenceKey;
        this.components = components;
    }

    /** The key that keeps this app's stored settings apart from other apps'. */
    public String getPersistenceKey() {
        return persistenceKey;
    }
}
