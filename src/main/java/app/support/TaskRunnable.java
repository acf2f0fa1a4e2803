/*
 * Runs one of many unrelated task bodies chosen by the integer kind, with target and payload
 * holding the two objects that each body casts to the types it needs. The bodies cover several
 * jobs: notifying a listener held under a lock, and turning a Callable's or continuation's output
 * into a completed or failed result. Others chain a returned task back to its continuation, and
 * many handle measurement steps: controller startup with default consent, consent and session
 * updates, service connector callbacks, upload component setup, and waiting on a trigger
 * registration. Any kind with no case falls to drainQueue, which reuses this object as a worker
 * that keeps pulling runnables from a dispatcher. payload is the only field that changes after
 * construction, and only drainQueue changes it.
 */
package app.support;

import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import com.google.android.gms.internal.measurement.c5_2;
import com.google.android.gms.internal.measurement.ga;
import com.google.android.gms.internal.measurement.m5_2;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.tasks.RuntimeExecutionException;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.atomic.AtomicReference;

import app.support.f_2;
import app.support.k_2;
import app.support.y1_2;
import app.measurement.b3_2;
import app.measurement.b4_2;
import app.measurement.c3_2;
import app.measurement.f4_2;
import app.measurement.i3_2;
import app.measurement.l3_2;
import app.measurement.n2_2;
import app.measurement.n3_2;
import app.measurement.o4_2;
import app.measurement.p4_2;
import app.measurement.q4_2;
import app.measurement.v3_2;
import app.measurement.w3_2;
import app.measurement.x2_2;
import app.measurement.z2_2;

/**
 * A kind paired with objects of other types fails with ClassCastException at the first cast in
 * run(), so each constructor call must supply the target and payload types its kind expects.
 */
public final class TaskRunnable implements Runnable {
    // Selects which task run() performs.
    public final int kind;
    /**
     * Set once by a constructor for most kinds; drainQueue overwrites it with each runnable taken
     * from the dispatcher, so after a hand-off it holds the runnable still to be run.
     */
    public Object payload;
    /**
     * Depending on kind this is the listener holder, the Callable, the dispatcher, the
     * continuation, the measurement component acted on, or for kind 18 the Runnable to queue.
     */
    public final Object target;

