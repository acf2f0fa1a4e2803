/*
 * Runs an activity lifecycle step on the measurement worker thread: mode 0 handles a pause, and
 * any other value handles a resume. A pause posts a PauseTimeoutTask to the monitor's handler with
 * a 2000 ms delay and stores it as the pause timer's pending task. A resume removes that pending
 * task if there is one, so a resume within two seconds of a pause keeps the delayed task from
 * running. A resume can also restart the session times at the resume time, clear both background
 * flags, retry trigger URI registration and notify the foreground helper.
 */
package app.measurement;

import helpers.ForegroundHelper;

public final class ActivityTask implements Runnable {
    /**
     * 0 selects the pause path; every other value selects the resume path.
     */
    public final int mode;
    /**
     * Time of the lifecycle event; it is logged and used as the pause time or as the new session
     * start.
     */
    public final long time;
    public final ActivityMonitor owner;

    public ActivityTask(ActivityMonitor activityMonitor, long time, int mode) {
        this.mode = mode;
        this.time = time;
        this.owner = activityMonitor;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        ActivityMonitor activityMonitor = this.owner;
        switch (mode) {
            case 0:
                long pausedAt = this.time;
                activityMonitor.checkOnWorkerThread();
                activityMonitor.checkActive();
                Logger logger = activityMonitor.getLogger();
                logger.verbose.logOne(Long.valueOf(pausedAt), "Activity paused, time");
                PauseTimer pauseTimer = activityMonitor.pauseTimer;
                ((ActivityMonitor) pauseTimer.monitor).controller.clock.getClass();
                long currentTimeMillis = System.currentTimeMillis();
                // The task stores both the wall-clock time when it was scheduled and the event
                // time passed in.
                PauseTimeoutTask timeoutTask = new PauseTimeoutTask(pauseTimer, currentTimeMillis, pausedAt);
                pauseTimer.pendingTask = timeoutTask;
                ((ActivityMonitor) pauseTimer.monitor).handler.postDelayed(timeoutTask, 2000);
                // When session tracking is off, the pause ends after scheduling; otherwise it also
                // cancels the session timeout task.
                if (!activityMonitor.controller.config.sessionTrackingEnabled()) {
                    return;
                }
                activityMonitor.sessionState.timeoutTask.cancel();
                return;
            default:
                activityMonitor.checkOnWorkerThread();
                activityMonitor.checkActive();
                Logger resumeLogger = activityMonitor.getLogger();
                long resumedAt = this.time;
                resumeLogger.verbose.logOne(Long.valueOf(resumedAt), "Activity resumed, time");
                AppMeasurementController controller = activityMonitor.controller;
                // This flag picks which background signal allows a session restart: the monitor's
                // inBackground field when set, else the persisted wasBackgrounded preference.
                boolean backgroundReset = controller.config.isFlagEnabled(null, FeatureFlags.BACKGROUND_SESSION_RESET);
                ConfigReader configReader = controller.config;
                SessionState sessionState = activityMonitor.sessionState;
                if (backgroundReset) {
                    if (configReader.sessionTrackingEnabled() || activityMonitor.inBackground) {
                        sessionState.monitor.checkOnWorkerThread();
                        sessionState.timeoutTask.cancel();
                        // Both fields take the resume time, so the session counts as starting now.
                        sessionState.sessionStart = resumedAt;
                        sessionState.lastActivity = resumedAt;
                    }
                } else if (configReader.sessionTrackingEnabled() || activityMonitor.getPreferences().wasBackgrounded.get()) {
                    sessionState.monitor.checkOnWorkerThread();
                    sessionState.timeoutTask.cancel();
                    sessionState.sessionStart = resumedAt;
                    sessionState.lastActivity = resumedAt;
                }
                PauseTimer timer = activityMonitor.pauseTimer;
                ((ActivityMonitor) timer.monitor).checkOnWorkerThread();
                // When this is null there is nothing queued to remove.
                PauseTimeoutTask pendingTask = (PauseTimeoutTask) timer.pendingTask;
                if (pendingTask != null) {
                    ((ActivityMonitor) timer.monitor).handler.removeCallbacks(pendingTask);
                }
                ((ActivityMonitor) timer.monitor).getPreferences().wasBackgrounded.set(false);
                ActivityMonitor monitor = (ActivityMonitor) timer.monitor;
                monitor.checkOnWorkerThread();
                monitor.inBackground = false;
                // Registration is retried only when the flag is on and a registration is still
                // pending.
                if (((ActivityMonitor) timer.monitor).controller.config.isFlagEnabled(null, FeatureFlags.TRIGGER_URI_RETRY) && ((ActivityMonitor) timer.monitor).getTriggerRegistrar().registrationPending) {
                    ((ActivityMonitor) timer.monitor).getLogger().verbose.logMessage("Retrying trigger URI registration in foreground");
                    ((ActivityMonitor) timer.monitor).getTriggerRegistrar().registerTriggerUris();
                }
                ForegroundHelper foregroundHelper = activityMonitor.foregroundHelper;
                ((ActivityMonitor) foregroundHelper.monitor).checkOnWorkerThread();
                // The foreground helper is notified only while measurement is active.
                if (!((ActivityMonitor) foregroundHelper.monitor).controller.isMeasurementActive()) {
                    return;
                }
                ((ActivityMonitor) foregroundHelper.monitor).controller.clock.getClass();
                foregroundHelper.onForeground(false, System.currentTimeMillis());
                return;
        }
    }
}
