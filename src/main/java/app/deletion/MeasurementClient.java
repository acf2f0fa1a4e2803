/*
 * Adapts a measurement API to calls that return futures. Status, source registration and trigger
 * registration each launch a coroutine in a new scope on the default dispatcher. Each coroutine
 * receives this client, its arguments and a trailing null, and the launched job is converted to a
 * PendingResult. Required arguments are null-checked by name before anything is launched, so a bad
 * call fails on the caller's thread.
 */
package app.deletion;

import app.common.ScopeFactory;
import app.common.NullChecks;

import android.net.Uri;
import android.view.InputEvent;

import app.adservices.MeasurementApi;
import app.measurement.DataDeletionRequest;
import app.measurement.MeasurementApiImpl;
import app.measurement.WebSourceRequest;
import app.measurement.WebTriggerRequest;

import app.coroutines.DispatcherPool;
import app.coroutines.AdBannerLoader;

import app.future.PendingResult;

/**
 * Exposes measurement operations as futures.
 */
public final class MeasurementClient {
    /**
     * Held as the interface type, although the constructor accepts only the concrete
     * implementation.
     */
    public final MeasurementApi measurementManager;

    public MeasurementClient(MeasurementApiImpl measurementManager) {
        this.measurementManager = measurementManager;
    }

    public PendingResult deleteData(DataDeletionRequest deletionRequest) {
        NullChecks.checkParameterNotNull(deletionRequest, "deletionRequest");
        throw null;
    }

    public PendingResult getStatus() {
        // Takes no arguments, so the coroutine is launched without any check.
        return AdBannerLoader.toFuture(NullChecks.launchAsync(ScopeFactory.create(DispatcherPool.defaultDispatcher), new StatusCoroutine(this, null)));
    }

    public PendingResult registerSource(Uri attributionSource, InputEvent inputEvent) {
        NullChecks.checkParameterNotNull(attributionSource, "attributionSource");
        // Only attributionSource is checked; inputEvent is passed through and may be null.
        return AdBannerLoader.toFuture(NullChecks.launchAsync(ScopeFactory.create(DispatcherPool.defaultDispatcher), new SourceCoroutine(this, attributionSource, inputEvent, null)));
    }

    public PendingResult registerTrigger(Uri trigger) {
        NullChecks.checkParameterNotNull(trigger, "trigger");
        // The trigger URI is checked and then handed with this client to the trigger coroutine.
        return AdBannerLoader.toFuture(NullChecks.launchAsync(ScopeFactory.create(DispatcherPool.defaultDispatcher), new TriggerCoroutine(this, trigger, null)));
    }

    public PendingResult registerWebSource(WebSourceRequest request) {
        NullChecks.checkParameterNotNull(request, "request");
        throw null;
    }

    public PendingResult registerWebTrigger(WebTriggerRequest request) {
        NullChecks.checkParameterNotNull(request, "request");
        throw null;
    }
}
