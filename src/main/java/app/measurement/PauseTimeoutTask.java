/*
 * Runs when the pause delay ends and hands the work to the monitor's executor as a
 * DispatchRunnable of kind 5 that wraps this task, carrying the stored times.
 */
package app.measurement;

import app.tasks.DispatchRunnable;

public final class PauseTimeoutTask implements Runnable {
    public final PauseTimer owner;
    public final long scheduledAt;
    public final long activityTime;

    public PauseTimeoutTask(PauseTimer pauseTimer, long scheduledAt, long activityTime) {
        this.owner = pauseTimer;
        this.scheduledAt = scheduledAt;
        this.activityTime = activityTime;
    }

    @Override
    public final void run() {
        ((ActivityMonitor) this.owner.monitor).getExecutor().post(new DispatchRunnable(5, this));
    }
}
