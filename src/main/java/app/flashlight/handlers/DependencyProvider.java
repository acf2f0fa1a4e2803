package app.flashlight.handlers;

import android.content.ComponentCallbacks;
import android.hardware.camera2.CameraManager;

import app.solvolia.AppData;
import app.solvolia.SolvoLiaUpdater;
import g2.b_2;
import i5.a;
import j5.g_2;
import j5.p_2;

/** Resolves one of the app's dependencies from the container; the index selects the type. */
public final class DependencyProvider extends g_2 implements a {
    public final int index;
    public final ComponentCallbacks callbacks;

    /**
     * The index is fixed at construction, and each call to e() resolves again through the
     * container instead of caching the result.
     */
    public DependencyProvider(ComponentCallbacks componentCallbacks, int index) {
        // The argument 0 is passed to the superclass unchanged; what it means is set by g_2, not
        // here.
        super(0);
        this.index = index;
        this.callbacks = componentCallbacks;
    }

    @Override // i5.a
    public final Object e() {
        int index = this.index;
        ComponentCallbacks componentCallbacks = this.callbacks;
        // The cases cycle AppData, CameraManager, SolvoLiaUpdater with period three up to 11.
        // Case 12 breaks the cycle: 12 and 13 both resolve AppData, so from 13 on the cycle
        // restarts one step later.
        switch (index) {
            case 0:
                return b_2.d(componentCallbacks).a(null, p_2.a(AppData.class), null);
            case 1:
                return b_2.d(componentCallbacks).a(null, p_2.a(CameraManager.class), null);
            case 2:
                return b_2.d(componentCallbacks).a(null, p_2.a(SolvoLiaUpdater.class), null);
            case 3:
                return b_2.d(componentCallbacks).a(null, p_2.a(AppData.class), null);
            case 4:
                return b_2.d(componentCallbacks).a(null, p_2.a(CameraManager.class), null);
            case 5:
                return b_2.d(componentCallbacks).a(null, p_2.a(SolvoLiaUpdater.class), null);
            case 6:
                return b_2.d(componentCallbacks).a(null, p_2.a(AppData.class), null);
            case 7:
                return b_2.d(componentCallbacks).a(null, p_2.a(CameraManager.class), null);
            case 8:
                return b_2.d(componentCallbacks).a(null, p_2.a(SolvoLiaUpdater.class), null);
            case 9:
                return b_2.d(componentCallbacks).a(null, p_2.a(AppData.class), null);
            case 10:
                return b_2.d(componentCallbacks).a(null, p_2.a(CameraManager.class), null);
            case 11:
                return b_2.d(componentCallbacks).a(null, p_2.a(SolvoLiaUpdater.class), null);
            case 12:
                return b_2.d(componentCallbacks).a(null, p_2.a(AppData.class), null);
            case 13:
                return b_2.d(componentCallbacks).a(null, p_2.a(AppData.class), null);
            case 14:
                return b_2.d(componentCallbacks).a(null, p_2.a(CameraManager.class), null);
            case 15:
                return b_2.d(componentCallbacks).a(null, p_2.a(SolvoLiaUpdater.class), null);
            case 16:
                return b_2.d(componentCallbacks).a(null, p_2.a(AppData.class), null);
            case 17:
                return b_2.d(componentCallbacks).a(null, p_2.a(CameraManager.class), null);
            case 18:
                return b_2.d(componentCallbacks).a(null, p_2.a(SolvoLiaUpdater.class), null);
            case 19:
                return b_2.d(componentCallbacks).a(null, p_2.a(AppData.class), null);
            case 20:
                return b_2.d(componentCallbacks).a(null, p_2.a(CameraManager.class), null);
            case 21:
                return b_2.d(componentCallbacks).a(null, p_2.a(SolvoLiaUpdater.class), null);
            case 22:
                return b_2.d(componentCallbacks).a(null, p_2.a(AppData.class), null);
            case 23:
                return b_2.d(componentCallbacks).a(null, p_2.a(CameraManager.class), null);
            case 24:
                return b_2.d(componentCallbacks).a(null, p_2.a(SolvoLiaUpdater.class), null);
            case 25:
                return b_2.d(componentCallbacks).a(null, p_2.a(AppData.class), null);
            case 26:
                return b_2.d(componentCallbacks).a(null, p_2.a(CameraManager.class), null);
            // Any index not listed, including negative ones and those above 26, resolves
            // SolvoLiaUpdater instead of failing.
            default:
                return b_2.d(componentCallbacks).a(null, p_2.a(SolvoLiaUpdater.class), null);
        }
    }
}
