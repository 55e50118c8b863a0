// Stand-in for Firebase Analytics (not on Maven Central): logEvent writes the event to Logcat
// instead of sending it anywhere.
package com.google.firebase.analytics;

import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class FirebaseAnalytics {

    private static final String TAG = "FirebaseAnalytics";

    /** Logs "name" alone, or "name {key=value, ...}" when params is non-null. */
    @SuppressWarnings("deprecation")
    public void logEvent(@NonNull String name, @Nullable Bundle params) {
        if (params == null) {
            Log.i(TAG, name);
            return;
        }
        StringBuilder text = new StringBuilder(name).append(" {");
        boolean first = true;
        for (String key : params.keySet()) {
            if (!first) {
                text.append(", ");
            }
            first = false;
            text.append(key).append('=').append(params.get(key));
        }
        Log.i(TAG, text.append('}').toString());
    }
}
