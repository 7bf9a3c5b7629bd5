// Stand-in for the emoji library's typeface builder: builds a Typeface from a font provider's font file.
package typeface;

import android.content.Context;
import android.graphics.Typeface;
import android.os.ParcelFileDescriptor;
import android.provider.FontsContract;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

/** Builds typefaces from fonts that a font provider returned. */
public class TypefaceBuilder {
    /** The builder in use. */
    public static final TypefaceBuilder impl = new TypefaceBuilder();

    /**
     * Builds the typeface of the font nearest to style (weight 700 for bold, 400 else; italic must
     * match before weight counts) from its file read through the ContentResolver; null when the
     * file can't be opened.
     */
    public Typeface createFromFontInfo(Context context, FontsContract.FontInfo[] fonts, int style) {
        int weight = (style & Typeface.BOLD) != 0 ? 700 : 400;
        boolean italic = (style & Typeface.ITALIC) != 0;
        FontsContract.FontInfo font = Collections.min(Arrays.asList(fonts), Comparator.comparingInt(
                f -> Math.abs(f.getWeight() - weight) + (f.isItalic() == italic ? 0 : 1000)));
        try (ParcelFileDescriptor file = context.getContentResolver().openFileDescriptor(font.getUri(), "r")) {
            return new Typeface.Builder(file.getFileDescriptor()).setTtcIndex(font.getTtcIndex())
                    .setFontVariationSettings(font.getAxes()).setWeight(font.getWeight())
                    .setItalic(font.isItalic()).build();
        } catch (IOException e) {
            return null;
        }
    }
}
