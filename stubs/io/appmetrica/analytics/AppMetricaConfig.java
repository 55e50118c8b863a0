// Stand-in for the AppMetrica SDK (not on Maven Central): the settings AppMetrica.activate takes.
package io.appmetrica.analytics;

import androidx.annotation.NonNull;

/**
 * Settings for AppMetrica.activate: an API key and a location-tracking flag, false unless the
 * builder sets it.
 */
public final class AppMetricaConfig {

    final String apiKey;
    final boolean locationTracking;

    private AppMetricaConfig(String apiKey, boolean locationTracking) {
        this.apiKey = apiKey;
        this.locationTracking = locationTracking;
    }

    @NonNull
    public static Builder newConfigBuilder(@NonNull String apiKey) {
        return new Builder(apiKey);
    }

    public static final class Builder {

        private final String apiKey;
        private boolean locationTracking;

        private Builder(String apiKey) {
            this.apiKey = apiKey;
        }

        @NonNull
        public Builder withLocationTracking(boolean enabled) {
            this.locationTracking = enabled;
            return this;
        }

        @NonNull
        public AppMetricaConfig build() {
            return new AppMetricaConfig(apiKey, locationTracking);
        }
    }
}
