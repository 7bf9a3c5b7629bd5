// Stand-in for the AndroidX UserManager helper: asks the UserManager whether the user is unlocked.
package compat;

import android.content.Context;
import android.os.UserManager;

public final class UserManagerHelper {
    public static boolean isUserUnlocked(Context context) {
        return context.getSystemService(UserManager.class).isUserUnlocked();
    }
}
