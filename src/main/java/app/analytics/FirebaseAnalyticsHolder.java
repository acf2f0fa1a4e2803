/*
 * Lazily creates one shared Firebase Analytics instance using double-checked locking on sdkLock.
 * The SDK initializer must be made active first, because its application context is what
 * FirebaseAnalytics.getInstance receives.
 */
package app.analytics;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.common.NullChecks;

import app.sdk.SdkInitializer;

/**
 * Facade for SDK analytics.
 */
public abstract class FirebaseAnalyticsHolder {
    /**
     * Volatile, so the write made inside the lock is visible to the unlocked first check in other
     * threads.
     */
    public static volatile FirebaseAnalytics instance = null;
    public static final Object sdkLock = new Object();

    public static final FirebaseAnalytics getFirebaseAnalytics() {
        if (instance == null) {
            synchronized (sdkLock) {
                if (instance == null) {
                    SdkInitializer initializer = SdkInitializer.getInstance();
                    initializer.ensureActive();
                    instance = FirebaseAnalytics.getInstance(initializer.applicationContext);
                }
            }
        }

        // Reads the volatile field once, so the null check and the return see the same value.
        FirebaseAnalytics safeInstance = instance;
        NullChecks.checkNotNull(safeInstance);
        return safeInstance;
    }
}
