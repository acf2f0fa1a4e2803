/*
 * Lazily builds one PreferenceStore per delegate the first time a Context asks for it, then
 * returns that same instance. It uses double-checked locking: the volatile cachedStore is read
 * without the lock, and only when it is null is the lock taken and the field checked again.
 * Concurrent first calls therefore create a single store. The store is built from the application
 * context, the migrations produced from it, a file source backed by LazyInitTask, the task scope,
 * and the given corruption handler or a new JsonParser when none is given.
 */
package datastore.prefs;

import android.content.Context;

import async.TaskScope;

import corruption.CorruptionHandler;

import functions.Mapper;

import java.util.List;

import parsing.JsonParser;

import prefstore.PreferenceStore;

import runtime.NullChecks;

import storage.MigrationTask;
import storage.SingleProcessStore;
import storage.StorageFileSource;
import storage.StoreHandler;

import typeinfo.PropertyRef;

import util.Preconditions;

public final class DataStoreDelegate {
    /**
     * Being volatile, a store written inside the lock is fully visible to threads that read it
     * outside the lock.
     */
    public volatile PreferenceStore cachedStore;
    public final CorruptionHandler corruptionHandler;
    public final String name;
    public final Mapper produceMigrations;
    public final TaskScope scope;
    public final Object lock = new Object();

    public DataStoreDelegate(String name, CorruptionHandler corruptionHandler, Mapper produceMigrations, TaskScope scope) {
        NullChecks.checkParameter(name, "name");
        this.name = name;
        this.corruptionHandler = corruptionHandler;
        this.produceMigrations = produceMigrations;
        this.scope = scope;
    }

    /**
     * thisRef must be a Context or the cast throws ClassCastException; property is only
     * null-checked and plays no part in the result.
     */
    public final PreferenceStore getValue(Object thisRef, PropertyRef property) {
        Context context = (Context) thisRef;
        NullChecks.checkParameter(context, "thisRef");
        NullChecks.checkParameter(property, "property");
        PreferenceStore store = this.cachedStore;
        if (store == null) {
            synchronized (this.lock) {
                if (this.cachedStore == null) {
                    // The application context is used so the store does not keep the particular
                    // activity or service that first asked.
                    Context applicationContext = context.getApplicationContext();
                    StoreHandler handler = this.corruptionHandler;
                    Mapper mapper = this.produceMigrations;
                    NullChecks.checkExpression(applicationContext, "applicationContext");
                    // The migration list is produced once, at creation, from the application
                    // context, and must not be null.
                    List migrations = (List) mapper.map(applicationContext);
                    TaskScope taskScope = this.scope;
                    // Action 0 makes LazyInitTask produce the store's file from this delegate's
                    // name whenever the file source asks for it.
                    LazyInitTask lazyInitTask = new LazyInitTask(applicationContext, 0, this);
                    NullChecks.checkParameter(migrations, "migrations");
                    NullChecks.checkParameter(taskScope, "scope");
                    StorageFileSource fileSource = new StorageFileSource(1, lazyInitTask);
                    if (handler == null) {
                        handler = new JsonParser();
                    }
                    List initTasks = Preconditions.singletonList(new MigrationTask(migrations, null));
                    this.cachedStore = new PreferenceStore(new SingleProcessStore(fileSource, initTasks, handler, taskScope));
                }
                // Read inside the lock, so a caller that lost the race still returns the store the
                // winning thread built.
                store = this.cachedStore;
                NullChecks.checkNotNull(store);
            }
        }
        return store;
    }
}
