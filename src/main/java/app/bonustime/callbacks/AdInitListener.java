/*
 * Listens for the end of mobile ads SDK initialization and ignores the reported status, so nothing
 * follows once it finishes.
 */
package app.bonustime.callbacks;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class AdInitListener implements OnInitializationCompleteListener {
    @Override
    public final void onInitializationComplete(InitializationStatus status) {
    }
}
