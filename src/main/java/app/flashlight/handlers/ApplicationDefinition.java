/*
 * Creates the object that a dependency definition asks for, picked by the index given at
 * construction. System services come from the application, and the updater is built from other
 * definitions resolved in the same scope. Koin calls invoke with the resolving scope and its
 * parameters, and the parameters are not read.
 */
package app.flashlight.handlers;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.hardware.camera2.CameraManager;
import android.os.Handler;
import android.os.Looper;

import app.solvolia.AppData;
import app.solvolia.SolvoLiaUpdater;
import com.belvivio.flashlightwidget.activities.MainApplication;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * The factories of the platform module's definitions, chosen by index: 0 the camera manager,
 * 1 the app widget manager, 2 the widget and torch updater, any other value the main-thread
 * handler.
 */
public final class ApplicationDefinition extends Lambda<Object> implements Function2<Scope, ParametersHolder, Object> {
    public final int index;
    public final MainApplication application;

    public ApplicationDefinition(int index, MainApplication application) {
        // Declares an arity of two to the Kotlin Lambda base, matching Function2's scope and
        // parameters.
        super(2);
        this.index = index;
        this.application = application;
    }

    @Override
    public final Object invoke(Scope scope, ParametersHolder parameters) {
        MainApplication application = this.application;
        switch (this.index) {
            case 0:
                return (CameraManager) application.getSystemService(Context.CAMERA_SERVICE);
            case 1:
                return AppWidgetManager.getInstance(application);
            case 2:
                // The updater's collaborators are resolved from the same scope.
                CameraManager cameraManager = scope.get(Reflection.getOrCreateKotlinClass(CameraManager.class), null, null);
                // Each get passes no qualifier and no parameters, so the unqualified definition of
                // that type is returned; all three types must be defined for index 2 to resolve.
                AppData appData = scope.get(Reflection.getOrCreateKotlinClass(AppData.class), null, null);
                AppWidgetManager appWidgetManager = scope.get(Reflection.getOrCreateKotlinClass(AppWidgetManager.class), null, null);
                return new SolvoLiaUpdater(application, cameraManager, appData, appWidgetManager);
            default:
                // Any index other than 0, 1 and 2, negatives included, falls through to a new
                // main-looper handler.
                return new Handler(Looper.getMainLooper());
        }
    }
}
