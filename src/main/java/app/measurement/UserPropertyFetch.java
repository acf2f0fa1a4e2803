/*
 * Fetches user properties in one of two stages, chosen by which constructor built the task. Mode
 * 0, built from a ServiceBridge, asks the service connector to run an x_2 task once connected,
 * passing the AtomicReference, the property name, the origin and fresh request params. Mode 1,
 * built from a ServiceConnector, calls the remote service directly and delivers a Bundle to the
 * b1_2 callback, which is empty when the call fails. The callback, request and owner fields change
 * type with the mode, so run casts each one according to it.
 */
package app.measurement;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.internal.measurement.b1_2;

import common.ArgumentChecks;

import java.util.concurrent.atomic.AtomicReference;

public final class UserPropertyFetch implements Runnable {
    public final int mode;
    /**
     * Null in mode 0, where only the property name and origin are sent.
     */
    public final String appId;
    /**
     * An origin String in mode 0 and a b1_2 callback in mode 1.
     */
    public final Object callback;
    public final String name;
    /**
     * An AtomicReference in mode 0 and RequestParams in mode 1.
     */
    public final Object request;
    public final boolean includeOthers;
    public final ServiceOwner owner;

    public UserPropertyFetch(ServiceBridge serviceBridge, AtomicReference reference, String name, String origin, boolean includeOthers) {
        this.mode = 0;
        this.request = reference;
        this.appId = null;
        this.name = name;
        this.callback = origin;
        this.includeOthers = includeOthers;
        this.owner = serviceBridge;
    }

    @Override
    public final void run() {
        Object owner = this.owner;
        Object callback = this.callback;
        Object request = this.request;
        switch (this.mode) {
            case 0:
                ServiceConnector connector = ((ServiceBridge) owner).controller.getServiceConnector();
                AtomicReference reference = (AtomicReference) request;
                String propertyName = this.name;
                String origin = (String) callback;
                boolean include = this.includeOthers;
                connector.checkOnWorkerThread();
                connector.checkReady();
                connector.runWhenConnected(new androidx.fragment.app.x_2(connector, reference, propertyName, origin, connector.createRequestParams(false), include));
                return;
            default:
                String requestedAppId = this.appId;
                Bundle bundle = new Bundle();
                try {
                    RemoteService service = ((ServiceConnector) owner).service;
                    // Without a connected service the method returns early, but the finally block
                    // still delivers the empty bundle to the callback.
                    if (service == null) {
                        ((ServiceConnector) owner).getLogger().error.logTwo(requestedAppId, this.name, "Failed to get user properties; not connected to service");
                        return;
                    }
                    ArgumentChecks.checkNotNull((RequestParams) request);
                    // Only a successful call tells the connector that the service was used; a
                    // RemoteException skips this and leaves the bundle empty.
                    bundle = PayloadUtils.toBundle(service.getUserProperties(requestedAppId, this.name, this.includeOthers, (RequestParams) request));
                    ((ServiceConnector) owner).onServiceUsed();
                } catch (RemoteException e) {
                    ((ServiceConnector) owner).getLogger().error.logTwo(requestedAppId, e, "Failed to get user properties; remote exception");
                } finally {
                    ((ServiceConnector) owner).getUtils().deliverBundle((b1_2) callback, bundle);
                }
                return;
        }
    }

    public UserPropertyFetch(ServiceConnector serviceConnector, String appId, String name, RequestParams requestParams, boolean includeOthers, b1_2 callback) {
        this.mode = 1;
        this.appId = appId;
        this.name = name;
        this.request = requestParams;
        this.includeOthers = includeOthers;
        this.callback = callback;
        this.owner = serviceConnector;
    }
}
