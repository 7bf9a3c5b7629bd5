// Stand-in for the crash reporter's user-data JSON: string fields put in turn, written out as a JSON object.
package persistence;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserDataJson {
    private final JSONObject json = new JSONObject();

    public UserDataJson put(String name, String value) throws JSONException {
        json.put(name, value);
        return this;
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
