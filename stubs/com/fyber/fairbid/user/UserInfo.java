// Stand-in for FairBid's user info: keeps the GDPR consent flag in SharedPreferences.
package com.fyber.fairbid.user;

import android.content.Context;
import android.util.Log;

public final class UserInfo {
    /** Stores the flag under "gdpr_consent" in the "fairbid_user" preferences. */
    public static void setGdprConsent(boolean consent, Context context) {
        context.getSharedPreferences("fairbid_user", Context.MODE_PRIVATE).edit().putBoolean("gdpr_consent", consent).apply();
        Log.i("FairBid", "UserInfo.setGdprConsent(" + consent + ")");
    }
}
