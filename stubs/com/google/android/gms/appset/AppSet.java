// Stand-in for Google Play services' app set id, which this host lacks: the device's app set id
// is made once and kept on the device, and comes back through a real Task (play-services-tasks),
// whose listeners run on the main looper.
package com.google.android.gms.appset;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public final class AppSet {
    /** The scope of an id shared by the apps of one developer on this device. */
    private static final int SCOPE_DEVELOPER = 2;

    public static AppSetIdClient getClient(Context context) {
        return () -> {
            SharedPreferences prefs = context.getSharedPreferences("gms_ids", Context.MODE_PRIVATE);
            String id;
            synchronized (AppSet.class) {
                id = prefs.getString("app_set_id", null);
                if (id == null) {
                    id = UUID.randomUUID().toString();
                    prefs.edit().putString("app_set_id", id).commit();
                }
            }
            Log.i("AppSet", "app set id " + id);
            // The task is already complete here, while Play services completes it later; the scope
            // is always developer.
            return Tasks.forResult(new AppSetIdInfo(id, SCOPE_DEVELOPER));
        };
    }
}