    /**
     * Argument order is target, kind, payload; the other three-argument constructor takes payload
     * first and kind last, so confusing the two forms swaps the objects each case casts.
     */
    public TaskRunnable(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Kind 22: holds the lock on the holder's d while reading its e field as w1.c_2, so e cannot
     * change between the null check and the call; with e null nothing is invoked and the payload
     * is ignored.
     */
    private final void notifyComplete() {
        w1.n_2 listenerHolder = (w1.n_2) this.target;
        synchronized (listenerHolder.d) {
            w1.c_2 listener = (w1.c_2) ((w1.n_2) this.target).e;
            if (listener != null) {
                listener.a((w1.g_2) this.payload);
            }
        }
    }

    /**
     * Kind 23: under the same lock, takes the exception from the payload's c() and passes it to
     * s2.h_2.j before the listener's e method receives it; a null e skips both calls.
     */
    private final void notifyFailure() {
        w1.n_2 listenerHolder = (w1.n_2) this.target;
        synchronized (listenerHolder.d) {
            w1.d_2 listener = (w1.d_2) ((w1.n_2) this.target).e;
            if (listener != null) {
                Exception exception = ((w1.g_2) this.payload).c();
                s2.h_2.j(exception);
                listener.e(exception);
            }
        }
    }

    /**
     * Kind 24: same locking pattern, handing the payload's d() value to the listener's c method,
     * or doing nothing when e is null.
     */
    private final void notifyResult() {
        w1.n_2 listenerHolder = (w1.n_2) this.target;
        synchronized (listenerHolder.d) {
            w1.e_2 listener = (w1.e_2) ((w1.n_2) this.target).e;
            if (listener != null) {
                listener.c(((w1.g_2) this.payload).d());
            }
        }
    }

    /**
     * Kind 26: calls the Callable target and stores its value through the payload's j; a thrown
     * Exception goes to i unchanged, while any other Throwable, such as an Error, is wrapped in a
     * RuntimeException so i always gets an Exception.
     */
    private final void completeWithCall() {
        try {
            ((w1.q_2) this.payload).j(((Callable) this.target).call());
        } catch (Exception e) {
            ((w1.q_2) this.payload).i(e);
        } catch (Throwable th) {
            ((w1.q_2) this.payload).i(new RuntimeException(th));
        }
    }

    /**
     * Fixes kind 18, storing the manager as payload and the runnable as target, which is how case
     * 18 of run() casts them.
     */
    public TaskRunnable(b4_2 manager, Runnable runnable) {
        this.kind = 18;
        this.payload = manager;
        this.target = runnable;
    }

    /**
     * Holds the same three values as the first constructor, with payload given before target and
     * kind last.
     */
    public TaskRunnable(Object payload, Object target, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }

    /**
     * Kind 25: applies the continuation's d (as w1.f_2) to the payload's d() value and attaches
     * the returned object back to the continuation, reporting each failure to the continuation
     * instead of throwing.
     */
    private final void chainContinuation() {
        w1.n_2 continuation = (w1.n_2) this.target;
        w1.q_2 next;
        try {
            // A RuntimeExecutionException thrown here is unwrapped when its cause is an Exception,
            // so e receives that cause; otherwise e receives the wrapper itself.
            next = ((w1.f_2) continuation.d).j(((w1.g_2) this.payload).d());
        } catch (RuntimeExecutionException e) {
            if (e.getCause() instanceof Exception) {
                continuation.e((Exception) e.getCause());
                return;
            }
            continuation.e(e);
            return;
        } catch (CancellationException unused) {
            continuation.b();
            return;
        } catch (Exception e2) {
            continuation.e(e2);
            return;
        }
        // A null result would fail at the first call on next, so it is reported to e as a
        // NullPointerException with a message instead.
        if (next == null) {
            continuation.e(new NullPointerException("Continuation returned null"));
            return;
        }
        // The continuation is registered on next twice, through b and a, with the shared executor
        // w1.i_2.b; then a new w1.n_2 wrapping it is added to next.b, and m() runs only after all
        // three are attached.
        j.a executor = w1.i_2.b;
        next.b(executor, continuation);
        next.a(executor, continuation);
        w1.n_2 completionListener = new w1.n_2(executor, (w1.b_2) continuation);
        next.b.d(completionListener);
        next.m();
    }

    /**
     * Kind 27: blocks on the payload Future through l1.c_2.n and reports any failure to the
     * callback. On success it clears r on the service bridge and calls N(), taking one of two
     * paths chosen by flag N0.
     */
    private void registerTriggerAsync() {
        c5_2 callback = (c5_2) this.target;
        try {
            l1.c_2.n((Future) this.payload);
        } catch (ExecutionException e) {
            // ExecutionException is unwrapped so callback.e gets the underlying cause;
            // RuntimeException and Error are passed on as caught.
            callback.e(e.getCause());
            return;
        } catch (RuntimeException | Error e2) {
            callback.e(e2);
            return;
        }
        ((t1.j2_2) callback.d).j();
        // With N0 on, the order is callback.o(), clear r, set s to 1, log the trigger URI, then
        // N(). With it off, r is cleared and N() runs before the URI is logged, and s is left
        // unchanged.
        if (((t1.j2_2) callback.d).j.p.w(null, t1.w_2.N0)) {
            callback.o();
            t1.j2_2 serviceBridge = (t1.j2_2) callback.d;
            serviceBridge.r = false;
            serviceBridge.s = 1;
            t1.o0_2 logger = serviceBridge.f();
            String uri = ((v3_2) callback.c).j;
            logger.v.b(uri, "Successfully registered trigger URI");
            ((t1.j2_2) callback.d).N();
        } else {
            t1.j2_2 serviceBridge = (t1.j2_2) callback.d;
            serviceBridge.r = false;
            serviceBridge.N();
            t1.o0_2 logger = ((t1.j2_2) callback.d).f();
            String uri = ((v3_2) callback.c).j;
            logger.v.b(uri, "registerTriggerAsync ran. uri");
        }
    }

    // Runs queued tasks; after 16 runs the worker hands itself back to the dispatcher if it asks for that.
    private void drainQueue() {
        // runs counts completed passes and is never reset, so once it reaches 16 the dispatcher's
        // l.f() is consulted after every further pass.
        int runs = 0;
        w5.g_2 dispatcher;
        do {
            try {
                ((Runnable) this.payload).run();
            } catch (Throwable th) {
                // Every Throwable is logged through a5.g_2.m instead of propagating, so one
                // failing runnable does not end the worker or drop the ones queued behind it.
                a5.g_2.m(a5.k_2.j, th);
            }
            dispatcher = (w5.g_2) this.target;
            AtomicIntegerFieldUpdater workerUpdater = w5.g_2.p;
            // dispatcher.g() supplies the next runnable; a null ends the method at once, without
            // the hand-off.
            Runnable next = dispatcher.g();
            if (next == null) {
                return;
            }
            // payload is replaced before the loop test, so the next pass runs it, and when the
            // loop exits it is the runnable handed over together with this worker.
            this.payload = next;
        } while (++runs < 16 || !dispatcher.l.f());
        // Reached only when l.f() returned true after at least 16 passes. For example, on the
        // sixteenth pass ++runs gives 16 and f() is checked; if it is true, this object, already
        // holding the next runnable, is given to l.d.
        dispatcher.l.d(dispatcher, this);
    }

    /**
     * Kind 27 builds its text with a d2.c_2 helper named after this class's simple name plus one
     * y1_2 entry holding the callback; every other kind uses Object's default text.
     */
    @Override
    public final String toString() {
        switch (this.kind) {
            case 27: {
                d2.c_2 helper = new d2.c_2(TaskRunnable.class.getSimpleName());
                c5_2 callback = (c5_2) this.target;
                y1_2 holder = new y1_2();
                // The new holder is linked after the helper's current tail c through that tail's e
                // field and then becomes the tail.
                helper.c.e = holder;
                helper.c = holder;
                holder.d_3 = callback;
                return helper.toString();
            }
            default:
                return super.toString();
        }
    }

    /**
     * Kinds 22 to 27 delegate to the private methods, and every case ends with return or throw, so
     * no case falls through into the next.
     */
    @Override
    public final void run() {
        switch (this.kind) {
            // Kind 0: lets the menu's callback run first, then shows the popup only while the
            // presenter's view is attached to a window, records it in s when shown, and clears u
            // on every path.
            case 0: {
                k_2 presenter = (k_2) this.target;
                h.j_2 menu = presenter.d;
                if (menu != null) {
                    androidx.fragment.app.i_2 menuCallback = menu.e;
                    if (menuCallback != null) {
                        menuCallback.a();
                    }
                }
                View view = presenter.h;
                // getWindowToken() returns null for a view not attached to a window, so then the
                // popup is neither shown nor recorded.
                if (view != null && view.getWindowToken() != null) {
                    h.n_2 popup = (f_2) this.payload;
                    boolean shown = true;
                    // If b() already returns true, the popup counts as shown without calling d.
                    // Otherwise d(0, 0, false, false) shows it only when its f is set, and a null
                    // f leaves shown false.
                    if (!popup.b()) {
                        if (popup.f == null) {
                            shown = false;
                        } else {
                            popup.d(0, 0, false, false);
                        }
                    }
                    if (shown) {
                        presenter.s = (f_2) this.payload;
                    }
                }
                presenter.u = null;
                return;
            }
            case 1:
                androidx.fragment.app.y_2.b((ArrayList) this.payload, 4);
                return;
            case 2:
                ((androidx.fragment.app.e_2) this.payload).c();
                throw null;
            // Kind 4: finds the client registered under connection.c in connection.g.j, and with
            // none registered nothing happens. A result with k of 0 marks the connection and leads
            // to b.f, while any other k is reported to the client's o.
            case 4: {
                g1.s_2 connection = (g1.s_2) this.target;
                g1.q_2 apiClient = (g1.q_2) connection.g.j.get(connection.c);
                if (apiClient != null) {
                    e1.b_2 result = (e1.b_2) this.payload;
                    if (result.k == 0) {
                        connection.f = true;
                        // When b.d() is true, the stored accessor d and scopes e are passed to b.f
                        // only once an accessor exists; the f check cannot fail because f was just
                        // set.
                        if (connection.b.d()) {
                            if (connection.f) {
                                h1.j_2 accountAccessor = connection.d;
                                if (accountAccessor != null) {
                                    connection.b.f(accountAccessor, connection.e);
                                }
                            }
                        } else {
                            // Otherwise b.f is called with no accessor and b.a(); a
                            // SecurityException is logged through b.c and turned into a result
                            // with code 10 for the client, instead of escaping run().
                            try {
                                f1.b_2 client = connection.b;
                                client.f(null, client.a());
                            } catch (SecurityException unused) {
                                connection.b.c("Failed to get service from broker.");
                                apiClient.o(new e1.b_2(10), null);
                            }
                        }
                    } else {
                        apiClient.o(result, null);
                    }
                }
                return;
            }
            // Kind 5: checks the sign-in response's outer result, then the nested resolve result,
            // then turns the returned binder into an account accessor stored on the connection.
            // coordinator.f.b() is called on every path.
            case 5: {
                g1.z_2 coordinator = (g1.z_2) this.target;
                v1.j_2 response = (v1.j_2) this.payload;
                j1.b_2 apiClient = g1.z_2.h;
                e1.b_2 connectionResult = response.k;
                if (connectionResult.k == 0) {
                    h1.w_2 resolveResponse = response.l;
                    // s2.h_2.j receives the nested response before its field l is read.
                    s2.h_2.j(resolveResponse);
                    e1.b_2 resolveResult = resolveResponse.l;
                    // A non-zero nested code is logged and reported to the connection's a, and the
                    // case ends after f.b(), so no accessor is built.
                    if (resolveResult.k != 0) {
                        String valueOf = String.valueOf(resolveResult);
                        Exception exc = new Exception();
                        Log.wtf("SignInCoordinator", "Sign-in succeeded with resolve account failure: ".concat(valueOf),
                                exc);
                        coordinator.g.a(resolveResult);
                        coordinator.f.b();
                        return;
                    }
                    g1.s_2 connection = coordinator.g;
                    IBinder iBinder = resolveResponse.k;
                    h1.j_2 accountAccessor;
                    if (iBinder == null) {
                        accountAccessor = null;
                    } else {
                        int stubMarker = h1.a.b;
                        // Standard binder pattern: queryLocalInterface returns the in-process
                        // object when it already implements h1.j_2, otherwise the binder is
                        // wrapped in h1.p0_2; a null binder leaves the accessor null.
                        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
                        accountAccessor = queryLocalInterface instanceof h1.j_2 ? (h1.j_2) queryLocalInterface : new h1.p0_2(iBinder);
                    }
                    connection.getClass();
                    Set scopes;
                    // scopes is read inside the condition only when the accessor is non-null; a
                    // null for either logs and reports code 4 to the connection instead.
                    if (accountAccessor != null && (scopes = coordinator.d) != null) {
                        connection.d = accountAccessor;
                        connection.e = scopes;
                        // With f still false, the accessor and scopes are only stored; case 4
                        // later passes the stored d and e to b.f once it sets f and b.d() is true.
                        if (connection.f) {
                            connection.b.f(accountAccessor, scopes);
                        }
                    } else {
                        Log.wtf("GoogleApiManager", "Received null response from onSignInSuccess", new Exception());
                        connection.a(new e1.b_2(4));
                    }
                } else {
                    coordinator.g.a(connectionResult);
                }
                coordinator.f.b();
                return;
            }
            case 6: {
                ((g1.l_2) this.target).getClass();
                return;
            }
            // Kind 7: when j3.d_2.g() is true, this same object is passed to payload.g().s instead
            // of doing the work here; otherwise the target's pending value c is consumed.
            case 7: {
                ((t1.a2_2) this.payload).c();
                if (j3.d_2.g()) {
                    ((t1.a2_2) this.payload).g().s(this);
                } else {
                    // c is zeroed before target.c(), so a repeated run finds 0 and does nothing.
                    // For example, c of 5 gives scheduled true, c becomes 0 and c() runs once.
                    boolean scheduled = ((t1.n_2) this.target).c != 0L;
                    ((t1.n_2) this.target).c = 0L;
                    if (scheduled) {
                        ((t1.n_2) this.target).c();
                    }
                }
                return;
            }
            // Kind 8: starts up the measurement controller from the init config in payload.
            // Components are created first, then setup hints are logged and default consent
            // applied. Stored app ids are then reconciled and the service connector started, and
            // the trigger work and the y flag come last.
            case 8: {
                t1.n1_2 appMeasurementController = (t1.n1_2) this.target;
                t1.h2_2 initConfig = (t1.h2_2) this.payload;
                t1.k1_2 taskExecutor = appMeasurementController.s;
                t1.n1_2.i(taskExecutor);
                taskExecutor.j();
                // Each new component has its own initializer called before it is stored in the
                // controller field that later steps read.
                t1.p_2 timeZoneInfo = new t1.p_2(appMeasurementController);
                timeZoneInfo.l();
                appMeasurementController.E = timeZoneInfo;
                t1.k0_2 appInfo = new t1.k0_2(appMeasurementController, initConfig.f);
                appInfo.r();
                appMeasurementController.F = appInfo;
                t1.j0_2 localStore = new t1.j0_2(appMeasurementController);
                localStore.r();
                appMeasurementController.C = localStore;
                c3_2 serviceConnector = new c3_2(appMeasurementController);
                serviceConnector.r();
                appMeasurementController.D = serviceConnector;
                o4_2 payloadUtils = appMeasurementController.u;
                // Three already-created components each guard with k: a second initialization
                // throws IllegalStateException, and a first one increments the shared counter P
                // that is compared with N below.
                if (payloadUtils.k) {
                    throw new IllegalStateException("Can't initialize twice");
                }
                payloadUtils.c0();
                payloadUtils.j.P.incrementAndGet();
                payloadUtils.k = true;
                t1.z0_2 preferenceStore = appMeasurementController.q;
                if (preferenceStore.k) {
                    throw new IllegalStateException("Can't initialize twice");
                }
                preferenceStore.r();
                preferenceStore.j.P.incrementAndGet();
                preferenceStore.k = true;
                t1.k0_2 registeredAppInfo = appMeasurementController.F;
                if (registeredAppInfo.k) {
                    throw new IllegalStateException("Can't initialize twice");
                }
                registeredAppInfo.w();
                registeredAppInfo.j.P.incrementAndGet();
                registeredAppInfo.k = true;
                t1.o0_2 logger = appMeasurementController.r;
                t1.n1_2.i(logger);
                t1.q0_2 logHelper = logger.u;
                logHelper.b(106000L, "App measurement initialized, version");
                t1.n1_2.i(logger);
                logHelper.c("To enable debug logging run: adb shell setprop log.tag.FA VERBOSE");
                String debugAppId = appInfo.t();
                // Debug-mode hints are logged only when the controller's k is empty;
                // payloadUtils.l0 checked against p.l selects between the enabled text and the
                // how-to-enable text.
                if (TextUtils.isEmpty(appMeasurementController.k)) {
                    if (payloadUtils.l0(debugAppId, appMeasurementController.p.l)) {
                        t1.n1_2.i(logger);
                        logHelper.c("Faster debug mode event logging enabled. To disable, run:\n  adb shell setprop debug.firebase.analytics.app .none.");
                    } else {
                        t1.n1_2.i(logger);
                        logHelper.c("To enable faster debug mode event logging run:\n  adb shell setprop debug.firebase.analytics.app "
                                + debugAppId);
                    }
                }
                t1.n1_2.i(logger);
                logger.v.c("Debug-level message logging enabled");
                int expectedComponents = appMeasurementController.N;
                AtomicInteger atomicInteger = appMeasurementController.P;
                // A mismatch between N and the count in P is only logged; startup continues and G
                // is still set true.
                if (expectedComponents != atomicInteger.get()) {
                    t1.n1_2.i(logger);
                    logger.o.a(Integer.valueOf(appMeasurementController.N), Integer.valueOf(atomicInteger.get()), "Not all components initialized");
                }
                appMeasurementController.G = true;
                com.google.android.gms.internal.measurement.i1_2 initParameters = initConfig.g;
                t1.k1_2 taskExecutor2 = appMeasurementController.s;
                t1.n1_2.i(taskExecutor2);
                taskExecutor2.j();
                ga.a();
                t1.f0_2 triggerFlag = t1.w_2.I0;
                t1.e_2 configReader = appMeasurementController.p;
                boolean triggersEnabled = configReader.w(null, triggerFlag);
                o4_2 payloadUtils2 = appMeasurementController.u;
                // The trigger receiver is registered only when flag I0 and C0() are both true; the
                // call used depends on m1.a.k() and on API level 26, with older levels using plain
                // registerReceiver.
                if (triggersEnabled) {
                    t1.n1_2.e(payloadUtils2);
                    if (payloadUtils2.C0()) {
                        payloadUtils2.j();
                        IntentFilter intentFilter = new IntentFilter();
                        intentFilter.addAction("com.google.android.gms.measurement.TRIGGERS_AVAILABLE");
                        t1.n1_2 owner = payloadUtils2.j;
                        p4_2 triggerReceiver = new p4_2(owner);
                        Context context = owner.j;
                        Object lock = p.e_2.a;
                        if (m1.a.k()) {
                            p.d_2.a(context, triggerReceiver, intentFilter, null, null, 2);
                        } else if (Build.VERSION.SDK_INT >= 26) {
                            p.c_2.a(context, triggerReceiver, intentFilter, null, null, 2);
                        } else {
                            context.registerReceiver(triggerReceiver, intentFilter, null, null);
                        }
                        payloadUtils2.f().v.c("Registered app receiver");
                    }
                }
                t1.z0_2 preferenceStore2 = appMeasurementController.q;
                t1.n1_2.e(preferenceStore2);
                t1.d2_2 storedConsent = preferenceStore2.x();
                // Manifest defaults for ad and analytics storage are read with false as the
                // fallback argument; UNINITIALIZED marks an unset entry in the checks below.
                t1.f2_2 adStorage = configReader.s("google_analytics_default_allow_ad_storage", false);
                t1.f2_2 analyticsStorage = configReader.s("google_analytics_default_allow_analytics_storage", false);
                t1.f2_2 uninitialized = t1.f2_2.UNINITIALIZED;
                t1.c2_2 analyticsStorageType = t1.c2_2.ANALYTICS_STORAGE;
                long firstOpenTime = appMeasurementController.Q;
                t1.j2_2 serviceBridge = appMeasurementController.y;
                t1.d2_2 overrideConsent;
                consent: {
                    // When either storage default is set and p(-10) is true, both manifest values
                    // form the override with source -10. For example, ad storage set and analytics
                    // UNINITIALIZED gives a map holding both entries, analytics as UNINITIALIZED.
                    if (adStorage == uninitialized && analyticsStorage == uninitialized || !preferenceStore2.p(-10)) {
                        if (!TextUtils.isEmpty(appMeasurementController.o().u())) {
                            // With a non-empty app id and a stored source of 0, 10, 30 or 40, E
                            // receives an empty source -10 consent with false as its last
                            // argument, and no override is kept.
                            int consentSource = storedConsent.b;
                            if (consentSource == 0 || consentSource == 30 || consentSource == 10 || consentSource == 30
                                    || consentSource == 30 || consentSource == 40) {
                                t1.n1_2.d(serviceBridge);
                                serviceBridge.E(new t1.d2_2(-10), firstOpenTime, false);
                                overrideConsent = null;
                                break consent;
                            }
                        }
                        Bundle bundle;
                        // Otherwise an override comes only from the init bundle: the app id must
                        // be empty, the bundle present, p(30) true and the parsed source 30
                        // consent must report r() true. Any failed check short-circuits and leaves
                        // null.
                        if (!TextUtils.isEmpty(appMeasurementController.o().u()) || initParameters == null
                                || (bundle = initParameters.p) == null || !preferenceStore2.p(30)
                                || !(overrideConsent = t1.d2_2.c(30, bundle)).r()) {
                            overrideConsent = null;
                        }
                    } else {
                        EnumMap enumMap = new EnumMap<>(t1.c2_2.class);
                        enumMap.put(t1.c2_2.AD_STORAGE, adStorage);
                        enumMap.put(analyticsStorageType, analyticsStorage);
                        overrideConsent = new t1.d2_2(enumMap, -10);
                    }
                }
                // A chosen override goes to E with true and replaces storedConsent, so D()
                // receives the override; without one, D() receives the stored consent.
                if (overrideConsent != null) {
                    t1.n1_2.d(serviceBridge);
                    serviceBridge.E(overrideConsent, firstOpenTime, true);
                    storedConsent = overrideConsent;
                }
                t1.n1_2.d(serviceBridge);
                serviceBridge.D(storedConsent);
                int dmaSource = preferenceStore2.w().a;
                t1.f2_2 adPersonalization = configReader.s("google_analytics_default_allow_ad_personalization_signals", true);
                t1.o0_2 logger2 = appMeasurementController.r;
                if (adPersonalization != uninitialized) {
                    t1.n1_2.i(logger2);
                    logger2.w.b(adPersonalization, "Default ad personalization consent from Manifest");
                }
                t1.f2_2 adUserData = configReader.s("google_analytics_default_allow_ad_user_data", true);
                // DMA defaults take the first matching branch. The first is a set manifest ad user
                // data value whose source -10 passes d2_2.i against the stored source, the same
                // check case 14 uses. Next is an all-null source -10 value when the app id is set
                // and the stored source is 0 or 30, and last the init bundle.
                if (adUserData != uninitialized && t1.d2_2.i(-10, dmaSource)) {
                    t1.n1_2.d(serviceBridge);
                    EnumMap enumMap2 = new EnumMap<>(t1.c2_2.class);
                    enumMap2.put(t1.c2_2.AD_USER_DATA, adUserData);
                    serviceBridge.C(new t1.o_2(enumMap2, -10, null, null), true);
                } else if (!TextUtils.isEmpty(appMeasurementController.o().u()) && (dmaSource == 0 || dmaSource == 30)) {
                    t1.n1_2.d(serviceBridge);
                    serviceBridge.C(new t1.o_2((Boolean) null, -10, (Boolean) null, (String) null), true);
                } else {
                    if (TextUtils.isEmpty(appMeasurementController.o().u()) && initParameters != null) {
                        Bundle bundle2 = initParameters.p;
                        // Both bundle steps run only with an empty app id and init parameters; the
                        // first applies source 30 DMA consent when i allows it and e() is true.
                        if (bundle2 != null && t1.d2_2.i(30, dmaSource)) {
                            t1.o_2 dmaConsent = t1.o_2.b(30, bundle2);
                            if (dmaConsent.e()) {
                                t1.n1_2.d(serviceBridge);
                                serviceBridge.C(dmaConsent, true);
                            }
                        }
                    }
                    if (TextUtils.isEmpty(appMeasurementController.o().u()) && initParameters != null) {
                        Bundle bundle3 = initParameters.p;
                        // The second sets the allow_personalized_ads user property from the bundle
                        // only when w.a() is null and the bundle yields a non-null Boolean, using
                        // initParameters.n as the origin.
                        if (bundle3 != null && preferenceStore2.w.a() == null) {
                            Boolean personalizedAds = t1.o_2.a(bundle3);
                            if (personalizedAds != null) {
                                t1.n1_2.d(serviceBridge);
                                String personalizedAdsValue = personalizedAds.toString();
                                serviceBridge.B(initParameters.n, "allow_personalized_ads", personalizedAdsValue, false);
                            }
                        }
                    }
                }
                Boolean tcfEnabled = configReader.u("google_analytics_tcf_data_enabled");
                // A missing google_analytics_tcf_data_enabled value counts as enabled.
                if (tcfEnabled == null ? true : tcfEnabled.booleanValue()) {
                    t1.n1_2.i(logger2);
                    logger2.v.c("TCF client enabled.");
                    t1.n1_2.d(serviceBridge);
                    serviceBridge.j();
                    serviceBridge.f().v.c("Register tcfPrefChangeListener.");
                    // C and D are created together once, while the listener registration and M()
                    // run every time this branch is reached.
                    if (serviceBridge.C == null) {
                        t1.n1_2 bridgeOwner = serviceBridge.j;
                        serviceBridge.D = new n2_2(serviceBridge, bridgeOwner, 1);
                        serviceBridge.C = new m5_2(1, serviceBridge);
                    }
                    serviceBridge.d().t().registerOnSharedPreferenceChangeListener(serviceBridge.C);
                    t1.n1_2.d(serviceBridge);
                    serviceBridge.M();
                }
                t1.a1_2 firstOpenPref = preferenceStore2.p;
                // First open time Q is written only when the stored value is 0, so an existing
                // value survives later starts.
                if (firstOpenPref.a() == 0L) {
                    t1.n1_2.i(logger2);
                    logger2.w.b(Long.valueOf(firstOpenTime), "Persisting first open");
                    firstOpenPref.b(firstOpenTime);
                }
                t1.n1_2.d(serviceBridge);
                t1.q1_2 triggerUriRecorder = serviceBridge.z;
                // When z's b() and c() both return true, G in the preference store is cleared to
                // null.
                if (triggerUriRecorder.b() && triggerUriRecorder.c()) {
                    t1.z0_2 preferenceStore3 = triggerUriRecorder.a.q;
                    t1.n1_2.e(preferenceStore3);
                    preferenceStore3.G.b(null);
                }
                startup: {
                    // If k() is false but j() is true, missing permissions and unregistered
                    // components are only logged, followed by a log that uploading is not
                    // possible; with both false, nothing is done here.
                    if (!appMeasurementController.k()) {
                        if (appMeasurementController.j()) {
                            t1.n1_2.e(payloadUtils2);
                            if (!payloadUtils2.m0("android.permission.INTERNET")) {
                                t1.n1_2.i(logger2);
                                logger2.o.c("App is missing INTERNET permission");
                            }
                            if (!payloadUtils2.m0("android.permission.ACCESS_NETWORK_STATE")) {
                                t1.n1_2.i(logger2);
                                logger2.o.c("App is missing ACCESS_NETWORK_STATE permission");
                            }
                            Context context2 = appMeasurementController.j;
                            // The receiver and service checks are skipped when
                            // m1.b_2.a(context).r() or configReader.B() is true.
                            if (!m1.b_2.a(context2).r() && !configReader.B()) {
                                if (!o4_2.Q(context2)) {
                                    t1.n1_2.i(logger2);
                                    logger2.o.c("AppMeasurementReceiver not registered/enabled");
                                }
                                if (!o4_2.b0(context2)) {
                                    t1.n1_2.i(logger2);
                                    logger2.o.c("AppMeasurementService not registered/enabled");
                                }
                            }
                            t1.n1_2.i(logger2);
                            logger2.o.c("Uploading is not possible. App measurement disabled");
                        }
                    } else {
                        boolean noGmpAppId = TextUtils.isEmpty(appMeasurementController.o().u());
                        t1.b1_2 storedInstanceId = preferenceStore2.q;
                        appIds: {
                            // The id reconciliation is skipped only when both the app id from
                            // o().u() and the v value are empty; otherwise both current ids are
                            // written after any reset.
                            if (noGmpAppId) {
                                t1.k0_2 currentAppInfo = appMeasurementController.o();
                                currentAppInfo.q();
                                if (TextUtils.isEmpty(currentAppInfo.v)) {
                                    break appIds;
                                }
                            }
                            appMeasurementController.r();
                            String gmpAppId = appMeasurementController.o().u();
                            preferenceStore2.j();
                            String storedGmpAppId = preferenceStore2.u().getString("gmp_app_id", null);
                            t1.k0_2 currentAppInfo = appMeasurementController.o();
                            currentAppInfo.q();
                            String admobAppId = currentAppInfo.v;
                            preferenceStore2.j();
                            // When o4_2.W reports a change between the current and stored ids, all
                            // preferences are cleared and the collection flag restored. C and D
                            // are reset, first open time is rewritten, and the instance id is
                            // cleared.
                            if (o4_2.W(gmpAppId, storedGmpAppId, admobAppId, preferenceStore2.u().getString("admob_app_id", null))) {
                                t1.n1_2.i(logger2);
                                logger2.u.c("Rechecking which service to use due to a GMP App Id change");
                                preferenceStore2.j();
                                Boolean collectionFlag = preferenceStore2.y();
                                SharedPreferences.Editor edit = preferenceStore2.u().edit();
                                // clear() removes every key in this preference file, which is why
                                // y() is read before and written back after.
                                edit.clear();
                                edit.apply();
                                if (collectionFlag != null) {
                                    preferenceStore2.o(collectionFlag);
                                }
                                t1.n1_2.d(appMeasurementController.C);
                                appMeasurementController.C.v();
                                appMeasurementController.D.z();
                                appMeasurementController.D.y();
                                firstOpenPref.b(firstOpenTime);
                                storedInstanceId.b(null);
                            }
                            String newGmpAppId = appMeasurementController.o().u();
                            preferenceStore2.j();
                            SharedPreferences.Editor edit2 = preferenceStore2.u().edit();
                            edit2.putString("gmp_app_id", newGmpAppId);
                            edit2.apply();
                            t1.k0_2 latestAppInfo = appMeasurementController.o();
                            latestAppInfo.q();
                            String newAdmobAppId = latestAppInfo.v;
                            preferenceStore2.j();
                            SharedPreferences.Editor edit3 = preferenceStore2.u().edit();
                            edit3.putString("admob_app_id", newAdmobAppId);
                            edit3.apply();
                        }
                        // The stored instance id is dropped when the current consent does not
                        // allow analytics storage, before its value is passed to serviceBridge.Q.
                        if (!preferenceStore2.x().j(analyticsStorageType)) {
                            storedInstanceId.b(null);
                        }
                        t1.n1_2.d(serviceBridge);
                        serviceBridge.Q(storedInstanceId.a());
                        t1.n1_2.e(payloadUtils2);
                        boolean remoteConfigPresent = false;
                        // Loading the class by name through the app's class loader probes whether
                        // that library is present; ClassNotFoundException leaves
                        // remoteConfigPresent false.
                        try {
                            payloadUtils2.j.j.getClassLoader()
                                    .loadClass("com.google.firebase.remoteconfig.FirebaseRemoteConfig");
                            remoteConfigPresent = true;
                        } catch (ClassNotFoundException unused) {
                        }
                        if (!remoteConfigPresent) {
                            t1.b1_2 featureRollouts = preferenceStore2.F;
                            // Without that library, a non-empty F value is logged and cleared.
                            if (!TextUtils.isEmpty(featureRollouts.a())) {
                                t1.n1_2.i(logger2);
                                logger2.r.c("Remote config removed with active feature rollouts");
                                featureRollouts.b(null);
                            }
                        }
                        // When both ids are empty, collection setup and the service connector
                        // start are skipped, though the trigger step and the y flag after this
                        // block still run.
                        if (TextUtils.isEmpty(appMeasurementController.o().u())) {
                            t1.k0_2 currentAppInfo = appMeasurementController.o();
                            currentAppInfo.q();
                            if (TextUtils.isEmpty(currentAppInfo.v)) {
                                break startup;
                            }
                        }
                        boolean collectionEnabled = appMeasurementController.j();
                        SharedPreferences sharedPreferences = preferenceStore2.l;
                        // The deferred flag is written as the inverse of j() only when the
                        // preferences are null or lack deferred_analytics_collection and
                        // configReader.A() is false. For example, j() true stores false.
                        if ((sharedPreferences == null ? true : !sharedPreferences.contains("deferred_analytics_collection"))
                                && !configReader.A()) {
                            preferenceStore2.s(!collectionEnabled);
                        }
                        if (collectionEnabled) {
                            t1.n1_2.d(serviceBridge);
                            serviceBridge.J();
                        }
                        n3_2 monitor = appMeasurementController.t;
                        t1.n1_2.d(monitor);
                        monitor.n.U();
                        appMeasurementController.q().u(new AtomicReference<>());
                        c3_2 serviceConnector2 = appMeasurementController.q();
                        Bundle savedState = preferenceStore2.I.h();
                        serviceConnector2.j();
                        serviceConnector2.q();
                        // The request parameters and the saved bundle from I.h() are captured now
                        // and passed, with 12, in the v.a task given to t.
                        f4_2 requestParams = serviceConnector2.G(false);
                        serviceConnector2.t(new v.a(serviceConnector2, requestParams, savedState, 12));
                    }
                }
                ga.a();
                // Flag I0 is read again here; when it is on and C0() is true, r1_2 runs on a new
                // thread instead of the calling one.
                if (configReader.w(null, t1.w_2.I0)) {
                    t1.n1_2.e(payloadUtils2);
                    if (payloadUtils2.C0()) {
                        t1.n1_2.d(serviceBridge);
                        t1.r1_2 triggerTask = new t1.r1_2(serviceBridge, 0);
                        new Thread(triggerTask).start();
                    }
                }
                // y is set true on every path through this case that does not throw.
                preferenceStore2.y.a(true);
                return;
            }
            // Kind 9: the property's app id must pass s2.h_2.j and M must return parameters; with
            // null parameters nothing is done. A null l.a() sends the property to manager.v,
            // otherwise to manager.J.
            case 9: {
                t1.s1_2 service = (t1.s1_2) this.target;
                service.a.c0();
                if (((t1.d_2) this.payload).l.a() == null) {
                    b4_2 manager = service.a;
                    t1.d_2 property = (t1.d_2) this.payload;
                    manager.getClass();
                    String appId = property.j;
                    s2.h_2.j(appId);
                    f4_2 requestParams = manager.M(appId);
                    if (requestParams != null) {
                        manager.v(property, requestParams);
                    }
                } else {
                    b4_2 manager = service.a;
                    t1.d_2 property = (t1.d_2) this.payload;
                    manager.getClass();
                    String appId = property.j;
                    s2.h_2.j(appId);
                    f4_2 requestParams = manager.M(appId);
                    if (requestParams != null) {
                        manager.J(property, requestParams);
                    }
                }
                return;
            }
            case 10: {
                t1.j2_2 serviceBridge2 = (t1.j2_2) this.payload;
                List list2 = (List) this.target;
                serviceBridge2.j();
                // Kind 10: below API 30 the whole step is skipped. Each trigger URI is queued
                // through I() when its key l is not recorded or its recorded Long is below its k.
                // For example, recorded 100 with k of 150 is queued, while k of 100 is not; N()
                // runs after the loop.
                if (Build.VERSION.SDK_INT >= 30) {
                    SparseArray recordedUris = serviceBridge2.d().v();
                    for (v3_2 triggerUri : (List<v3_2>) list2) {
                        if (!recordedUris.contains(triggerUri.l) || (Long) recordedUris.get(triggerUri.l) < triggerUri.k) {
                            serviceBridge2.I().add(triggerUri);
                        }
                    }
                    serviceBridge2.N();
                }
                return;
            }
            case 11: {
                t1.c0_2 serviceBridge = (t1.j2_2) this.payload;
                String newValue = (String) this.target;
                t1.k0_2 appInfo = serviceBridge.k();
                String previousValue = appInfo.y;
                // Kind 11: v() runs only when the stored value was non-null and differs; going
                // from null to a value stores it without v(), and an equal value changes nothing.
                boolean changed = previousValue != null && !previousValue.equals(newValue);
                appInfo.y = newValue;
                if (changed) {
                    serviceBridge.k().v();
                }
                return;
            }
            case 12: {
                t1.j2_2 serviceBridge3 = (t1.j2_2) this.target;
                t1.z1_2 sessionHelper = serviceBridge3.p();
                Long sessionId;
                // Kind 12: a session id exists only when analytics storage is allowed, q(now) is
                // false and the stored A value is non-zero; A of 0 yields null.
                if (!sessionHelper.d().x().q()) {
                    sessionHelper.f().t.c("Analytics storage consent denied; will not get session id");
                    sessionId = null;
                } else {
                    t1.z0_2 preferenceStore = sessionHelper.d();
                    sessionHelper.j.w.getClass();
                    if (!preferenceStore.q(System.currentTimeMillis()) && sessionHelper.d().A.a() != 0L) {
                        sessionId = sessionHelper.d().A.a();
                    } else {
                        sessionId = null;
                    }
                }
                // A found id goes to payloadUtils.E with the payload; otherwise the payload's d
                // receives null, and a RemoteException from it is logged rather than thrown.
                if (sessionId != null) {
                    o4_2 payloadUtils2 = serviceBridge3.j.u;
                    t1.n1_2.e(payloadUtils2);
                    payloadUtils2.E((com.google.android.gms.internal.measurement.b1_2) this.payload, sessionId);
                } else {
                    try {
                        // Keeps the RemoteException handler valid for the compiler.
                        if (false) {
                            throw (RemoteException) null;
                        }
                        ((com.google.android.gms.internal.measurement.b1_2) this.payload).d(null);
                    } catch (RemoteException e) {
                        t1.o0_2 logger3 = serviceBridge3.j.r;
                        t1.n1_2.i(logger3);
                        logger3.o.b(e, "getSessionId failed with exception");
                    }
                }
                return;
            }
            case 13:
                ((t1.j2_2) this.target).v((Boolean) this.payload, true);
                return;
            case 14: {
                t1.j2_2 serviceBridge5 = (t1.j2_2) this.target;
                t1.z0_2 preferenceStore = serviceBridge5.d();
                t1.o_2 consent = (t1.o_2) this.payload;
                preferenceStore.j();
                t1.o_2 storedConsent = preferenceStore.w();
                boolean updated;
                // Kind 14: the new DMA settings string replaces the stored one only when d2_2.i
                // accepts the new source against the stored source; otherwise the proposed source
                // is logged and nothing changes.
                if (t1.d2_2.i(consent.a, storedConsent.a)) {
                    SharedPreferences.Editor edit4 = preferenceStore.u().edit();
                    edit4.putString("dma_consent_settings", consent.b);
                    edit4.apply();
                    updated = true;
                } else {
                    updated = false;
                }
                if (updated) {
                    t1.o0_2 logger = serviceBridge5.f();
                    t1.o_2 appliedConsent = (t1.o_2) this.payload;
                    logger.w.b(appliedConsent, "Setting DMA consent(FE)");
                    // After an update, the connector's C() chooses between posting a b3_2 task and
                    // calling x(false).
                    if (serviceBridge5.o().C()) {
                        c3_2 serviceConnector = serviceBridge5.o();
                        serviceConnector.j();
                        serviceConnector.q();
                        serviceConnector.t(new b3_2(serviceConnector, 1));
                    } else {
                        serviceBridge5.o().x(false);
                    }
                } else {
                    t1.o0_2 logger = serviceBridge5.f();
                    Integer source = ((t1.o_2) this.payload).a;
                    logger.u.b(source, "Lower precedence consent source ignored, proposed source");
                }
                return;
            }
            case 15: {
                t1.j2_2 serviceBridge6 = ((AppMeasurementDynamiteService) this.target).a.y;
                t1.n1_2.d(serviceBridge6);
                c5_2 interceptor = (c5_2) this.payload;
                serviceBridge6.j();
                serviceBridge6.q();
                // Kind 15: replacing a set interceptor with a different non-null one calls
                // s2.h_2.l with a flag that is true only when none is set yet. A null interceptor
                // skips the check, and m is assigned on every path.
                if (interceptor != null) {
                    c5_2 currentInterceptor = serviceBridge6.m;
                    if (interceptor != currentInterceptor) {
                        s2.h_2.l("EventInterceptor already set.", currentInterceptor == null);
                    }
                }
                serviceBridge6.m = interceptor;
                return;
            }
            case 16: {
                c3_2 serviceConnector = (c3_2) this.target;
                t1.h0 service = serviceConnector.m;
                // Kind 16: with no service m, the failure is only logged. A null screen sends 0
                // and two nulls with the package name; F() runs only after u returns normally, and
                // a RemoteException is logged.
                if (service == null) {
                    serviceConnector.f().o.c("Failed to send current screen to service");
                } else {
                    try {
                        // Keeps the RemoteException handler valid for the compiler.
                        if (false) {
                            throw (RemoteException) null;
                        }
                        z2_2 screen = (z2_2) this.payload;
                        if (screen == null) {
                            service.u(0L, null, null, serviceConnector.j.j.getPackageName());
                        } else {
                            service.u(screen.c, screen.a, screen.b, serviceConnector.j.j.getPackageName());
                        }
                        serviceConnector.F();
                    } catch (RemoteException e2) {
                        serviceConnector.f().o.b(e2, "Failed to send current screen to the service");
                    }
                }
                return;
            }
            case 17: {
                c3_2 serviceConnector2 = ((i3_2) this.target).d;
                ComponentName componentName = (ComponentName) this.payload;
                serviceConnector2.j();
                // Kind 17: only a connected connector reacts: m is cleared, the disconnect logged
                // and y() called; a second call finds m null and does nothing.
                if (serviceConnector2.m != null) {
                    serviceConnector2.m = null;
                    serviceConnector2.f().w.b(componentName, "Disconnected from device MeasurementService");
                    serviceConnector2.j();
                    serviceConnector2.y();
                }
                return;
            }
            case 18: {
                ((b4_2) this.payload).c0();
                b4_2 manager = (b4_2) this.payload;
                Runnable runnable = (Runnable) this.target;
                manager.g().j();
                // Kind 18: the list y is created on first use, and runnables are appended in
                // arrival order between the manager's c0() and e0() calls.
                if (manager.y == null) {
                    manager.y = new ArrayList<>();
                }
                manager.y.add(runnable);
                ((b4_2) this.payload).e0();
                return;
            }
            case 19: {
                // Kind 19: builds the upload components in order, each initialized with o() before
                // it is stored, so later components and steps find earlier ones set.
                b4_2 manager = (b4_2) this.target;
                manager.g().j();
                manager.t = new t1.d1_2(manager);
                t1.i_2 database = new t1.i_2(manager);
                database.o();
                manager.l = database;
                t1.e_2 configReader = manager.R();
                t1.h1_2 metadata = manager.j;
                s2.h_2.j(metadata);
                configReader.m = metadata;
                l3_2 uploadState = new l3_2(manager);
                uploadState.o();
                manager.r = uploadState;
                q4_2 uploadHelper = new q4_2(manager);
                uploadHelper.o();
                manager.o = uploadHelper;
                x2_2 sessionStore = new x2_2(manager);
                sessionStore.o();
                manager.q = sessionStore;
                w3_2 uploadScheduler = new w3_2(manager);
                uploadScheduler.o();
                manager.n = uploadScheduler;
                manager.m = new t1.w0_2(manager);
                // When A and B differ, only a log is written; setup continues and v is still set
                // true.
                if (manager.A != manager.B) {
                    t1.o0_2 logger = manager.f();
                    Integer initializedCount = manager.A;
                    Integer expectedCount = manager.B;
                    logger.o.a(initializedCount, expectedCount, "Not all upload components initialized");
                }
                manager.v = true;
                manager.g().j();
                t1.i_2 database2 = manager.l;
                b4_2.y(database2);
                database2.y0();
                t1.i_2 database3 = manager.l;
                b4_2.y(database3);
                database3.j();
                database3.n();
                if (database3.X()) {
                    t1.f0_2 staleTriggerAge = t1.w_2.i0;
                    // Stale trigger URIs are deleted only when X() is true and the age i0 is
                    // non-zero. Rows go when the absolute gap between their timestamp and now
                    // exceeds the age: with age 1000 and now 5000, timestamps 3500 and 6500 are
                    // removed and 4500 is kept.
                    if (((Long) staleTriggerAge.a(null)).longValue() != 0L) {
                        SQLiteDatabase sqLiteDatabase = database3.r();
                        database3.j.w.getClass();
                        int delete = sqLiteDatabase.delete("trigger_uris",
                                "abs(timestamp_millis - ?) > cast(? as integer)",
                                new String[]{String.valueOf(System.currentTimeMillis()), String.valueOf(staleTriggerAge.a(null))});
                        if (delete > 0) {
                            t1.o0_2 logger = database3.f();
                            Integer rowsDeleted = delete;
                            logger.w.b(rowsDeleted, "Deleted stale trigger uris. rowsDeleted");
                        }
                    }
                }
                // The first run time in r.q is stored only while it is still 0, after which F()
                // runs.
                if (manager.r.q.a() == 0L) {
                    t1.a1_2 firstRunPref = manager.r.q;
                    ((h1.l_2) manager.h()).getClass();
                    firstRunPref.b(System.currentTimeMillis());
                }
                manager.F();
                return;
            }
            case 20:
                // Kind 20: a payload whose d is true calls e.k() without running the continuation.
                // Otherwise the result of d.a goes to e.j and failures go to e.i, unwrapping a
                // RuntimeExecutionException whose cause is an Exception.
                if (((w1.q_2) this.payload).d) {
                    ((w1.l_2) this.target).e.k();
                } else {
                    Object result;
                    try {
                        result = ((w1.l_2) this.target).d.a((w1.g_2) this.payload);
                    } catch (RuntimeExecutionException e3) {
                        if (e3.getCause() instanceof Exception) {
                            ((w1.l_2) this.target).e.i((Exception) e3.getCause());
                            return;
                        }
                        ((w1.l_2) this.target).e.i(e3);
                        return;
                    } catch (Exception e4) {
                        ((w1.l_2) this.target).e.i(e4);
                        return;
                    }
                    ((w1.l_2) this.target).e.j(result);
                }
                return;
            case 21: {
                // Kind 21: like kind 25 but with a w1.l_2 continuation. Failures go to i on its e
                // field, and a returned task gets the continuation attached twice and a w1.n_2
                // added to its b before m() runs.
                w1.l_2 continuation = (w1.l_2) this.target;
                w1.g_2 next;
                try {
                    next = (w1.g_2) continuation.d.a((w1.g_2) this.payload);
                } catch (RuntimeExecutionException e5) {
                    if (e5.getCause() instanceof Exception) {
                        continuation.e.i((Exception) e5.getCause());
                        return;
                    }
                    continuation.e.i(e5);
                    return;
                } catch (Exception e6) {
                    continuation.e.i(e6);
                    return;
                }
                // A null result is passed as a NullPointerException to the continuation's own e
                // method, not to i on its e field.
                if (next == null) {
                    continuation.e(new NullPointerException("Continuation returned null"));
                } else {
                    j.a executor = w1.i_2.b;
                    next.b(executor, continuation);
                    next.a(executor, continuation);
                    w1.q_2 nextTask = (w1.q_2) next;
                    w1.n_2 completionListener = new w1.n_2(executor, (w1.b_2) continuation);
                    nextTask.b.d(completionListener);
                    nextTask.m();
                }
                return;
            }
            case 22:
                notifyComplete();
                return;
            case 23:
                notifyFailure();
                return;
            case 24:
                notifyResult();
                return;
            case 25:
                chainContinuation();
                return;
            case 26:
                completeWithCall();
                return;
            case 27:
                registerTriggerAsync();
                return;
            case 28:
                r0.s_2.d().f(this.payload);
                return;
            // Every kind without a case, including 3, runs drainQueue.
            default:
                drainQueue();
                return;
        }
    }
}
