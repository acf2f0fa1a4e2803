/*
 * Registers AppData with a Koin module as a singleton bound to the root scope, built by
 * MainApplication.appData(). invoke builds the bean definition, derives its index key and saves a
 * single-instance factory under that key; the factory joins the module's eager instances only when
 * the module is created at start.
 */
package modules;

import app.solvolia.AppData;
import com.belvivio.flashlightwidget.activities.MainApplication;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.BeanDefinitionKt;
import org.koin.core.definition.Kind;
import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.module.Module;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.registry.ScopeRegistry;
import org.koin.core.scope.Scope;

/** Declaration of the app module: the settings store as a single in the root scope. */
public final class AppModuleDeclaration extends Lambda<Unit> implements Function1<Module, Unit> {
    /**
     * invoke keeps no fields, so this one instance can declare any number of modules.
     */
    public static final AppModuleDeclaration INSTANCE = new AppModuleDeclaration();

    public AppModuleDeclaration() {
        // Arity 1: invoke takes just the Module.
        super(1);
    }

    @Override
    public final Unit invoke(Module module) {
        // Scope and parameters are ignored; Koin's single factory keeps the first result it
        // creates.
        Function2<Scope, ParametersHolder, AppData> appDataFactory = (scope, parameters) -> MainApplication.appData();
        Qualifier rootScope = ScopeRegistry.Companion.getRootScopeQualifier();
        BeanDefinition appDataDefinition = new BeanDefinition(rootScope, Reflection.getOrCreateKotlinClass(AppData.class), null, appDataFactory, Kind.Singleton, CollectionsKt.emptyList());
        // The key is built from the primary type, a null qualifier and the root scope, so a lookup
        // of AppData without a qualifier finds this mapping.
        String appDataKey = BeanDefinitionKt.indexKey(appDataDefinition.getPrimaryType(), null, rootScope);
        SingleInstanceFactory appDataInstance = new SingleInstanceFactory(appDataDefinition);
        module.saveMapping(appDataKey, appDataInstance);
        // As in the platform module, the instance is eager only when the module asks for it.
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(appDataInstance);
        }
        return Unit.INSTANCE;
    }
}
