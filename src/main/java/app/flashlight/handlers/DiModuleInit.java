package app.flashlight.handlers;

import android.appwidget.AppWidgetManager;
import android.hardware.camera2.CameraManager;
import android.os.Handler;

import app.solvolia.SolvoLiaUpdater;
import com.belvivio.flashlightwidget.activities.MainApplication;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import i.y1_2;

import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * One Kotlin lambda with two jobs chosen by index: 0 fills a DI module with definitions, any other
 * value configures and starts the container.
 */
public final class DiModuleInit extends Lambda implements Function1 {
    public final int index;
    public final MainApplication application;

    public DiModuleInit(MainApplication application, int index) {
        super(1);
        this.index = index;
        this.application = application;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        switch (this.index) {
            case 0:
                i6.a module = (i6.a) obj;
                d0.r_2 widgetManagerFactory = d0.r_2.n;
                j5.d_2 widgetManagerType = j5.p_2.a(AppWidgetManager.class);
                k6.a rootScope = l6.a.e;
                f6.a widgetManagerDefinition = new f6.a(rootScope, widgetManagerType, widgetManagerFactory);
                String widgetManagerKey = e1.w_2.i(widgetManagerDefinition.b, null, rootScope);
                g6.b_2 widgetManagerInstance = new g6.b_2(widgetManagerDefinition);
                // Each definition is added under a key built from its type and the root scope;
                // false here keeps an existing key from being overridden silently.
                module.a(widgetManagerKey, widgetManagerInstance, false);
                HashSet eagerInstances = module.b;
                // Instances go into the eager set only when the module asks for eager creation.
                if (module.a) {
                    eagerInstances.add(widgetManagerInstance);
                }
                d0.r_2 updaterFactory = d0.r_2.o;
                j5.d_2 updaterType = j5.p_2.a(SolvoLiaUpdater.class);
                f6.a updaterDefinition = new f6.a(rootScope, updaterType, updaterFactory);
                String updaterKey = e1.w_2.i(updaterDefinition.b, null, rootScope);
                g6.b_2 updaterInstance = new g6.b_2(updaterDefinition);
                module.a(updaterKey, updaterInstance, false);
                if (module.a) {
                    eagerInstances.add(updaterInstance);
                }
                MainApplication application = this.application;
                // The camera manager factory is built from the application itself, unlike the
                // other shared factories.
                ApplicationDefinition cameraManagerFactory = new ApplicationDefinition(0, application);
                j5.d_2 cameraManagerType = j5.p_2.a(CameraManager.class);
                f6.a cameraManagerDefinition = new f6.a(rootScope, cameraManagerType, cameraManagerFactory);
                String cameraManagerKey = e1.w_2.i(cameraManagerDefinition.b, null, rootScope);
                g6.b_2 cameraManagerInstance = new g6.b_2(cameraManagerDefinition);
                module.a(cameraManagerKey, cameraManagerInstance, false);
                if (module.a) {
                    eagerInstances.add(cameraManagerInstance);
                }
                d0.r_2 serviceFactory = d0.r_2.p;
                j5.d_2 serviceType = j5.p_2.a(u3.n_2.class);
                f6.a serviceDefinition = new f6.a(rootScope, serviceType, serviceFactory);
                String serviceKey = e1.w_2.i(serviceDefinition.b, null, rootScope);
                g6.b_2 serviceInstance = new g6.b_2(serviceDefinition);
                module.a(serviceKey, serviceInstance, false);
                if (module.a) {
                    eagerInstances.add(serviceInstance);
                }
                d0.r_2 handlerFactory = d0.r_2.q;
                j5.d_2 handlerType = j5.p_2.a(Handler.class);
                f6.a handlerDefinition = new f6.a(rootScope, handlerType, handlerFactory);
                String handlerKey = e1.w_2.i(handlerDefinition.b, null, rootScope);
                g6.b_2 handlerInstance = new g6.b_2(handlerDefinition);
                module.a(handlerKey, handlerInstance, false);
                if (module.a) {
                    eagerInstances.add(handlerInstance);
                }
                return unit;
            default:
                d6.a koinApplication = (d6.a) obj;
                c6.a androidLogger = new c6.a(0);
                i.t_2 koin = koinApplication.a;
                // The logger must be set before the checks below read it through the cast.
                koin.d_3 = androidLogger;
                MainApplication application2 = this.application;
                h6.b_2 logger = (h6.b_2) koin.d_3;
                h6.a infoLevel = h6.a.INFO;
                if (logger.c(infoLevel)) {
                    h6.b_2 contextLogger = (h6.b_2) koin.d_3;
                    contextLogger.b("[init] declare Android Context", infoLevel);
                }
                b6.b_2 contextDeclaration = new b6.b_2(application2, 0);
                i6.a contextModule = new i6.a(false);
                contextDeclaration.j(contextModule);
                // The Android Context module is loaded first so the platform and app modules can
                // resolve it.
                koin.c(l1.c_2.v(contextModule), true);
                i6.a[] modules = new i6.a[2];
                modules[0] = application2.platformModule;
                modules[1] = application2.appModule;
                List moduleList = l1.c_2.w(modules);
                // At INFO level, loading is timed and the definition count is logged; otherwise
                // the modules are loaded directly using the application's override setting.
                if (((h6.b_2) koin.d_3).c(infoLevel)) {
                    double duration = e1.w_2.k(new f0.b_2(koinApplication, 1, moduleList));
                    int size = ((Map) ((y1_2) koin.b_3).d_3).size();
                    h6.b_2 loadLogger = (h6.b_2) koin.d_3;
                    StringBuilder sb = new StringBuilder("loaded ");
                    sb.append(size);
                    sb.append(" definitions - ");
                    sb.append(duration);
                    sb.append(" ms");
                    loadLogger.b(sb.toString(), infoLevel);
                } else {
                    koin.c(moduleList, koinApplication.b);
                }
                return unit;
        }
    }
}
