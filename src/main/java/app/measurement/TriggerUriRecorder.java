/*
 * Stores a trigger URI built from a parameter bundle in preferences, together with the time it was
 * stored. It also reports whether one exists and whether it is older than a configured maximum
 * age. Both checks read the stored timestamp, and a value of zero or less counts as having no
 * trigger.
 */
package app.measurement;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

public final class TriggerUriRecorder {
    public final AppMeasurementController app;

    public TriggerUriRecorder(AppMeasurementController controller) {
        this.app = controller;
    }

    /**
     * Must run on the executor's worker thread; it records only while measurement is not active.
     */
    public final void recordTriggerUri(Bundle bundle, String origin) {
        AppMeasurementController appMeasurementController = this.app;
        TaskExecutor taskExecutor = appMeasurementController.executor;
        AppMeasurementController.checkInitializedComponent(taskExecutor);
        taskExecutor.checkOnWorkerThread();
        if (!appMeasurementController.isMeasurementActive()) {
            String uri;
            // An empty bundle gives no URI, so nothing is stored and the old values stay.
            if (bundle.isEmpty()) {
                uri = null;
            } else {
                // A null or empty origin becomes the path "auto"; for example, origin "app" with
                // key a set to "1" gives "app?a=1".
                String path = origin == null || origin.isEmpty() ? "auto" : origin;
                Uri.Builder builder = new Uri.Builder();
                builder.path(path);
                for (String key : bundle.keySet()) {
                    builder.appendQueryParameter(key, bundle.getString(key));
                }
                uri = builder.build().toString();
            }
            if (!TextUtils.isEmpty(uri)) {
                PreferenceStore preferenceStore = appMeasurementController.preferences;
                AppMeasurementController.checkComponent(preferenceStore);
                preferenceStore.triggerUri.set(uri);
                AppMeasurementController.checkComponent(preferenceStore);
                // The timestamp is written after the URI, using current wall-clock milliseconds.
                appMeasurementController.clock.getClass();
                long currentTimeMillis = System.currentTimeMillis();
                preferenceStore.triggerUriTimestamp.set(currentTimeMillis);
            }
        }
    }

    public final boolean hasTriggerUri() {
        PreferenceStore preferenceStore = this.app.preferences;
        AppMeasurementController.checkComponent(preferenceStore);
        if (preferenceStore.triggerUriTimestamp.get() > 0) {
            return true;
        }
        return false;
    }

    public final boolean isTriggerStale() {
        // With no stored trigger it is never stale.
        if (!hasTriggerUri()) {
            return false;
        }
        AppMeasurementController appMeasurementController = this.app;
        appMeasurementController.clock.getClass();
        long currentTimeMillis = System.currentTimeMillis();
        PreferenceStore preferenceStore = appMeasurementController.preferences;
        AppMeasurementController.checkComponent(preferenceStore);
        // Stale means strictly more milliseconds have passed since storing than the configured
        // maximum age; an age exactly equal to it is not stale.
        if (currentTimeMillis - preferenceStore.triggerUriTimestamp.get() > appMeasurementController.config.getLong(null, FeatureFlags.TRIGGER_URI_MAX_AGE)) {
            return true;
        }
        return false;
    }
}
