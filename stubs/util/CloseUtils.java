// Stand-in for the crash reporter's close helper: closes quietly, logging a failure.
package util;

import android.util.Log;

import java.io.Closeable;
import java.io.IOException;

public final class CloseUtils {
    private CloseUtils() {
    }

    /** Closes {@code closeable} unless it is null; a failure to close is logged with {@code message}. */
    public static void closeOrLog(Closeable closeable, String message) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            Log.w("CloseUtils", message, e);
        }
    }
}
