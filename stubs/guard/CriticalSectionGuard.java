// Stand-in for the event transport's guard: runs a critical section with exclusive use of the store.
package guard;

import sync.CriticalSection;

public interface CriticalSectionGuard {
    Object runCriticalSection(CriticalSection section);
}
