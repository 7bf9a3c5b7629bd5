// Stand-in for the mobile ads SDK's entry point: starting it logs the start and reports the SDK ready.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MobileAds {
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        Log.i("Ads", "MobileAds.initialize(" + context.getPackageName() + ")");
        listener.onInitializationComplete(InitializationStatus.READY);
    }
}
