package app.tasks;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.FontRequest;
import android.provider.FontsContract;

import emoji.EmojiMetadata;

/**
 * Loads the emoji font's metadata for one callback; TaskDispatcher kind 0 does the loading. The
 * font provider is a FontRequest, asked through FontsContract.
 */
public final class FontMetadataLoader {
    /** Receives the loaded metadata or why loading failed. */
    public interface Callback {
        void onLoaded(EmojiMetadata metadata);

        void onFailed(Throwable error);
    }

    public FontMetadataLoader(Context context, FontRequest fontProvider, Callback callback) {
        this.context = context;
        this.fontProvider = fontProvider;
        this.callback = callback;
    }

    public final Object lock = new Object();
    public Callback callback;
    public final Context context;
    public final FontRequest fontProvider;

    /** Asks the font provider for the font; throws unless it answers with exactly one. */
    public FontsContract.FontInfo fetchFontInfo() throws PackageManager.NameNotFoundException {
        FontsContract.FontFamilyResult result = FontsContract.fetchFonts(context, null, fontProvider);
        if (result.getStatusCode() != FontsContract.FontFamilyResult.STATUS_OK) {
            throw new RuntimeException("fetchFonts failed (" + result.getStatusCode() + ")");
        }
        if (result.getFonts().length != 1) {
            throw new RuntimeException("fetchFonts gave " + result.getFonts().length + " fonts, not one");
        }
        return result.getFonts()[0];
    }

    /** Drops the callback, so a load delivers to it at most once. */
    public void cleanUp() {
        synchronized (lock) {
            callback = null;
        }
    }
}
