package app.tasks;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;
import android.widget.ToggleButton;

import androidx.lifecycle.LiveData;
import androidx.viewpager.widget.ViewPager;

import com.belvivio.flashlightwidget.activities.HomeActivity;
import com.belvivio.flashlightwidget.activities.MorseCodeActivity;
import com.belvivio.flashlightwidget.activities.RemoveAdsActivity;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.measurement.ActivityMonitor;
import app.measurement.AppMeasurementController;
import app.measurement.ConfigReader;
import app.measurement.FeatureFlags;
import measurement.Flag;
import app.measurement.Logger;
import app.measurement.PauseTimeoutTask;
import app.measurement.PauseTimer;
import app.measurement.PayloadUtils;
import measurement.RegistrationTask;
import app.measurement.RequestParams;
import app.measurement.ServiceBridge;
import app.measurement.ServiceConnector;
import measurement.ServiceTask;

import app.solvolia.MorseCodeTranslator;

import compat.ViewFields;
import compat.ViewPoster;

import scroll.FlingScroller;
import scroll.FlingState;
import scroll.ScrollHelper;

import checks.NullChecks;

import ntp.NtpPacket;
import ntp.NtpRequestBuilder;
import ntp.NtpTimeParser;

import spans.SpannableRunnable;

import logging.ErrorLogger;

import ui.ResetRunnable;

import timing.TimeHolder;

import text.RegexSplitter;

/**
 * Runs one of several unrelated jobs chosen by taskId; target must be of the type that case casts
 * it to, or run() throws ClassCastException. Any Throwable, checked or not, leaves run()
 * unwrapped.
 */
public final class DispatchRunnable implements Runnable {
    public final int taskId;
    public final Object target;

    public DispatchRunnable(int taskId, Object target) {
        this.taskId = taskId;
        this.target = target;
    }

