// Stand-in for the analytics SDK: sends nothing; the device id is a UUID made once and kept.
package com.tendcloud.tenddata;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class TalkingDataGA {

    public static void init(Context context, String appId, String channel) {
    }

    public static String getDeviceId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("tdga_stand_in", Context.MODE_PRIVATE);
        String id = prefs.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("device_id", id).apply();
        }
        return id;
    }
}
