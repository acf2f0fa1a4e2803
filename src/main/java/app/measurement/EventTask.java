/*
 * Stores the arguments of one event-logging call so it can run later as a Runnable. When run, it
 * passes all of them on to ServiceBridge.logEvent.
 */
package app.measurement;

import android.os.Bundle;

public final class EventTask implements Runnable {
    public final String name;
    public final String origin;
    public final long timestamp;
    public final Bundle params;
    public final boolean internal;
    public final boolean realtime;
    public final boolean persist;
    /**
     * The only constructor sets this to null, and it becomes logEvent's last argument.
     */
    public final String pending;
    public final ServiceBridge service;

    public EventTask(ServiceBridge serviceBridge, String name, String origin, long timestamp, Bundle params, boolean internal, boolean realtime, boolean persist) {
        this.name = name;
        this.origin = origin;
        this.timestamp = timestamp;
        this.params = params;
        this.internal = internal;
        this.realtime = realtime;
        this.persist = persist;
        this.pending = null;
        this.service = serviceBridge;
    }

    @Override
    public final void run() {
        this.service.logEvent(this.name, this.origin, this.timestamp, this.params, this.internal, this.realtime, this.persist, this.pending);
    }
}
