/*
 * Runs one of two measurement requests that answer through a b1_2 callback. Mode 0 hands the
 * service connector a DispatchTask of kind 11 with fresh request params, to run once the
 * connection is up. Any other mode delivers the controller's enabled state to the callback at
 * once, without using the connector.
 */
package app.measurement;

import com.google.android.gms.internal.measurement.b1_2;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import app.task.DispatchTask;

public final class MeasurementTask implements Runnable {
    public final int mode;
    public final b1_2 callback;
    public final AppMeasurementDynamiteService service;

    public MeasurementTask(AppMeasurementDynamiteService service, b1_2 callback, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.service = service;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        b1_2 callback = this.callback;
        AppMeasurementDynamiteService service = this.service;
        switch (mode) {
            case 0:
                ServiceConnector connector = service.a.getServiceConnector();
                // Both checks come before queuing, so a wrong thread or a connector that is not
                // ready fails here rather than later.
                connector.checkOnWorkerThread();
                connector.checkReady();
                connector.runWhenConnected(new DispatchTask(connector, connector.createRequestParams(false), callback, 11));
                return;
            default:
                PayloadUtils payloadUtils = service.a.payloadUtils;
                AppMeasurementController.checkComponent(payloadUtils);
                AppMeasurementController appMeasurementController = service.a;
                // A null enabledState is reported as false, so the callback always gets a definite
                // boolean.
                payloadUtils.deliverBoolean(callback, appMeasurementController.enabledState != null && appMeasurementController.enabledState.booleanValue());
                return;
        }
    }
}
