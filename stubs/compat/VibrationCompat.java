// Stand-in for the support library's vibration helper: the effect the game plays on game over.
package compat;

import android.os.VibrationEffect;

public final class VibrationCompat {
    public static VibrationEffect createEffect() {
        return VibrationEffect.createOneShot(1000, VibrationEffect.DEFAULT_AMPLITUDE);
    }
}
