// Stand-in for the crash reporter's metadata store: per-session files under the app's files folder.
package persistence;

import android.content.Context;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

public final class MetadataStore {
    public static final Charset CHARSET = StandardCharsets.UTF_8;
    private static final String TAG = "MetadataStore";

    /** Session files: {@code <files folder>/sessions/<session id>/<name>}. */
    public static final class FileStore {
        private final File root;

        public FileStore(File root) {
            this.root = root;
        }

        /** The named file of the session; its folder is made when missing. */
        public File getSessionFile(String sessionId, String name) {
            File dir = new File(root, sessionId);
            dir.mkdirs();
            return new File(dir, name);
        }
    }

    public final FileStore fileStore;

    public MetadataStore(Context context) {
        fileStore = new FileStore(new File(context.getFilesDir(), "sessions"));
    }

    /** Writes the keys as a JSON object to the session's "keys" file, or "internal-keys" for internal keys. */
    public void writeKeyData(String sessionId, Map<?, ?> keys, boolean internal) {
        File file = fileStore.getSessionFile(sessionId, internal ? "internal-keys" : "keys");
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), CHARSET)) {
            writer.write(new JSONObject(keys).toString());
        } catch (IOException e) {
            Log.w(TAG, "Error serializing key/value metadata.", e);
            deleteFile(file);
        }
    }

    /** The rollouts as {"rollouts":[...]}; map entries become JSON objects. */
    public static String serializeRollouts(List<?> rollouts) throws JSONException {
        return new JSONObject().put("rollouts", new JSONArray(rollouts)).toString();
    }

    /** Deletes the file if it exists, logging why. */
    public static void deleteFileWithReason(File file, String reason) {
        if (file.exists()) {
            Log.i(TAG, "Deleting " + file.getName() + ": " + reason);
            deleteFile(file);
        }
    }

    /** Deletes the file; a file that is not there is left so. */
    public static void deleteFile(File file) {
        if (file.exists() && !file.delete()) {
            Log.w(TAG, "Could not delete " + file);
        }
    }
}
