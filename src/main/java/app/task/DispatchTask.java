/*
 * Runs one of several unrelated jobs chosen by stage, reading its inputs from target, context and
 * argument, whose runtime types differ per stage and are cast inside each case. The jobs are
 * applying a typeface, handling measurement properties and events, fetching an app instance id,
 * sending default event parameters, finishing a scheduled job, replaying lifecycle calls, querying
 * the install referrer service, and a rate-limited send followed by a backoff sleep. Stage 2 runs
 * a Callable and posts a new stage 1 task to a Handler, which passes the result to a callback.
 * Objects that do not match the stage fail with ClassCastException.
 */
package app.task;

import android.app.job.JobParameters;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;

import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.internal.measurement.b1_2;
import com.google.android.gms.internal.measurement.g0_2;
import com.google.android.gms.internal.measurement.j0_2;
import com.google.android.gms.internal.measurement.k0_2;
import com.google.android.gms.internal.measurement.w_2;
import com.google.android.gms.internal.measurement.zzc;

import binder.BaseProxy;
import callbacks.Callback;
import fonts.FontCallback;
import jobs.JobHelper;

import lifecycle.CallbackHost;
import lifecycle.HostHelper;

import naming.NameMapper;
import sending.RateLimitedSender;
import support.EventAliases;
import tasks.CompletionSource;

import widget.EventState;
import widget.TypefaceTarget;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import util.ErrorLogger;
import util.Payload;

import app.measurement.AppMeasurementController;
import analytics.ConditionalProperty;
import analytics.ConfigStore;
import analytics.Event;
import analytics.EventConverter;
import analytics.EventHandler;
import analytics.EventParams;
import analytics.JobCallback;
import app.measurement.Logger;
import analytics.MeasurementManager;
import analytics.MeasurementService;
import analytics.ReferrerConnection;
import analytics.ReferrerTask;
import app.measurement.RequestParams;
import app.measurement.ServiceConnector;
import app.measurement.TaskExecutor;
import analytics.UserProperty;

public final class DispatchTask implements Runnable {
    /**
     * Main input of the job. For most stages it is the object acted on, and run copies it into a
     * local before the switch.
     */
    public final Object target;
    public final Object context;
    public final Object argument;
    /**
     * Selects the case in run. The typed constructors set 13 and 14, and any value with no case,
     * including 14, runs the default rate-limited send.
     */
    public int stage;

    /**
     * Builds the stage 13 job-finish task: the helper becomes target, the parameters become
     * context and the logger becomes argument.
     */
    public DispatchTask(JobHelper target, Logger argument, JobParameters context) {
        this.stage = 13;
        this.target = target;
        this.argument = argument;
        this.context = context;
    }