    @Override
    public final void run() {
        try {
            switch (this.taskId) {
                case 0:
                    ((LoadingDrawable) this.target).setRunning(true);
                    ((LoadingDrawable) this.target).invalidateSelf();
                    return;
                case 1:
                    FlingState flingState = (FlingState) this.target;
                    if (flingState.isRunning) {
                        // The first run stamps the start time and clears endTime (-1) so the
                        // scroller is treated as still running.
                        if (flingState.isFirst) {
                            flingState.isFirst = false;
                            FlingScroller startingScroller = flingState.scroller;
                            long startTime = startingScroller.startTime = AnimationUtils.currentAnimationTimeMillis();
                            startingScroller.endTime = -1L;
                            startingScroller.lastTime = startTime;
                            startingScroller.stopValue = 0.5f;
                        }
                        FlingScroller flingScroller = flingState.scroller;
                        // Stops once endTime is set and the grace period after it has passed, or
                        // when the target can no longer scroll; otherwise this runnable re-posts
                        // itself each frame.
                        if (!(flingScroller.endTime > 0 && AnimationUtils.currentAnimationTimeMillis() > flingScroller.endTime + ((long) flingScroller.graceMillis)) && flingState.canScroll()) {
                            // A single cancel event (action 3) is sent before the first scroll
                            // step, so the view drops any touch gesture it was tracking.
                            if (flingState.needsCancel) {
                                flingState.needsCancel = false;
                                long uptimeMillis = SystemClock.uptimeMillis();
                                MotionEvent cancelEvent = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                                flingState.view.onTouchEvent(cancelEvent);
                                cancelEvent.recycle();
                            }
                            // lastTime is set on the first run, so a zero here means the scroller
                            // state was reset outside this path.
                            if (flingScroller.lastTime != 0) {
                                long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                                float interpolate = flingScroller.interpolate(currentAnimationTimeMillis);
                                long elapsed = currentAnimationTimeMillis - flingScroller.lastTime;
                                flingScroller.lastTime = currentAnimationTimeMillis;
                                // The factor interpolate*4 - 4*interpolate^2 peaks at 1 when
                                // interpolate is 0.5 and is 0 at 0 and 1, so scrolling starts
                                // slow, is fastest midway and eases out. Example: 16 ms elapsed,
                                // interpolate 0.5, scaleFactor 2 gives 32 pixels.
                                ScrollHelper.scrollBy(flingState.scrollTarget, (int) (elapsed * (interpolate * 4.0f + -4.0f * interpolate * interpolate) * flingScroller.scaleFactor));
                                Field viewField = ViewFields.cachedField;
                                ViewPoster.post(flingState.view, this);
                                return;
                            }
                            throw new RuntimeException("Cannot compute scroll delta before calling start()");
                        }
                        flingState.isRunning = false;
                        return;
                    }
                    return;
                case 2:
                    Object pendingData;
                    // Takes the pending value and resets it to NOT_SET under the lock, so a value
                    // posted concurrently is either taken now or queued for a later dispatch,
                    // never lost or set twice.
                    synchronized (((LiveData) this.target).mDataLock) {
                        pendingData = ((LiveData) this.target).mPendingData;
                        ((LiveData) this.target).mPendingData = LiveData.NOT_SET;
                    }
                    ((LiveData) this.target).setValue(pendingData);
                    return;
                case 3:
                    ((ViewPager) this.target).setScrollState(0);
                    ((ViewPager) this.target).populate();
                    return;
                case 4:
                    try {
                        ((Runnable) this.target).run();
                        return;
                    } catch (Exception e) {
                        ErrorLogger.logError("Executor");
                        return;
                    }
                case 5:
                    PauseTimeoutTask pauseTimeoutTask = (PauseTimeoutTask) this.target;
                    PauseTimer pauseTimer = pauseTimeoutTask.owner;
                    long activityTime = pauseTimeoutTask.activityTime;
                    ((ActivityMonitor) pauseTimer.monitor).assertInitialized();
                    ((ActivityMonitor) pauseTimer.monitor).getLogger().verbose.log("Application going to the background");
                    ((ActivityMonitor) pauseTimer.monitor).getSettings().backgroundFlag.set(true);
                    ActivityMonitor activityMonitor = (ActivityMonitor) pauseTimer.monitor;
                    activityMonitor.assertInitialized();
                    activityMonitor.inBackground = true;
                    // Background handling runs only when config has been loaded. The feature flag
                    // picks the order: handle the background transition then cancel the scheduler,
                    // or cancel first.
                    if (!((ActivityMonitor) pauseTimer.monitor).controller.config.isEmpty()) {
                        if (((ActivityMonitor) pauseTimer.monitor).controller.config.getBoolean(null, FeatureFlags.backgroundEventOrder)) {
                            ((ActivityMonitor) pauseTimer.monitor).handleAppBackground(false, false, activityTime);
                            ((ActivityMonitor) pauseTimer.monitor).sessionHelper.scheduler.cancel();
                        } else {
                            ((ActivityMonitor) pauseTimer.monitor).sessionHelper.scheduler.cancel();
                            ((ActivityMonitor) pauseTimer.monitor).handleAppBackground(false, false, activityTime);
                        }
                    }
                    ((ActivityMonitor) pauseTimer.monitor).getLogger().timestamps.logValue(pauseTimeoutTask.scheduledAt, "Application backgrounded at: timestamp_millis");
                    ConfigReader configReader = ((ActivityMonitor) pauseTimer.monitor).controller.config;
                    Flag flag = FeatureFlags.backgroundServiceRequest;
                    if (configReader.getBoolean(null, flag)) {
                        ServiceBridge serviceBridge = ((ActivityMonitor) pauseTimer.monitor).getServiceBridge();
                        serviceBridge.ensureReady();
                        serviceBridge.release();
                        if (serviceBridge.controller.config.getBoolean(null, flag)) {
                            ServiceConnector connector = serviceBridge.getConnector();
                            connector.ensureReady();
                            connector.release();
                            boolean supported = false;
                            // The request is sent when the connector reports no support check, or
                            // the device version code is at least 242600.
                            if (!connector.isSupported() || connector.getDeviceInfo().getVersionCode() >= 242600) {
                                supported = true;
                            }
                            if (supported) {
                                ServiceConnector connector2 = serviceBridge.getConnector();
                                connector2.ensureReady();
                                connector2.release();
                                RequestParams createRequest = connector2.createRequest(true);
                                connector2.submit(new ServiceTask(connector2, createRequest, 2));
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                case 6:
                    AppMeasurementController appMeasurementController = (AppMeasurementController) this.target;
                    PayloadUtils payloads = appMeasurementController.payloads;
                    AppMeasurementController.verifyPayloads(payloads);
                    // Without eligibility only a warning is logged and no registration thread
                    // starts.
                    if (!payloads.isEligible()) {
                        Logger logger = appMeasurementController.logger;
                        AppMeasurementController.verifyLogger(logger);
                        logger.warnings.log("registerTrigger called but app not eligible");
                        return;
                    }
                    ServiceBridge bridge = appMeasurementController.bridge;
                    AppMeasurementController.verifyBridge(bridge);
                    // Registration runs on a new thread so this caller is not blocked.
                    new Thread(new RegistrationTask(bridge, 3)).start();
                    return;
                case 7:
                    try {
                        // Both toggles must be set; a null one raises an uninitialized-property
                        // error, which the catch below swallows along with sleep interrupts.
                        ToggleButton toggleButton = ((HomeActivity) this.target).frontFlashToggle;
                        if (toggleButton != null) {
                            toggleButton.setChecked(false);
                            ToggleButton toggleButton2 = ((HomeActivity) this.target).backFlashToggle;
                            if (toggleButton2 != null) {
                                toggleButton2.setChecked(false);
                                ((HomeActivity) this.target).getFlashController().setFlash("off", null);
                                ((HomeActivity) this.target).getFlashController().setMode("off", null);
                                // Loops while unusedCounterB is nonzero, re-reading it each pass
                                // so another thread can stop the strobe by setting it to 0.
                                while (((HomeActivity) this.target).unusedCounterB != 0) {
                                    // Level 10 cycles through strobeIntervals, using
                                    // unusedCounterA modulo the list size as a wrapping index for
                                    // both on and off times.
                                    if (((HomeActivity) this.target).unusedCounterB == 10) {
                                        ((HomeActivity) this.target).getFlashController().setMode("on", null);
                                        HomeActivity homeActivity = (HomeActivity) this.target;
                                        Thread.sleep(((Number) HomeActivity.strobeIntervals.get(homeActivity.unusedCounterA++ % HomeActivity.strobeIntervals.size())).longValue());
                                        ((HomeActivity) this.target).getFlashController().setMode("off", null);
                                        HomeActivity homeActivity2 = (HomeActivity) this.target;
                                        Thread.sleep(((Number) HomeActivity.strobeIntervals.get(homeActivity2.unusedCounterA++ % HomeActivity.strobeIntervals.size())).longValue());
                                    } else {
                                        ((HomeActivity) this.target).getFlashController().setMode("on", null);
                                        // Other levels blink with equal on and off times of (10 -
                                        // level) * 70 ms; level 3 gives 490 ms each.
                                        long interval = ((long) (10 - ((HomeActivity) this.target).unusedCounterB)) * 70;
                                        Thread.sleep(interval);
                                        ((HomeActivity) this.target).getFlashController().setMode("off", null);
                                        Thread.sleep(interval);
                                    }
                                }
                                if (((HomeActivity) this.target).unusedCounterB == 0) {
                                    ((HomeActivity) this.target).getFlashController().setMode("off", null);
                                    return;
                                }
                                return;
                            }
                            NullChecks.throwUninitialized("toggleBackFlash");
                            throw null;
                        }
                        NullChecks.throwUninitialized("toggleFrontFlash");
                        throw null;
                    } catch (Exception e) {
                        return;
                    }
                case 8:
                    // Plays one buffered duration per pass until stopped or the buffer runs out;
                    // the thread sleeps, so this must not run on the main thread.
                    while (!((MorseCodeActivity) this.target).shouldStopMorseCode && ((MorseCodeActivity) this.target).morseBuffer.size() > 0) {
                        MorseCodeActivity morseCodeActivity = (MorseCodeActivity) this.target;
                        ArrayList arrayList = morseCodeActivity.morseBuffer;
                        long longValue = ((Number) arrayList.get(morseCodeActivity.morseIndex++)).longValue();
                        // The text up to the current index is decoded so its length can be tracked
                        // in normalIndex.
                        String substring = morseCodeActivity.morseText.substring(0, morseCodeActivity.morseIndex);
                        NullChecks.checkNotNullValue(substring, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                        if (morseCodeActivity.morseTranslator != null) {
                            StringBuilder sb = new StringBuilder();
                            int end = substring.length() - 1;
                            int start = 0;
                            boolean startFound = false;
                            // Strips characters at or below a space from both ends
                            while (start <= end) {
                                char c = substring.charAt(!startFound ? start : end);
                                int compareTo = c < ' ' ? -1 : c == ' ' ? 0 : 1;
                                if (!startFound) {
                                    if (compareTo > 0) {
                                        startFound = true;
                                    } else {
                                        start++;
                                    }
                                    continue;
                                }
                                if (compareTo > 0) {
                                    break;
                                }
                                end--;
                            }
                            String trimmed = substring.subSequence(start, end + 1).toString();
                            // Three spaces separate words and one space separates letter codes;
                            // each decoded word gets one trailing space.
                            String[] words = (String[]) ((Collection) new RegexSplitter(" {3}").split(trimmed)).toArray(new String[0]);
                            int wordCount = words.length;
                            int wordIndex = 0;
                            while (wordIndex < wordCount) {
                                String[] codes = (String[]) ((Collection) new RegexSplitter(" ").split(words[wordIndex])).toArray(new String[0]);
                                int codeCount = codes.length;
                                int codeIndex = 0;
                                while (codeIndex < codeCount) {
                                    sb.append((String) MorseCodeTranslator.codes.get(codes[codeIndex]));
                                    codeIndex++;
                                }
                                sb.append(" ");
                                wordIndex++;
                            }
                            String decoded = sb.toString();
                            NullChecks.checkNotNullValue(decoded, "toString(...)");
                            Locale locale = Locale.ROOT;
                            NullChecks.checkNotNullValue(locale, "ROOT");
                            String upperCase = decoded.toUpperCase(locale);
                            NullChecks.checkNotNullValue(upperCase, "this as java.lang.String).toUpperCase(locale)");
                            morseCodeActivity.normalIndex = upperCase.length();
                            // The last decimal digit marks the kind: 0 is light on for the full
                            // value, then 100 ms off; 1 is a dark gap for the full value. Other
                            // endings only advance the index.
                            long signalKind = longValue % 10;
                            if (signalKind == 0) {
                                morseCodeActivity.getFlashController().setMode("on", null);
                                Thread.sleep(longValue);
                                morseCodeActivity.getFlashController().setMode("off", null);
                                Thread.sleep(100);
                                String morseText = morseCodeActivity.morseText;
                                SpannableString spannableString = new SpannableString(morseText);
                                // Highlights the text already played; span updates are posted to
                                // the main looper because views may only change there.
                                spannableString.setSpan(new BackgroundColorSpan(-16711681), 0, morseCodeActivity.morseIndex, 0);
                                new Handler(Looper.getMainLooper()).post(new SpannableRunnable(morseCodeActivity, 9, spannableString));
                            } else if (signalKind == 1) {
                                morseCodeActivity.getFlashController().setMode("off", null);
                                Thread.sleep(longValue);
                            }
                            // After the last entry the state is reset and a reset task is posted
                            // to the UI thread.
                            if (morseCodeActivity.morseIndex >= morseCodeActivity.morseBuffer.size()) {
                                morseCodeActivity.shouldStopMorseCode = true;
                                morseCodeActivity.morseIndex = 0;
                                morseCodeActivity.normalIndex = 0;
                                new Handler(Looper.getMainLooper()).post(new ResetRunnable(3, (MorseCodeActivity) this.target));
                            }
                        } else {
                            NullChecks.throwUninitialized("morseCodeUtil");
                            throw null;
                        }
                    }
                    return;
                case 9:
                    // Reads the transmit timestamp at byte offset 40 of the NTP reply; this blocks
                    // on the network.
                    Date date = new Date(NtpTimeParser.parseTimestamp(new NtpRequestBuilder().build(InetAddress.getByName("time-a.nist.gov")).buffer.readAt(40).value));
                    long difference = date.getTime() - new Date(System.currentTimeMillis()).getTime();
                    RemoveAdsActivity removeAdsActivity = (RemoveAdsActivity) this.target;
                    TimeUnit.MILLISECONDS.toSeconds(difference);
                    removeAdsActivity.getClass();
                    return;
                case 10:
                    try {
                        androidx.datastore.preferences.protobuf.h_2.s(this.target);
                        throw null;
                    } catch (Exception e) {
                        Log.getStackTraceString(e);
                        return;
                    }
                default:
                    NtpPacket packet = new NtpRequestBuilder().build(InetAddress.getByName("time-a.nist.gov"));
                    ((TimeHolder) this.target).time = new Date(NtpTimeParser.parseTimestamp(packet.buffer.readAt(40).value)).getTime();
                    return;
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions from run() without wrapping them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
