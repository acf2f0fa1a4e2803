/*
 * Runs SosFlashActivity under Robolectric with its real worker thread. worker() finds that thread
 * by its stack, and waitForTorch() polls the back torch while it blinks. close() and end() drive
 * the lifecycle to destroy and then join the thread, so no test leaves it running. The tests check
 * the quick-setting status string while SOS plays, and that the close frame, a back press, the
 * SOS_FLASH_OFF broadcast and a pause each finish the screen.
 */
package com.belvivio.flashlightwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.solvolia.AppData;
import com.belvivio.flashlightwidget.activities.SosFlashActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The SOS worker thread sleeps in real time: each test closes the screen and joins it. */
@RunWith(RobolectricTestRunner.class)
public class SosFlashTest {

    /** The SOS screen's worker thread, found by the runnable on its stack. */
    private static Thread worker() throws InterruptedException {
        // Polls up to 100 times, 10 ms apart, about one second in all, for a thread with a
        // SosRunnable frame on its stack; null means the worker never appeared.
        for (int tries = 0; tries < 100; tries++) {
            for (java.util.Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
                for (StackTraceElement element : entry.getValue()) {
                    if (element.getClassName().equals(SosFlashActivity.SosRunnable.class.getName())) {
                        return entry.getKey();
                    }
                }
            }
            Thread.sleep(10);
        }
        return null;
    }

    private static boolean waitForTorch(boolean on) throws InterruptedException {
        // Steps of 5 ms up to 1000 give 200 polls, about one second, for the back torch to reach
        // the wanted state; seeing on and then off shows the torch blinks rather than staying lit.
        for (int waited = 0; waited < 1000; waited += 5) {
            if (Device.torch(Device.BACK) == on) {
                return true;
            }
            Thread.sleep(5);
        }
        return false;
    }

    /** Ends the screen's lifecycle and waits for its worker to stop. */
    private static void close(ActivityController<SosFlashActivity> controller, Thread worker) throws InterruptedException {
        end(controller.pause(), worker);
    }

    /**
     * Takes a controller that is already paused, as the pause case needs; destroy must end the
     * worker within 3000 ms or the assert fails.
     */
    private static void end(ActivityController<SosFlashActivity> paused, Thread worker) throws InterruptedException {
        paused.stop().destroy();
        worker.join(3000);
        assertFalse(worker.isAlive());
    }

    @Test
    public void rearTorchPlaysSosUntilTheCloseFrameEndsIt() throws Exception {
        Device.addFlashes();
        ActivityController<SosFlashActivity> controller = Robolectric.buildActivity(SosFlashActivity.class).setup();
        Thread worker = worker();
        assertNotNull(worker);
        // The status string reads "true" while the screen runs and "false" once it has closed.
        assertEquals("true", AppData.getString("SOS_FLASH_QUICK_SETTING_STATUS_ON"));
        assertTrue(waitForTorch(true));
        assertTrue(waitForTorch(false));
        controller.get().findViewById(R.id.frmCloseScreen).performClick();
        assertTrue(controller.get().isFinishing());
        close(controller, worker);
        assertFalse(Device.torch(Device.BACK));
        assertEquals("false", AppData.getString("SOS_FLASH_QUICK_SETTING_STATUS_ON"));
    }

    @Test
    public void backOffBroadcastAndLeavingEachCloseTheScreen() throws Exception {
        ActivityController<SosFlashActivity> back = Robolectric.buildActivity(SosFlashActivity.class).setup();
        Thread backWorker = worker();
        back.get().onBackPressed();
        assertTrue(back.get().isFinishing());
        close(back, backWorker);

        ActivityController<SosFlashActivity> off = Robolectric.buildActivity(SosFlashActivity.class).setup();
        Thread offWorker = worker();
        // The broadcast reaches the screen's receiver only when the main looper is idled.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.belvivio.flashlightwidget.SOS_FLASH_OFF"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(off.get().isFinishing());
        close(off, offWorker);

        ActivityController<SosFlashActivity> left = Robolectric.buildActivity(SosFlashActivity.class).setup();
        Thread leftWorker = worker();
        // Pausing alone finishes the screen, so this case skips close() and its second pause and
        // goes straight to end().
        left.pause();
        assertTrue(left.get().isFinishing());
        end(left, leftWorker);
    }
}
