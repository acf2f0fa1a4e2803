/*
 * Configures Koin dependency injection through one function object whose index picks the job.
 * Index 0 receives a Module and registers four root-scope singletons. Any other index receives a
 * KoinApplication, installs a logger and loads the application's platformModule and appModule.
 * Each singleton follows the same steps: a factory built from the application, a BeanDefinition of
 * kind Singleton for one type, a key made from that type, and a SingleInstanceFactory saved under
 * that key. Both branches return Unit, which Kotlin expects from a lambda with no value.
 */
package app.flashlight.handlers;

import android.appwidget.AppWidgetManager;
import android.hardware.camera2.CameraManager;
import android.os.Handler;

import app.solvolia.SolvoLiaUpdater;
import com.belvivio.flashlightwidget.activities.MainApplication;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import org.koin.core.Koin;
import org.koin.core.KoinApplication;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.BeanDefinitionKt;
import org.koin.core.definition.Kind;
import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.logger.Level;
import org.koin.core.logger.PrintLogger;
import org.koin.core.module.Module;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.registry.ScopeRegistry;

import java.util.HashSet;
import java.util.List;
import java.util.Map;

public final class DiModuleInit extends Lambda implements Function1 {
    /**
     * Selects the branch in invoke: 0 fills a module, and every other value configures the Koin
     * application.
     */
    public final int index;
    /**
     * Source for every factory created here and for the two modules loaded in the default branch.
     */
    public final MainApplication application;

    public DiModuleInit(MainApplication application, int index) {
        // Arity 1 matches Function1. The single argument is cast to Module or KoinApplication
        // depending on index, so a mismatched pair throws ClassCastException.
        super(1);
        this.index = index;
        this.application = application;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        switch (this.index) {
            case 0:
                Module module = (Module) obj;
                // Each definition pairs one ApplicationDefinition index with one type: 1 with
                // AppWidgetManager, 2 with SolvoLiaUpdater, 0 with CameraManager and 3 with
                // Handler.
                ApplicationDefinition widgetManagerFactory = new ApplicationDefinition(1, this.application);
                KClass widgetManagerType = Reflection.getOrCreateKotlinClass(AppWidgetManager.class);
                // All four definitions share the root-scope qualifier, so they are resolved from
                // Koin's global scope rather than from a nested scope.
                Qualifier rootScope = ScopeRegistry.Companion.getRootScopeQualifier();
                // Kind.Singleton with a SingleInstanceFactory means the factory runs at most once,
                // on first lookup, and later lookups get the same object. The empty list declares
                // no secondary types to bind.
                BeanDefinition widgetManagerDefinition = new BeanDefinition(rootScope, widgetManagerType, null, widgetManagerFactory, Kind.Singleton, CollectionsKt.emptyList());
                // The key uses a null qualifier, so the root scope can hold only one unnamed
                // definition for each type.
                String widgetManagerKey = BeanDefinitionKt.indexKey(widgetManagerDefinition.getPrimaryType(), null, rootScope);
                SingleInstanceFactory widgetManagerInstance = new SingleInstanceFactory(widgetManagerDefinition);
                // Each definition is added under a key built from its type and the root scope;
                // a key defined twice is checked against the override setting when loaded.
                module.saveMapping(widgetManagerKey, widgetManagerInstance);
                // Eager instances are created when Koin starts instead of on first lookup. Each
                // definition is added to them only if the module was declared createdAtStart,
                // which is checked again after every saveMapping.
                HashSet eagerInstances = module.getEagerInstances();
                if (module.get_createdAtStart()) {
                    eagerInstances.add(widgetManagerInstance);
                }
                ApplicationDefinition updaterFactory = new ApplicationDefinition(2, this.application);
                KClass updaterType = Reflection.getOrCreateKotlinClass(SolvoLiaUpdater.class);
                BeanDefinition updaterDefinition = new BeanDefinition(rootScope, updaterType, null, updaterFactory, Kind.Singleton, CollectionsKt.emptyList());
                String updaterKey = BeanDefinitionKt.indexKey(updaterDefinition.getPrimaryType(), null, rootScope);
                SingleInstanceFactory updaterInstance = new SingleInstanceFactory(updaterDefinition);
                module.saveMapping(updaterKey, updaterInstance);
                if (module.get_createdAtStart()) {
                    eagerInstances.add(updaterInstance);
                }
                MainApplication application = this.application;
                // The camera manager factory is built from the application itself, like the
                // other shared factories.
                ApplicationDefinition cameraManagerFactory = new ApplicationDefinition(0, application);
                KClass cameraManagerType = Reflection.getOrCreateKotlinClass(CameraManager.class);
                BeanDefinition cameraManagerDefinition = new BeanDefinition(rootScope, cameraManagerType, null, cameraManagerFactory, Kind.Singleton, CollectionsKt.emptyList());
                String cameraManagerKey = BeanDefinitionKt.indexKey(cameraManagerDefinition.getPrimaryType(), null, rootScope);
                SingleInstanceFactory cameraManagerInstance = new SingleInstanceFactory(cameraManagerDefinition);
                module.saveMapping(cameraManagerKey, cameraManagerInstance);
                if (module.get_createdAtStart()) {
                    eagerInstances.add(cameraManagerInstance);
                }
                ApplicationDefinition handlerFactory = new ApplicationDefinition(3, this.application);
                KClass handlerType = Reflection.getOrCreateKotlinClass(Handler.class);
                BeanDefinition handlerDefinition = new BeanDefinition(rootScope, handlerType, null, handlerFactory, Kind.Singleton, CollectionsKt.emptyList());
                String handlerKey = BeanDefinitionKt.indexKey(handlerDefinition.getPrimaryType(), null, rootScope);
                SingleInstanceFactory handlerInstance = new SingleInstanceFactory(handlerDefinition);
                module.saveMapping(handlerKey, handlerInstance);
                if (module.get_createdAtStart()) {
                    eagerInstances.add(handlerInstance);
                }
                return unit;
            default:
                KoinApplication koinApplication = (KoinApplication) obj;
                // PrintLogger writes messages at INFO level and above to standard output.
                PrintLogger androidLogger = new PrintLogger(Level.INFO);
                Koin koin = koinApplication.getKoin();
                // The logger must be set before the modules are loaded, which log through it.
                koin.setupLogger(androidLogger);
                MainApplication application2 = this.application;
                Module[] modules = new Module[2];
                // The two modules are read from the application's fields when this branch runs, so
                // both must already be assigned by then.
                modules[0] = application2.platformModule;
                modules[1] = application2.appModule;
                List moduleList = CollectionsKt.listOf(modules);
                // Loads the definitions of both modules into the Koin instance whose logger was
                // just set.
                koinApplication.modules(moduleList);
                return unit;
        }
    }
}
