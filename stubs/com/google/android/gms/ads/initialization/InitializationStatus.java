// Stand-in for the mobile ads SDK's start-up status: the SDK is ready.
package com.google.android.gms.ads.initialization;

public enum InitializationStatus {
    READY
}
