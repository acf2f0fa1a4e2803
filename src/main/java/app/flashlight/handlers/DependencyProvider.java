/*
 * Supplies dependencies on demand by looking them up in the global Koin container, so a caller can
 * hold a Function0 and resolve the dependency later. The index chosen at construction picks one of
 * three types. Each invoke() does a fresh lookup through GlobalContext, so whether the same object
 * comes back each time depends on how the container defines that type.
 */
package app.flashlight.handlers;

import android.content.ComponentCallbacks;
import android.hardware.camera2.CameraManager;

import app.solvolia.AppData;
import app.solvolia.SolvoLiaUpdater;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.context.GlobalContext;

/** Resolves one of the app's dependencies from the container; the index selects the type. */
public final class DependencyProvider extends Lambda implements Function0 {
    /**
     * Only the values 0 to 26 are listed. For example, 4 gives CameraManager, 13 gives AppData and
     * 15 gives the updater class, following the cycle described in invoke().
     */
    public final int index;
    /**
     * This is a strong reference held for the provider's lifetime, so the component it refers to
     * stays reachable as long as the provider does.
     */
    public final ComponentCallbacks callbacks;

    /**
     * The index is fixed at construction, and each call to invoke() resolves again through the
     * container instead of caching the result.
     */
    public DependencyProvider(ComponentCallbacks componentCallbacks, int index) {
        // The argument 0 is passed to the superclass unchanged; what it means is set by Lambda, not
        // here.
        super(0);
        this.index = index;
        this.callbacks = componentCallbacks;
    }

    @Override // Function0
    public final Object invoke() {
        int index = this.index;
        ComponentCallbacks componentCallbacks = this.callbacks;
        // The cases cycle AppData, CameraManager, SolvoLiaUpdater with period three up to 11.
        // Case 12 breaks the cycle: 12 and 13 both resolve AppData, so from 13 on the cycle
        // restarts one step later.
        switch (index) {
            case 0:
                // GlobalContext.INSTANCE.get() returns the running Koin instance.
                // Reflection.getOrCreateKotlinClass turns the Java class into the KClass that Koin
                // uses as the key for its definitions. The two nulls ask for the unqualified
                // definition with no parameters. If Koin has not been started, or has no
                // definition for the class, the call throws instead of returning null.
                return GlobalContext.INSTANCE.get().get(Reflection.getOrCreateKotlinClass(AppData.class), null, null);
            case 1:
                // CameraManager is taken from the container here, not from a Context. The module
                // must therefore declare it, or indices 1, 4, 7, 10, 14, 17, 20, 23 and 26 cannot
                // resolve.
                return GlobalContext.INSTANCE.get().get(Reflection.getOrCreateKotlinClass(CameraManager.class), null, null);
            case 2:
                // Every branch returns a plain Object, so callers must cast the result to the
                // class their index implies.
                return GlobalContext.INSTANCE.get().get(Reflection.getOrCreateKotlinClass(SolvoLiaUpdater.class), null, null);
            case 3:
                return GlobalContext.INSTANCE.get().get(Reflection.getOrCreateKotlinClass(AppData.class), null, null);
            case 4:
                return GlobalContext.INSTANCE.get().get(Reflection.getOrCreateKotlinClass(CameraManager.class), null, null);
            case 5:
                return GlobalContext.INSTANCE.get().get(Reflection.getOrCreateKotlinClass(SolvoLiaUpdater.class), null, null);
            case 6:
                return GlobalContext.INSTANCE.get().get(Reflection.getOrCreateKotlinClass(AppData.class), null, null);
            case 7:
                return GlobalContext.INSTANCE.get().get(Reflection.getOrCreateKotlinClass(CameraManager.class), null, null);
            case 8:
                return GlobalContext.INSTANCE.get().get(Reflection.getOrCreateKotlinClass(SolvoLiaUpdater.class), null, null);
            case 9:
                return GlobalContext.INSTANCE.get().get(Reflection.getOrCreateKotlinClass(AppData.class), null, null);
            case 10:
                return GlobalContext.INSTANCE.get().get(Reflection.getOrCreateKotlinClass(CameraManager.class), null, null);
            case 11:
                return GlobalContext.INSTANCE.get().get(Reflection.getOrCreateKotlinClass(SolvoLiaUpdater.class), null, null);
            case 12:
                return GlobalContext.INSTANCE.get().get(Reflection.getOrCreateKotlinClass(AppData.class), null, null);
            case 13:
                return GlobalContext.INSTANCE.get().get(Reflection.getOrCreateKotlinClass(AppData.class), null, null);
            case 14:
                return GlobalContext.INSTANCE.get().get(Reflection.getOrCreateKotlinClass(CameraManager.class), null, null);
            case 15:
                return GlobalContext.INSTANCE.get().get(Reflection.getOrCreateKotlinClass(SolvoLiaUpdater.class), null, null);
            case 16:
                return GlobalContext.INSTANCE.get().get(Reflection.getOrCreateKotlinClass(AppData.class), null, null);
            case 17:
                return GlobalContext.INSTANCE.get().get(Reflection.getOrCreateKotlinClass(CameraManager.class), null, null);
            case 18:
                return GlobalContext.INSTANCE.get().get(Reflection.getOrCreateKotlinClass(SolvoLiaUpdater.class), null, null);
            case 19:
                return GlobalContext.INSTANCE.get().get(Reflection.getOrCreateKotlinClass(AppData.class), null, null);
            case 20:
                return GlobalContext.INSTANCE.get().get(Reflection.getOrCreateKotlinClass(CameraManager.class), null, null);
            case 21:
                return GlobalContext.INSTANCE.get().get(Reflection.getOrCreateKotlinClass(SolvoLiaUpdater.class), null, null);
            case 22:
                return GlobalContext.INSTANCE.get().get(Reflection.getOrCreateKotlinClass(AppData.class), null, null);
            case 23:
                return GlobalContext.INSTANCE.get().get(Reflection.getOrCreateKotlinClass(CameraManager.class), null, null);
            case 24:
                return GlobalContext.INSTANCE.get().get(Reflection.getOrCreateKotlinClass(SolvoLiaUpdater.class), null, null);
            case 25:
                return GlobalContext.INSTANCE.get().get(Reflection.getOrCreateKotlinClass(AppData.class), null, null);
            case 26:
                return GlobalContext.INSTANCE.get().get(Reflection.getOrCreateKotlinClass(CameraManager.class), null, null);
            // Any index not listed, including negative ones and those above 26, resolves
            // SolvoLiaUpdater instead of failing.
            default:
                return GlobalContext.INSTANCE.get().get(Reflection.getOrCreateKotlinClass(SolvoLiaUpdater.class), null, null);
        }
    }
}
