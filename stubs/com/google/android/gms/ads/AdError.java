// Stand-in for the mobile ads SDK's ad error: a code and a message saying what went wrong.
package com.google.android.gms.ads;

public class AdError {
    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
