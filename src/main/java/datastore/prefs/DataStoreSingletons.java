/*
 * Packs several unrelated one-argument functions into one Mapper class, choosing the function by
 * the action code fixed at construction. Code 0 yields an empty migration list for any context, 1
 * formats a preference entry as an indented line, and 2 and 3 turn a corruption exception into a
 * new PreferencesSnapshot. Code 4 registers an AppData definition in a module, 5 returns its
 * string unchanged, and 6 and 7 narrow an element to a TaskContext or TaskHandle. Code 8 returns
 * null, and 9 and higher turn a TypeRef into its full name.
 */
package datastore.prefs;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import androidx.datastore.core.CorruptionException;

import app.solvolia.AppData;

import async.TaskContext;
import async.TaskHandle;

import collections.EmptyList;

import core.UnitValue;

import definitions.BeanDef;

import dynamite.loader.LoaderUtils;

import functions.Mapper;

import instances.InstanceCallback;

import java.util.Map;

import keys.KeyBuilder;

import modules.DefinitionModule;

import naming.TypeNames;

import prefstore.PreferenceKey;
import prefstore.PreferencesSnapshot;

import qualifiers.Qualifier;

import runtime.Element;
import runtime.NullChecks;

import scopes.KoinParameters;

import storage.AnalyticsHelper;

import support.BaseLambda;
import support.ClassRef;
import support.Reflection;

import typeinfo.TypeRef;

public final class DataStoreSingletons extends BaseLambda implements Mapper {
    public static final DataStoreSingletons instanceOfCorruption = new DataStoreSingletons(4);
    public static final DataStoreSingletons instanceOfError = new DataStoreSingletons(3);
    public static final DataStoreSingletons instanceOfFile = new DataStoreSingletons(6);
    public static final DataStoreSingletons instanceOfMigration = new DataStoreSingletons(2);
    public static final DataStoreSingletons instanceOfPrefs = new DataStoreSingletons(0);
    public static final DataStoreSingletons instanceOfPrefsModule = new DataStoreSingletons(9);
    public static final DataStoreSingletons instanceOfScope = new DataStoreSingletons(5);
    public static final DataStoreSingletons instanceOfSerializer = new DataStoreSingletons(7);
    public static final DataStoreSingletons instanceOfTask = new DataStoreSingletons(1);
    /**
     * Fixed per instance; the static fields above are the shared instances, one per code they are
     * built with.
     */
    public final int action;

    public DataStoreSingletons(int action) {
        super(1);
        this.action = action;
    }

    /**
     * Whatever the exception holds, the result is a new snapshot built with true, so the caller
     * gets a value instead of the exception. The SDK level picks the process-name lookup: 33 and
     * up use Process.myProcessName, 28 to 32 try Application.getProcessName first, and lower
     * levels use LoaderUtils.
     */
    public final PreferencesSnapshot handleCorruption(CorruptionException corruptionException) {
        NullChecks.checkParameter(corruptionException, "");
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= 33) {
            NullChecks.checkExpression(android.os.Process.myProcessName(), "myProcessName()");
        } else if (sdk < 28 || Application.getProcessName() == null) {
            LoaderUtils.getProcessName();
        }
        return new PreferencesSnapshot(true);
    }

    @Override
    public final Object map(Object obj) {
        switch (this.action) {
            case 0:
                Context context = (Context) obj;
                NullChecks.checkParameter(context, "");
                return EmptyList.INSTANCE;
            case 1:
                Map.Entry entry = (Map.Entry) obj;
                NullChecks.checkParameter(entry, "entry");
                // A key named volume with value 3 gives the text "  volume = 3", with two leading
                // spaces.
                return "  " + ((PreferenceKey) entry.getKey()).name + " = " + entry.getValue();
            case 2:
            case 3:
                return handleCorruption((CorruptionException) obj);
            case 4:
                // Builds an AppData bean definition under the root qualifier with
                // AnalyticsHelper.factory, registers it under the key made from its primary type,
                // and also queues it for eager creation when the module creates at start.
                DefinitionModule module = (DefinitionModule) obj;
                NullChecks.checkParameter(module, "$this$module");
                AnalyticsHelper analyticsHelper = AnalyticsHelper.factory;
                ClassRef type = Reflection.classOf(AppData.class);
                Qualifier qualifier = KoinParameters.rootQualifier;
                BeanDef beanDef = new BeanDef(qualifier, type, analyticsHelper);
                String key = KeyBuilder.indexKey(beanDef.primaryType, null, qualifier);
                InstanceCallback instanceCallback = new InstanceCallback(beanDef);
                module.register(key, instanceCallback, false);
                if (module.createdAtStart) {
                    module.eagerInstances.add(instanceCallback);
                }
                return UnitValue.INSTANCE;
            case 5:
                String str = (String) obj;
                NullChecks.checkParameter(str, "line");
                return str;
            case 6:
                Element element = (Element) obj;
                // Any element that is not a TaskContext yields null; code 7 does the same for
                // TaskHandle.
                if (element instanceof TaskContext) {
                    return (TaskContext) element;
                }
                return null;
            case 7:
                Element element2 = (Element) obj;
                if (element2 instanceof TaskHandle) {
                    return (TaskHandle) element2;
                }
                return null;
            case 8:
                // The throwable is ignored and the result is always null.
                Throwable throwable = (Throwable) obj;
                return null;
            default:
                // Reached for code 9 and any other value without its own case.
                TypeRef typeRef = (TypeRef) obj;
                NullChecks.checkParameter(typeRef, "");
                return TypeNames.fullName(typeRef);
        }
    }

}
