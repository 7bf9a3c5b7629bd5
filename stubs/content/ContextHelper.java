// Stand-in for the AndroidX context helper: gives the context's device-protected storage context.
package content;

import android.content.Context;

public final class ContextHelper {
    public static Context createDeviceProtectedStorageContext(Context context) {
        return context.createDeviceProtectedStorageContext();
    }
}
