// Stand-in for the emoji library's metadata repository: the emoji font's typeface with its OpenType `meta` table.
package emoji;

import android.graphics.Typeface;

import java.nio.ByteBuffer;

/** A loaded emoji font: its typeface and its `meta` table. */
public final class EmojiMetadata {
    public EmojiMetadata(Typeface typeface, ByteBuffer metadata) {
        this.typeface = typeface;
        this.metadata = metadata;
    }

    public final Typeface typeface;
    public final ByteBuffer metadata;
}
