// Stand-in for the crash reporter's custom keys awaiting a write: marked when changed since the last write.
package metadata;

import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

import store.KeyMap;

public final class PendingKeys {
    /** The write queued for these keys, if any. */
    public final AtomicReference<Runnable> pendingWrite = new AtomicReference<>();
    public final AtomicMarkableReference<KeyMap> keysRef = new AtomicMarkableReference<>(new KeyMap(), false);
    public final SessionUserData owner;
    /** Whether these are the reporter's internal keys, kept in their own file. */
    public final boolean isInternal;

    public PendingKeys(SessionUserData owner, boolean isInternal) {
        this.owner = owner;
        this.isInternal = isInternal;
    }
}