    /**
     * Generic form. The parameter order is context, target, argument, stage, and stage 2 relies on
     * it when it builds its stage 1 follow-up.
     */
    public DispatchTask(Object context, Object target, Object argument, int stage) {
        this.stage = stage;
        this.context = context;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Builds a stage 14 task, which the default branch handles, with the sender as context, the
     * payload as target and the completion source as argument.
     */
    public DispatchTask(RateLimitedSender sender, Payload payload, CompletionSource completion) {
        this(sender, payload, completion, 14);
    }

    @Override
    public final void run() {
        Object obj = this.target;

        switch (this.stage) {
            case 0:
                // Stage 0 applies the loaded typeface to the callback's target. A null target
                // means there is nothing to apply, and the task just ends.
                FontCallback fontCallback = (FontCallback) obj;
                Typeface typeface = (Typeface) this.argument;
                TypefaceTarget typefaceTarget = (TypefaceTarget) fontCallback.target;
                if (typefaceTarget != null) {
                    typefaceTarget.applyTypeface(typeface);
                    return;
                }
                return;
            case 6:
                // Stage 6: after ensureReady, a conditional property with a null value is removed
                // and any other is set, with argument as the request parameters.
                EventHandler conditionalHandler = (EventHandler) this.context;
                conditionalHandler.manager.ensureReady();
                ConditionalProperty conditionalProperty = (ConditionalProperty) obj;
                Object propertyValue = conditionalProperty.property.value();
                Object callback = this.argument;
                if (propertyValue == null) {
                    conditionalHandler.manager.removeConditionalProperty(conditionalProperty, (RequestParams) callback);
                } else {
                    conditionalHandler.manager.setConditionalProperty(conditionalProperty, (RequestParams) callback);
                }
                return;

            case 7:
                // Stage 7 routes one measurement event. It first goes through optional campaign
                // filtering, then through the cached EES object when an EES configuration exists
                // for the request's configId.
                EventHandler eventHandler = (EventHandler) this.context;
                Event event = (Event) obj;
                eventHandler.getClass();
                // A _cmp event is filtered only when its parameter bundle is non-empty and its
                // _cis value is exactly "referrer broadcast" or "referrer API". Any other source
                // leaves the event as it is.
                boolean filtered = false;
                if ("_cmp".equals(event.name)) {
                    EventParams eventParams = event.params;
                    if (eventParams != null && eventParams.bundle.size() != 0) {
                        String campaignSource = eventParams.bundle.getString("_cis");
                        if ("referrer broadcast".equals(campaignSource) || "referrer API".equals(campaignSource)) {
                            filtered = true;
                        }
                    }
                }
                // A filtered event is replaced, not dropped. It keeps its params, origin and
                // timestamp under the name _cmpx, so a _cmp from the referrer API reaches the
                // handlers as _cmpx.
                if (filtered) {
                    eventHandler.manager.logger().debugLog.logArg(event.toString(), "Event has been filtered ");
                    event = new Event("_cmpx", event.params, event.origin, event.timestamp);
                }
                // Read after the rename, so later lookups and logs see _cmpx for a filtered event.
                String eventName = event.name;
                RequestParams requestParams = (RequestParams) this.argument;
                MeasurementManager manager = eventHandler.manager;
                ConfigStore configStore = manager.configStore;
                EventConverter converter = manager.converter;
                MeasurementManager.checkInitialized(configStore);
                // Without an EES configuration for this configId, the event goes straight to
                // handleEvent.
                if (!configStore.hasEesConfig(requestParams.configId)) {
                    eventHandler.handleEvent(event, requestParams);
                    return;
                }
                String configId = requestParams.configId;
                manager.logger().verboseLog.logArg(configId, "EES config found for");
                ConfigStore eesConfigStore = manager.configStore;
                MeasurementManager.checkInitialized(eesConfigStore);
                w_2 ees = null;
                // An empty configId skips the cache lookup and leaves ees null, which takes the
                // not-loaded path below.
                if (!TextUtils.isEmpty(configId)) {
                    ees = (w_2) eesConfigStore.eesCache.get(configId);
                }
                if (ees == null) {
                    manager.logger().verboseLog.logArg(configId, "EES not loaded for");
                    eventHandler.handleEvent(event, requestParams);
                    return;
                }
                // If the call throws zzc, applied stays false: the error is logged and the event
                // is handled unchanged, the same as when EES does not apply.
                boolean applied = false;
                try {
                    MeasurementManager.checkInitialized(converter);
                    // Parameters are copied into a map, and the name is translated through
                    // NameMapper with the alias tables. A null result keeps the original name.
                    HashMap eventParamsMap = EventConverter.toMap(event.params.toBundle(), true);
                    String mappedName = NameMapper.mapName(eventName, EventAliases.sourceNames, EventAliases.targetNames);
                    if (mappedName == null) {
                        mappedName = eventName;
                    }
                    applied = ees.b(new com.google.android.gms.internal.measurement.c_2(mappedName, event.timestamp, eventParamsMap));
                } catch (zzc e) {
                    manager.logger().errorLog.logArgs(requestParams.appId, eventName, "EES error. appId, eventName");
                }
                if (!applied) {
                    manager.logger().verboseLog.logArg(eventName, "EES was not applied to event");
                    eventHandler.handleEvent(event, requestParams);
                    return;
                }
                // An edit is found by comparing the current event with the original one in the
                // cached object's EventState. Only when they differ is the converted current event
                // handled in place of the original.
                EventState eventState = ees.c;
                boolean edited = !((com.google.android.gms.internal.measurement.c_2) eventState.currentEvent)
                        .equals((com.google.android.gms.internal.measurement.c_2) eventState.originalEvent);
                EventState resultState = ees.c;
                if (edited) {
                    manager.logger().verboseLog.logArg(eventName, "EES edited event");
                    MeasurementManager.checkInitialized(converter);
                    eventHandler.handleEvent(EventConverter.fromEesEvent((com.google.android.gms.internal.measurement.c_2) resultState.currentEvent), requestParams);
                } else {
                    eventHandler.handleEvent(event, requestParams);
                }
                // Events created during EES processing are converted and handled after the main
                // event, in list order, each with the same request parameters.
                if (!((List) ees.c.createdEvents).isEmpty()) {
                    for (com.google.android.gms.internal.measurement.c_2 createdEvent : (List<com.google.android.gms.internal.measurement.c_2>) resultState.createdEvents) {
                        manager.logger().verboseLog.logArg(createdEvent.a, "EES logging created event");
                        MeasurementManager.checkInitialized(converter);
                        eventHandler.handleEvent(EventConverter.fromEesEvent(createdEvent), requestParams);
                    }
                }
                return;
            case 8:
                // Stage 8 hands the event to the manager for the app named by the argument string,
                // after ensureReady.
                EventHandler appEventHandler = (EventHandler) this.context;
                appEventHandler.manager.ensureReady();
                appEventHandler.manager.handleEventFor((Event) obj, (String) this.argument);
                return;
            case 9:
                // Stage 9 mirrors stage 6 for a user property: a null value removes it by name,
                // and any other value sets the whole property.
                EventHandler propertyHandler = (EventHandler) this.context;
                propertyHandler.manager.ensureReady();
                UserProperty userProperty = (UserProperty) obj;
                Object userPropertyValue = userProperty.value();
                Object callback3 = this.argument;
                if (userPropertyValue == null) {
                    propertyHandler.manager.removeUserProperty(userProperty.name, (RequestParams) callback3);
                } else {
                    propertyHandler.manager.setUserProperty(userProperty, (RequestParams) callback3);
                }
                return;

            case 10:
                // All the work holds the reference's monitor, which notify in the finally block
                // needs. A return inside try still reaches finally, so every path signals the
                // waiter, including consent denial and a missing service.
                AtomicReference reference = (AtomicReference) obj;
                synchronized (reference) {
                    ServiceConnector idConnector = (ServiceConnector) this.context;
                    try {
                        // Without analytics consent, the stored id and the setting are cleared and
                        // the reference is set to null.
                        if (!idConnector.settings().consent().allowsAnalytics()) {
                            idConnector.logger().infoLog.log("Analytics storage consent denied; will not get app instance id");
                            idConnector.identity().storeAppInstanceId(null);
                            idConnector.settings().appInstanceId.set(null);
                            reference.set(null);
                            return;
                        }
                        MeasurementService idService = idConnector.service;
                        // With no service connection, the reference is left as it was and only an
                        // error is logged.
                        if (idService == null) {
                            idConnector.logger().errorLog.log("Failed to get app instance id");
                            return;
                        }
                        ErrorLogger.checkNotNull((RequestParams) this.argument);
                        // The returned id goes into the reference first. Identity and settings are
                        // updated only for a non-null id, while afterIdUpdate runs either way.
                        reference.set(idService.getAppInstanceId((RequestParams) this.argument));
                        String appInstanceId = (String) reference.get();
                        if (appInstanceId != null) {
                            idConnector.identity().storeAppInstanceId(appInstanceId);
                            idConnector.settings().appInstanceId.set(appInstanceId);
                        }
                        idConnector.afterIdUpdate();
                    } catch (RemoteException e) {
                        idConnector.logger().errorLog.logArg(e, "Failed to get app instance id");
                    } finally {
                        // Wake up the thread waiting for the instance id.
                        reference.notify();
                    }
                }
                return;

            case 11:
                // Stage 11 fetches the id the same way as stage 10 but without a shared reference.
                // Here target carries the request parameters and argument carries the receiver for
                // sendResult.
                ServiceConnector fetchConnector = (ServiceConnector) this.context;
                // Stays null on consent denial, a missing service or a RemoteException, so each of
                // those paths sends null.
                String fetchedId = null;
                try {
                    if (!fetchConnector.settings().consent().allowsAnalytics()) {
                        fetchConnector.logger().infoLog.log("Analytics storage consent denied; will not get app instance id");
                        fetchConnector.identity().storeAppInstanceId(null);
                        fetchConnector.settings().appInstanceId.set(null);
                        return;
                    }
                    MeasurementService fetchService = fetchConnector.service;
                    if (fetchService == null) {
                        fetchConnector.logger().errorLog.log("Failed to get app instance id");
                        return;
                    }
                    ErrorLogger.checkNotNull((RequestParams) obj);
                    fetchedId = fetchService.getAppInstanceId((RequestParams) obj);
                    if (fetchedId != null) {
                        fetchConnector.identity().storeAppInstanceId(fetchedId);
                        fetchConnector.settings().appInstanceId.set(fetchedId);
                    }
                    fetchConnector.afterIdUpdate();
                } catch (RemoteException e2) {
                    fetchConnector.logger().errorLog.logArg(e2, "Failed to get app instance id");
                } finally {
                    // The result is always delivered, null when no id could be fetched.
                    fetchConnector.responder().sendResult(fetchedId, (b1_2) this.argument);
                }
                return;

            case 12:
                // Stage 12 pushes the argument bundle as default event parameters. A missing
                // service or a RemoteException is only logged.
                ServiceConnector paramsConnector = (ServiceConnector) this.context;
                MeasurementService paramsService = paramsConnector.service;
                if (paramsService == null) {
                    paramsConnector.logger().errorLog.log("Failed to send default event parameters to service");
                    return;
                }
                try {
                    ErrorLogger.checkNotNull((RequestParams) obj);
                    paramsService.setDefaultEventParameters((Bundle) this.argument, (RequestParams) obj);
                    return;
                } catch (RemoteException e3) {
                    paramsConnector.logger().errorLog.logArg(e3, "Failed to send default event parameters to service");
                    return;
                }
            case 13:
                // Stage 13 logs that the last upload request was processed, then tells the
                // helper's callback to finish the job with the stored parameters.
                JobHelper jobHelper = (JobHelper) obj;
                Logger jobLogger = (Logger) this.argument;
                JobParameters jobParameters = (JobParameters) this.context;
                jobHelper.getClass();
                jobLogger.verboseLog.log("AppMeasurementJobService processed last upload request.");
                ((JobCallback) jobHelper.callback).finishJob(jobParameters);
                return;

            default:
                // Default, for stage 14 and any other stage without a case: it sends the payload
                // with its completion source, resets the attempt counter to zero, then sleeps for
                // a backoff delay on the current thread.
                RateLimitedSender sender = (RateLimitedSender) this.context;
                Payload payload = (Payload) obj;
                sender.send(payload, (CompletionSource) this.argument);
                ((AtomicInteger) sender.state.attemptCount).set(0);
                // Back off exponentially, capped at one hour.
                double interval = 60000.0d / sender.ratePerMinute;
                // interval is the spacing in milliseconds between sends at ratePerMinute, and the
                // delay multiplies it by backoffBase to the power retryExponent. Example: a
                // ratePerMinute of 10 gives 6000 ms, and a backoffBase of 2 with an exponent of 3
                // gives 8 × 6000 = 48000 ms.
                double exponent = sender.retryExponent();
                double delay = Math.min(3600000.0d, Math.pow(sender.backoffBase, exponent) * interval);
                String.format(Locale.US, "%.2f", Double.valueOf(delay / 1000.0d));
                // The delay is truncated to whole milliseconds, so 48000.7 becomes 48000.
                long sleepMillis = Long.valueOf((long) delay).longValue();
                try {
                    Thread.sleep(sleepMillis);
                    return;
                } catch (InterruptedException e4) {
                    return;
                }
            case 4:
                // Stage 4 makes calls on the callback up to the host's state, one more call for
                // each threshold passed, in the order b(null), d, c, e. So state 3 makes the first
                // three calls and state 0 makes none.
                CallbackHost callbackHost = (CallbackHost) this.context;
                Object lifecycleCallback = this.target;
                if (callbackHost.state > 0) {
                    ((LifecycleCallback) lifecycleCallback).b(null);
                }
                if (callbackHost.state >= 2) {
                    ((LifecycleCallback) lifecycleCallback).d();
                }
                if (callbackHost.state >= 3) {
                    ((LifecycleCallback) lifecycleCallback).c();
                }
                if (callbackHost.state >= 4) {
                    ((LifecycleCallback) lifecycleCallback).e();
                }
                if (callbackHost.state < 5) {
                    return;
                }
                ((LifecycleCallback) lifecycleCallback).getClass();
                return;
            case 5:
                // Stage 5 queries the install referrer service for the package, after checking
                // that it runs on the worker thread.
                ReferrerTask referrerTask = (ReferrerTask) this.context;
                ReferrerConnection referrerConnection = referrerTask.connection;
                String packageName = referrerTask.packageName;
                j0_2 referrerService = (j0_2) obj;
                AppMeasurementController controller = referrerConnection.controller;
                TaskExecutor executor = controller.executor;
                AppMeasurementController.checkInitialized(executor);
                executor.checkOnWorkerThread();
                Logger referrerLogger = controller.logger;
                // A null service only logs a warning, and no request is sent.
                if (referrerService == null) {
                    AppMeasurementController.checkInitialized(referrerLogger);
                    referrerLogger.warningLog.log("Attempting to use Install Referrer Service while it is not initialized");
                } else {
                    // The request bundle carries only package_name. It goes into the data parcel
                    // and is sent with transaction code 1, and the reply is read back as a Bundle
                    // and recycled.
                    Bundle bundle = new Bundle();
                    bundle.putString("package_name", packageName);
                    try {
                        BaseProxy proxy = (k0_2) referrerService;
                        Parcel data = proxy.obtainData();
                        g0_2.c(data, bundle);
                        Parcel reply = proxy.transact(data, 1);
                        Bundle response = (Bundle) g0_2.a(reply, Bundle.CREATOR);
                        reply.recycle();
                        if (response == null) {
                            AppMeasurementController.checkInitialized(referrerLogger);
                            referrerLogger.errorLog.log("Install Referrer Service returned a null response");
                        }
                    } catch (Exception e5) {
                        // Any exception from the exchange is logged with its message instead of
                        // being thrown.
                        AppMeasurementController.checkInitialized(referrerLogger);
                        referrerLogger.errorLog.logArg(e5.getMessage(), "Exception occurred while retrieving the Install Referrer");
                    }
                }
                TaskExecutor taskExecutor = referrerConnection.controller.executor;
                AppMeasurementController.checkInitialized(taskExecutor);
                taskExecutor.checkOnWorkerThread();
                throw new IllegalStateException("Unexpected call on client side");
            case 3:
                HostHelper hostHelper = (HostHelper) this.context;
                hostHelper.getClass();
                hostHelper.getClass();
                hostHelper.getClass();
                hostHelper.getClass();
                hostHelper.getClass();
                return;
            case 1:
                // Stage 1 is the follow-up posted by stage 2. It passes the stored result, which
                // may be null, to the callback through CallbackAdapter.deliver.
                Callback resultCallback = (Callback) obj;
                Object result = this.argument;
                ((CallbackAdapter) resultCallback).deliver(result);
                return;
            case 2:
                // Stage 2 calls the Callable on the current thread. Any exception it throws is
                // swallowed and leaves callResult null, which the callback then receives.
                Object callResult = null;
                try {
                    callResult = ((Callable) obj).call();
                } catch (Exception e6) {
                }
                Callback pendingCallback = (Callback) this.argument;
                // Hands the result back to the callback on the handler's thread.
                ((Handler) this.context).post(new DispatchTask(this, pendingCallback, callResult, 1));
                return;
        }
    }
}
