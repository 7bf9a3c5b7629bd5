// Stand-in for the FairBid SDK's start-up object a_2: made for an app id, it starts the SDK.
package com.fyber;

import android.app.Activity;
import android.util.Log;

public class a_2 {
    /** The first value it was made with: the app id when made by {@link #i}. */
    public final Object appId;

    public a_2(Object first, Object second, Object third, int kind) {
        Log.i("FairBid", "a_2(" + first + ", " + second + ", " + third + ", " + kind + ")");
        appId = first;
    }

    public static a_2 i(String appId) {
        return new a_2(appId, null, null, 0);
    }

    public a_2 J(Activity activity) {
        Log.i("FairBid", "FairBid started with app id " + appId);
        return this;
    }
}
