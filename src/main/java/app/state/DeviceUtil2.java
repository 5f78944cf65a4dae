package app.state;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Device identifiers kept by the app.
 */
public final class DeviceUtil2 {
    private static final String PREFS = "device_uuid";
    private static final String KEY_UUID = "uuid_";

    private DeviceUtil2() {
    }

    /**
     * A random id made once per type and kept for this installation, used where an account has no
     * nick name. Null when the context is not a Context.
     */
    public static synchronized String getUuid(Object context, int type) {
        if (!(context instanceof Context)) {
            return null;
        }
        SharedPreferences prefs = ((Context) context).getApplicationContext()
                .getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String uuid = prefs.getString(KEY_UUID + type, null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_UUID + type, uuid).apply();
        }
        return uuid;
    }
}
