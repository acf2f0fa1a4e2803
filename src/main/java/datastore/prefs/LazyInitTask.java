/*
 * Packs three deferred jobs into one Producer, picked by the action code. Code 0 builds the
 * DataStore file for a DataStoreDelegate, 1 loads a module list into a ModuleLoader's registry,
 * and any other code creates and caches a single instance for an InstanceCallback. payload and
 * context hold different types per code and are cast on use, so a code must come with matching
 * objects or a ClassCastException follows. Failures inside execute are rethrown unchanged through
 * sneakyThrow, checked exceptions included.
 */
package datastore.prefs;

import android.content.Context;

import collections.ListJoiner;

import container.KoinContainer;
import app.support.TaggedHolder;

import core.UnitValue;

import definitions.BeanDef;

import functions.Producer;

import instances.InstanceCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import loading.ModuleLoader;

import logging.Level;
import logging.Logger;

import org.koin.core.error.InstanceCreationException;

import app.definition.ParameterList;

import runtime.NullChecks;

import scoping.InstanceScope;

import support.BaseLambda;

import text.StringUtils;

public final class LazyInitTask extends BaseLambda implements Producer {
    public final int action;
    public final Object payload;
    public final Object context;

    public LazyInitTask(Object payload, int action, Object context) {
        super(0);
        this.action = action;
        this.payload = payload;
        this.context = context;
    }

    /**
     * Runs the work of every code except 0; produce calls it and then returns UnitValue.
     */
    public final void execute() {
        try {
            switch (this.action) {
                case 1: {
                    ModuleLoader loader = (ModuleLoader) this.payload;
                    List modules = (List) this.context;
                    loader.registry.loadModules(modules, loader.allowOverride);
                    return;
                }
                default: {
                    InstanceCallback instanceCallback = (InstanceCallback) this.payload;
                    int index = 0;
                    // The instance is created only while value is still null, so later calls
                    // return at once and keep the first instance.
                    if (instanceCallback.value == null) {
                        TaggedHolder holder = (TaggedHolder) this.context;
                        NullChecks.checkParameter(holder, "context");
                        Object instance = instanceCallback.value;
                        if (instance == null) {
                            KoinContainer koin = (KoinContainer) holder.koin;
                            instance = koin;
                            // The debug level is checked first so the message is only built when
                            // it will be printed.
                            boolean debugEnabled = ((Logger) koin.logger).isAt(Level.DEBUG);
                            BeanDef beanDef = instanceCallback.definition;
                            if (debugEnabled) {
                                ((Logger) koin.logger).debug(NullChecks.concat(beanDef, "| create instance for "));
                            }
                            try {
                                ParameterList given = (ParameterList) holder.parameters;
                                // A missing parameter list is replaced by an empty ParameterList,
                                // so the definition never receives null.
                                ParameterList parameters = given == null ? new ParameterList() : given;
                                instance = beanDef.definition.create((InstanceScope) holder.scope, parameters);
                            } catch (Exception e) {
                                // The logged trace starts with the exception's own text, followed
                                // by each kept stack frame on a new tab-indented line.
                                StringBuilder builder = new StringBuilder().append(e).append("\n\t");
                                StackTraceElement[] stackTrace = e.getStackTrace();
                                NullChecks.checkExpression(stackTrace, "e.stackTrace");
                                ArrayList list = new ArrayList<>();
                                int length = stackTrace.length;
                                // keep the frames above the first reflection frame
                                for (; index < length; index++) {
                                    StackTraceElement element = stackTrace[index];
                                    String className = element.getClassName();
                                    NullChecks.checkExpression(className, "it.className");
                                    // With frames app.A, app.B, sun.reflect.X and app.C, only
                                    // app.A and app.B are kept.
                                    if (StringUtils.startsWith(className, "sun.reflect")) {
                                        break;
                                    }
                                    list.add(element);
                                }
                                String trace = builder.append(ListJoiner.joinToString(list, "\n\t", null, null, null, 62)).toString();
                                Logger logger = (Logger) koin.logger;
                                String message = "Instance creation error : could not create instance for " + beanDef + ": "
                                        + trace;
                                NullChecks.checkParameter(message, "msg");
                                logger.log(message, Level.ERROR);
                                // The error is logged before it is raised with the original
                                // exception as cause; value is never assigned, so a later call
                                // tries to create the instance again.
                                throw new InstanceCreationException(NullChecks.concat(beanDef, "Could not create instance for "),
                                        e);
                            }
                        } else if (instance == null) {
                            throw new IllegalStateException("Single instance created couldn't return value");
                        }
                        instanceCallback.value = instance;
                    }
                    return;
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow always throws first; the throw keyword here only satisfies flow
            // analysis.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final Object produce() {
        UnitValue unit = UnitValue.INSTANCE;
        switch (this.action) {
            case 0: {
                Context applicationContext = (Context) this.payload;
                NullChecks.checkExpression(applicationContext, "applicationContext");
                String name = ((DataStoreDelegate) this.context).name;
                NullChecks.checkParameter(name, "name");
                // The file name joins the delegate's name with the .preferences_pb string, and the
                // path below adds the datastore/ string, under the files directory.
                String fileName = NullChecks.concat(".preferences_pb", name);
                NullChecks.checkParameter(fileName, "fileName");
                // The application context is taken again, so any Context passed as payload
                // resolves to the same files directory.
                return new File(applicationContext.getApplicationContext().getFilesDir(), NullChecks.concat(fileName, "datastore/"));
            }
            case 1:
                // Codes 1 and higher behave the same here; execute tells them apart.
                execute();
                return unit;
            default:
                execute();
                return unit;
        }
    }

    // rethrows any throwable, checked ones included, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
