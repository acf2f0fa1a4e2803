/*
 * Wraps Context.bindService and unbindService behind one process-wide instance. Each bound
 * ServiceConnection is recorded in a concurrent map as both key and value, so unbinding can tell
 * tracked connections apart. Binding first refuses explicit components whose package is stopped.
 * It then records the connection and binds, through an executor on API 29+ when one is given. It
 * drops the record again if binding fails or throws. Unbinding removes the record and ignores the
 * exceptions the platform throws for connections it does not know. UntrackedConnection instances
 * skip the map in both directions.
 */
package app.binding;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;

import app.support.UntrackedConnection;

import app.compat.BindCompat;

import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import app.wrappers.PackageWrappers;

import app.logging.ErrorLogger;

/**
 * Tracks bound service connections so that they can be unbound safely.
 */
public final class ServiceBinder {
    public static volatile ServiceBinder instance;

    public static final Object sdkLock = new Object();

    /**
     * A key is present only between a recorded bind and its unbind or failed bind.
     */
    public final ConcurrentHashMap connections;

    public ServiceBinder() {
        this.connections = new ConcurrentHashMap();
    }

    /**
     * Same double-checked locking on sdkLock as the other lazily built singletons, so at most one
     * instance is created.
     */
    public static ServiceBinder getInstance() {
        if (instance == null) {
            synchronized (sdkLock) {
                if (instance == null) {
                    instance = new ServiceBinder();
                }
            }
        }
        ServiceBinder safeInstance = instance;
        ErrorLogger.checkNotNull(safeInstance);
        return safeInstance;
    }

    public final boolean bindService(Context context, Intent callerIntent,
                                     ServiceConnection callback, int flags) {
        // The caller's class name is used only in the duplicate-binding message, and with no
        // executor the classic bindService overload is taken.
        return bindServiceInternal(context, context.getClass().getName(), callerIntent, callback, flags,
                (Executor) null);
    }

    public final void unbindService(Context context, ServiceConnection serviceConnection) {
        if (!(serviceConnection instanceof UntrackedConnection)) {
            ConcurrentHashMap connections = this.connections;
            // For a tracked connection the stored value is unbound, and the finally block removes
            // the entry even when an uncaught exception escapes. A repeated unbind then goes down
            // the direct path below.
            if (connections.containsKey(serviceConnection)) {
                try {
                    ServiceConnection serviceConnection1 =
                            (ServiceConnection) this.connections.get(serviceConnection);
                    try {
                        context.unbindService(serviceConnection1);
                    } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException runtimeException) {
                    }
                } finally {
                    connections.remove(serviceConnection);
                }
                return;
            }
        }
        // Untracked or unrecorded connections go straight to the platform, and the exceptions
        // thrown for an unregistered connection are ignored, so a second unbind returns quietly.
        try {
            context.unbindService(serviceConnection);
            return;
        } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException noSuchElementException) {
            return;
        }
    }

    public final boolean bindServiceInternal(Context context, String callerName,
                      Intent intent, ServiceConnection serviceConnection, int flags, Executor executor) {
        boolean bool;
        // Only intents with an explicit component are checked; implicit intents skip the
        // stopped-package test, and a package that cannot be found lets binding go ahead.
        ComponentName componentName = intent.getComponent();
        if (componentName != null) {
            String packageName = componentName.getPackageName();
            "com.google.android.gms".equals(packageName);
            try {
                // refuse to bind to a package in the stopped state
                if ((PackageWrappers.of(context).getApplicationInfo(packageName, 0).flags & 2097152) != 0) {
                    return false;
                }
            } catch (PackageManager.NameNotFoundException nameNotFoundException) {
            }
        }
        int i = Build.VERSION.SDK_INT;
        if (!(serviceConnection instanceof UntrackedConnection)) {
            ConcurrentHashMap connections = this.connections;
            // putIfAbsent keeps the first registration; an existing value means the connection was
            // already recorded, and binding still proceeds.
            ServiceConnection serviceConnection1 = (ServiceConnection) connections.putIfAbsent(serviceConnection, serviceConnection);
            if (serviceConnection1 != null &&
                    serviceConnection != serviceConnection1)
                String.format("Duplicate binding with the same ServiceConnection: %s, %s, %s.", new Object[] { serviceConnection, callerName, intent.getAction() });
            try {
                // The executor overload of bindService exists only from API 29, so older devices
                // or a null executor use the classic overload.
                if (i >= 29 && executor != null) {
                    bool = BindCompat.bindWithExecutor(flags, context, intent, serviceConnection, executor);
                } else {
                    bool = context.bindService(intent, serviceConnection, flags);
                }
            } catch (Throwable throwable) {
                connections.remove(serviceConnection, serviceConnection);
                throw throwable;
            }
            // A false result leaves nothing bound, so the record is removed to keep the map
            // matching real bindings.
            if (!bool) {
                connections.remove(serviceConnection, serviceConnection);
                return false;
            }
            return bool;
        }
        // Untracked connections bind the same way but are never recorded.
        if (i >= 29 && executor != null)
            return BindCompat.bindWithExecutor(flags, context, intent, serviceConnection, executor);
        return context.bindService(intent, serviceConnection, flags);
    }
}
