// Stand-in for the emoji library's font file helpers: maps a provider's font file and finds its OpenType `meta` table.
package fontio;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

/** Reads font files. */
public final class FontFiles {
    private FontFiles() {
    }

    /** The table tag "meta". */
    private static final int META = 0x6d657461;

    /** Maps the whole file behind uri, read through the ContentResolver; null when it can't be opened. */
    public static MappedByteBuffer mapFile(Context context, Uri uri) {
        try (ParcelFileDescriptor file = context.getContentResolver().openFileDescriptor(uri, "r");
             FileChannel channel = new FileInputStream(file.getFileDescriptor()).getChannel()) {
            return channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size());
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Returns the `meta` table of an OpenType/TrueType font: the table directory (a 12-byte header
     * whose bytes 4-5 count the 16-byte records that follow: tag, checksum, offset, length) names
     * where it lies. Throws when the font has none.
     */
    public static ByteBuffer readMetadata(MappedByteBuffer font) throws IOException {
        ByteBuffer bytes = font.duplicate().order(ByteOrder.BIG_ENDIAN);
        int tables = bytes.getShort(4) & 0xffff;
        for (int record = 12; record < 12 + 16 * tables; record += 16) {
            if (bytes.getInt(record) == META) {
                int offset = bytes.getInt(record + 8);
                ((Buffer) bytes).limit(offset + bytes.getInt(record + 12)).position(offset);
                return bytes.slice();
            }
        }
        throw new IOException("The font has no meta table.");
    }
}
