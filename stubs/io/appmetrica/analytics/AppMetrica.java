// Stand-in for the AppMetrica SDK (not on Maven Central): activate keeps the config, and events
// are written to Logcat instead of being sent anywhere.
package io.appmetrica.analytics;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

public final class AppMetrica {

    private static final String TAG = "AppMetrica";

    @Nullable
    private static volatile AppMetricaConfig config;

    private AppMetrica() {
    }

    /** Keeps config; a later call replaces it. */
    public static void activate(@NonNull Context context, @NonNull AppMetricaConfig config) {
        AppMetrica.config = config;
        Log.i(TAG, "activate (locationTracking=" + config.locationTracking + ")");
    }

    public static void enableActivityAutoTracking(@NonNull Application application) {
        Log.i(TAG, "enableActivityAutoTracking");
    }

    /** Logs "name" alone, or "name {key=value, ...}" when attributes is non-null. */
    public static void reportEvent(@NonNull String eventName, @Nullable Map<String, Object> attributes) {
        if (config == null) {
            Log.w(TAG, "reportEvent before activate: " + eventName);
        }
        Log.i(TAG, attributes == null ? eventName : eventName + " " + attributes);
    }
}
