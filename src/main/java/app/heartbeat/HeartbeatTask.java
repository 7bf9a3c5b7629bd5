/*
 * Runs heartbeat work for a HeartbeatManager on its executor, with the type choosing one of two
 * jobs. Type 0 drains every stored heartbeat and turns them into a JSON payload. It then gzips the
 * payload, Base64-encodes the result and returns it as a string. Any other type records one
 * heartbeat for the current time under the combined user-agent string. Both jobs lock the manager,
 * so a drain and a record never interleave on the store.
 */
package app.heartbeat;

import android.util.Base64;
import android.util.Base64OutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import useragent.UserAgentInfo;
import useragent.UserAgentList;

public final class HeartbeatTask implements Callable {
    public final int type;
    public final HeartbeatManager manager;

    public HeartbeatTask(HeartbeatManager heartbeatManager, int type) {
        this.type = type;
        this.manager = heartbeatManager;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws IOException, JSONException {
        switch (this.type) {
            case 0:
                HeartbeatManager heartbeatManager = this.manager;
                synchronized (heartbeatManager) {
                    // The provider builds a new store object on each call, so the lock on the
                    // manager, not the store, is what orders access.
                    HeartbeatStore heartbeatStore = (HeartbeatStore) heartbeatManager.storeProvider.get();
                    ArrayList<HeartbeatEntry> entries = heartbeatStore.getAllHeartbeats();
                    // The store is cleared right after reading, so each heartbeat is returned by
                    // only one drain.
                    heartbeatStore.deleteAllHeartbeats();
                    JSONArray jsonArray = new JSONArray();
                    for (int i = 0; i < entries.size(); i++) {
                        HeartbeatEntry heartbeatEntry = entries.get(i);
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("agent", heartbeatEntry.agent);
                        jsonObject.put("dates", new JSONArray(heartbeatEntry.dates));
                        jsonArray.put(jsonObject);
                    }
                    // The payload has the shape
                    // {"heartbeats":[{"agent":...,"dates":[...]}],"version":"2"}; with no stored
                    // entries the heartbeats array is empty.
                    JSONObject payload = new JSONObject();
                    payload.put("heartbeats", jsonArray);
                    payload.put("version", "2");
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    Base64OutputStream base64OutputStream = new Base64OutputStream(byteArrayOutputStream, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
                    try {
                        // Gzip writes into the Base64 stream, which writes into the byte buffer,
                        // so bytes are compressed first and encoded second.
                        GZIPOutputStream gzipOutputStream = new GZIPOutputStream(base64OutputStream);
                        try {
                            gzipOutputStream.write(payload.toString().getBytes("UTF-8"));
                        } catch (Throwable writeError) {
                            // On a write failure the stream is still closed, and any close error
                            // is attached as suppressed, so the original error is the one thrown.
                            try {
                                gzipOutputStream.close();
                            } catch (Throwable closeError) {
                                writeError.addSuppressed(closeError);
                            }
                            throw writeError;
                        }
                        // Closing the gzip stream writes its trailer into the Base64 stream; the
                        // Base64 stream is closed after that so its last bytes reach the buffer
                        // before toString reads it.
                        gzipOutputStream.close();
                    } catch (Throwable error) {
                        try {
                            base64OutputStream.close();
                        } catch (Throwable closeError) {
                            error.addSuppressed(closeError);
                        }
                        throw error;
                    }
                    base64OutputStream.close();
                    // The buffer holds only Base64 text at this point, which is plain ASCII and
                    // reads unchanged as UTF-8.
                    return byteArrayOutputStream.toString("UTF-8");
                }
            default:
                HeartbeatManager heartbeatManager2 = this.manager;
                synchronized (heartbeatManager2) {
                    HeartbeatStore heartbeatStore = (HeartbeatStore) heartbeatManager2.storeProvider.get();
                    long currentTimeMillis = System.currentTimeMillis();
                    UserAgentInfo userAgentInfo = (UserAgentInfo) heartbeatManager2.userAgentProvider.get();
                    UserAgentList userAgentList = userAgentInfo.agents;
                    // For example, a primary agent "a" with a non-empty list gives "a " followed
                    // by the joined list; with an empty list the primary string is stored alone.
                    boolean isEmpty = userAgentList.entries().isEmpty();
                    String userAgent = userAgentInfo.primary;
                    if (!isEmpty) {
                        userAgent = userAgent + " " + UserAgentInfo.join(userAgentList.entries());
                    }
                    heartbeatStore.storeHeartbeat(userAgent, currentTimeMillis);
                }
                // The record job has no result, so the task completes with null.
                return null;
        }
    }
}
