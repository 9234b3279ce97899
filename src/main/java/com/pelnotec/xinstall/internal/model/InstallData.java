package com.pelnotec.xinstall.internal.model;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * One install-server reply (parse) or the app's persistent store (load). Reply shape:
 * {"channelCode","timeSpan","firstFetch","data":{key: text or object},"restricted","lockSeconds"}.
 * firstFetch is never persisted: it becomes true only through the first install reply that says
 * so, and the listener task clears it once handed out.
 */
public class InstallData {
    public String channelCode;
    public String timeSpan;
    public Map<String, String> extraData = new HashMap<>();
    public boolean firstFetch;
    public long lockSeconds;
    private Boolean restricted;
    private boolean fetched;
    private final SharedPreferences preferences;

    private InstallData(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static InstallData load(Context context) {
        InstallData data = new InstallData(
                context.getSharedPreferences("xinstall_data", Context.MODE_PRIVATE));
        data.channelCode = data.preferences.getString("channelCode", null);
        data.timeSpan = data.preferences.getString("timeSpan", null);
        data.fetched = data.preferences.getBoolean("fetched", false);
        data.extraData = parseMap(data.preferences.getString("extraData", "{}"));
        return data;
    }

    /** Never throws: a bad reply gives an empty instance whose restriction flag is null. */
    public static InstallData parse(String json) {
        InstallData data = new InstallData(null);
        try {
            JSONObject o = new JSONObject(json);
            data.channelCode = o.isNull("channelCode") ? null : o.optString("channelCode");
            data.timeSpan = o.isNull("timeSpan") ? null : o.optString("timeSpan");
            data.firstFetch = o.optBoolean("firstFetch");
            data.restricted = o.isNull("restricted") ? null : o.optBoolean("restricted");
            data.lockSeconds = o.optLong("lockSeconds");
            JSONObject extra = o.optJSONObject("data");
            if (extra != null) {
                data.extraData = parseMap(extra.toString());
            }
        } catch (JSONException ignored) {
        }
        return data;
    }

    private static Map<String, String> parseMap(String json) {
        Map<String, String> map = new HashMap<>();
        try {
            JSONObject o = new JSONObject(json);
            Iterator<String> keys = o.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, o.isNull(key) ? null : o.get(key).toString());
            }
        } catch (JSONException ignored) {
        }
        return map;
    }

    /**
     * Takes the reply's restriction flag and lock as they are; keeps stored values the reply
     * leaves out. install is true for install replies, which alone may set firstFetch.
     */
    public void update(InstallData reply, boolean install) {
        restricted = reply.restricted;
        lockSeconds = reply.lockSeconds;
        if (reply.channelCode != null) {
            channelCode = reply.channelCode;
        }
        if (reply.timeSpan != null) {
            timeSpan = reply.timeSpan;
        }
        if (!reply.extraData.isEmpty()) {
            extraData = reply.extraData;
        }
        if (install && reply.firstFetch && !fetched) {
            firstFetch = true;
            fetched = true;
        }
    }

    public Boolean isRestricted() {
        return restricted;
    }

    public void save() {
        if (preferences == null) {
            return;
        }
        preferences.edit()
                .putString("channelCode", channelCode)
                .putString("timeSpan", timeSpan)
                .putString("extraData", new JSONObject(extraData).toString())
                .putBoolean("fetched", fetched)
                .apply();
    }
}
