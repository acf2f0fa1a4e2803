/*
 * Drives the Morse code screen under Robolectric. Text typed into the input is checked against the
 * live translation. Each transmit click is wrapped so the background threads it starts are
 * captured, and a torch callback records rear-camera switches in order. Each test opens the screen
 * through open(), which keeps its controller, so the @After hook can raise shouldStopMorseCode on
 * the latest activity and then join every captured thread for up to five seconds each. Main-looper
 * work is run explicitly with idle() before UI state is read. The quick-settings tile and widget
 * are checked only for how they open, close and report the screen.
 */
package com.belvivio.flashlightwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.hardware.camera2.CameraManager;
import android.os.Bundle;
import android.os.Looper;
import android.service.quicksettings.Tile;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.solvolia.AppData;
import app.solvolia.MorseCodeTranslator;
import com.belvivio.flashlightwidget.activities.MorseCodeActivity;
import com.belvivio.flashlightwidget.tileservices.MorseCodeTileService;
import com.belvivio.flashlightwidget.widgets.MorseCodeWidgetProvider;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Morse code screen, its transmit thread, its quick-settings tile and its widget. */
@RunWith(RobolectricTestRunner.class)
public class MorseTest {

    private final List<Thread> threads = new ArrayList<>();
    private ActivityController<MorseCodeActivity> controller;

    @After
    public void stopThreads() throws InterruptedException {
        if (controller != null) {
            // Raising the stop flag before joining lets a transmit thread still running end early
            // instead of running on until the join limit.
            controller.get().shouldStopMorseCode = true;
        }
        joinAll();
    }

    private MorseCodeActivity open() {
        // setup() takes the activity through create, start and resume, so its views and its
        // quick-setting status are in place when this returns.
        controller = Robolectric.buildActivity(MorseCodeActivity.class).setup();
        return controller.get();
    }

    /**
     * Setting the text fires the screen's text listener, which is why the translation can be read
     * right after with no idle.
     */
    private static void type(MorseCodeActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.txtNormal)).setText(text);
    }

    private static String morse(MorseCodeActivity activity) {
        return ((TextView) activity.findViewById(R.id.txtMorse)).getText().toString();
    }

    private static Button button(MorseCodeActivity activity) {
        return activity.findViewById(R.id.btnMorseCode);
    }

    private static boolean inputUnlocked(MorseCodeActivity activity) {
        EditText input = activity.findViewById(R.id.txtNormal);
        // The input counts as unlocked only when it is clickable, focusable and focusable in touch
        // mode; during a transmission at least one of these is expected to be cleared.
        return input.isClickable() && input.isFocusable() && input.isFocusableInTouchMode();
    }

    /** Clicks the transmit button and returns the threads the click started (kept for joining). */
    private List<Thread> clickTransmit(MorseCodeActivity activity) {
        return startedBy(() -> button(activity).performClick());
    }

    /** Runs {@code action} and returns the app threads it started (kept for joining). */
    private List<Thread> startedBy(Runnable action) {
        // Snapshot of the live threads before the action. Only threads alive in the second
        // snapshot and absent from this one are returned, so a thread that has already ended by
        // then is not seen.
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        action.run();
        List<Thread> started = new ArrayList<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Unnamed Java threads get default names starting with "Thread-", so the prefix keeps
            // out runner and platform threads that carry their own names.
            if (!before.contains(thread) && thread.getName().startsWith("Thread-")) {
                started.add(thread);
            }
        }
        // Also kept in the field so the @After hook joins them even when a test ignores the
        // returned list.
        threads.addAll(started);
        return started;
    }

    private void joinAll() throws InterruptedException {
        for (Thread thread : threads) {
            // Waits at most five seconds per thread; a thread still alive after that is left
            // running without an error here.
            thread.join(5000);
        }
    }

    /** Waits (in real time) until the transmit thread has taken signal {@code index - 1}. */
    private static void waitForIndex(MorseCodeActivity activity, int index) throws InterruptedException {
        // A real-time deadline of five seconds; if morseIndex never reaches index the loop simply
        // returns and the caller's assertions report it.
        long deadline = System.currentTimeMillis() + 5000;
        while (activity.morseIndex < index && System.currentTimeMillis() < deadline) {
            Thread.sleep(5);
        }
    }

    /** Records every rear-torch switch made through the CameraManager, in order. */
    private static List<Boolean> recordRearTorch() {
        // Synchronized because the torch callbacks may be appended on a different thread from the
        // one that reads the list.
        List<Boolean> events = Collections.synchronizedList(new ArrayList<>());
        Device.cameras().registerTorchCallback(new CameraManager.TorchCallback() {
            @Override
            public void onTorchModeChanged(String cameraId, boolean enabled) {
                // Only rear-camera switches are recorded, so front-camera changes cannot disturb
                // the expected on/off sequence.
                if (Device.BACK.equals(cameraId)) {
                    events.add(enabled);
                }
            }
        }, null);
        return events;
    }

    private static void idle() {
        // Runs every task queued on the paused main looper, such as the end-of-transmission reset
        // that the tests read only after calling this.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void typingShowsLiveTranslation() {
        MorseCodeActivity activity = open();
        type(activity, "Hi you");
        // One space separates letters and three separate words; lowercase input is translated just
        // like uppercase.
        assertEquals(".... ..   -.-- --- ..-", morse(activity));
    }

    @Test
    public void translatorSeparatesLettersAndWordsDropsUnknownAndCodesMapBack() {
        // Any run of whitespace between letters, whether spaces, a tab or a newline, becomes one
        // three-space word gap, and leading or trailing whitespace leaves nothing.
        assertEquals(".-   -...   -.-.", MorseCodeTranslator.translate("  a \t b\nc "));
        // A character with no code vanishes without adding a gap of its own: "a#b" keeps only the
        // one-space letter separator.
        assertEquals(".- -...", MorseCodeTranslator.translate("a#b"));
        assertEquals("", MorseCodeTranslator.translate("#%"));
        // codes is the reverse table: the Morse string of each letter and digit looks up that
        // uppercase character again.
        for (char c : "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".toCharArray()) {
            assertEquals(String.valueOf(c), MorseCodeTranslator.codes.get(MorseCodeTranslator.translate(String.valueOf(c))));
        }
    }

    @Test
    public void transmitPlaysOnRearTorchHighlightsAndResetsAtEnd() throws InterruptedException {
        Device.addFlashes();
        List<Boolean> torch = recordRearTorch();
        MorseCodeActivity activity = open();
        type(activity, "e");
        List<Thread> started = clickTransmit(activity);

        // Exactly one new thread per transmit click; a single E becomes the single entry 250 in
        // morseBuffer, the value these tests get for a dot.
        assertEquals(1, started.size());
        assertEquals(Arrays.asList(250L), activity.morseBuffer);
        assertEquals("on", button(activity).getTag());
        assertEquals(activity.getString(R.string.stop_transmit_morse_code), button(activity).getText().toString());
        assertFalse(inputUnlocked(activity));

        // Joining before reading the torch log ensures both switches are recorded; [true, false]
        // means the dot turned the rear torch on once and off once.
        started.get(0).join(5000);
        assertFalse(started.get(0).isAlive());
        assertEquals(Arrays.asList(true, false), torch);
        // The end-of-transmission UI changes are asserted only after the queued main-looper work
        // has run.
        idle();

        Spanned shown = (Spanned) ((TextView) activity.findViewById(R.id.txtMorse)).getText();
        BackgroundColorSpan[] spans = shown.getSpans(0, shown.length(), BackgroundColorSpan.class);
        assertEquals(1, spans.length);
        // One highlight span remains afterwards, over Morse character 0 to 1 (the lone dot), with
        // the background colour 0xFF00FFFF.
        assertEquals(0xFF00FFFF, spans[0].getBackgroundColor());
        assertEquals(0, shown.getSpanStart(spans[0]));
        assertEquals(1, shown.getSpanEnd(spans[0]));
        assertEquals("off", button(activity).getTag());
        assertEquals(activity.getString(R.string.transmit_morse_code), button(activity).getText().toString());
        assertTrue(inputUnlocked(activity));
        // The stored rear flash status ends as "off" rather than whatever the last signal set.
        assertEquals("off", AppData.getString("REAR_FLASH_STATUS"));
    }

    @Test
    public void transmitTimesDotDashAndGaps() {
        MorseCodeActivity activity = open();
        type(activity, "ET A");
        clickTransmit(activity);
        // Each character of the Morse string maps to one entry: dot 250, dash 750, space 351. "ET
        // A" translates to ". -   .-", giving dot, space, dash, three spaces, dot, dash, with no
        // entry between the dot and dash inside A.
        assertEquals(Arrays.asList(250L, 351L, 750L, 351L, 351L, 351L, 250L, 750L), activity.morseBuffer);
        // The second click stops the transmission so the thread can end before the @After join.
        button(activity).performClick();
    }

    @Test
    public void stopEndsTransmissionAndUnlocksInput() throws InterruptedException {
        Device.addFlashes();
        List<Boolean> torch = recordRearTorch();
        MorseCodeActivity activity = open();
        // Four dashes keep the transmission running long enough for the stop click to land before
        // it ends.
        type(activity, "TTTT");
        Thread thread = clickTransmit(activity).get(0);

        button(activity).performClick();
        assertEquals("off", button(activity).getTag());
        assertEquals(activity.getString(R.string.transmit_morse_code), button(activity).getText().toString());
        assertTrue(inputUnlocked(activity));
        assertTrue(activity.shouldStopMorseCode);
        // Stopping also resets morseIndex to 0.
        assertEquals(0, activity.morseIndex);

        thread.join(2000);
        assertFalse(thread.isAlive());
        // At most one on and one off switch may have happened before the stop took effect, and the
        // rear torch must end off.
        assertTrue(torch.size() <= 2);
        assertFalse(Device.torch(Device.BACK));
    }

    @Test
    public void emptyTextAsksForTextAndStartsNothing() {
        MorseCodeActivity activity = open();
        List<Thread> started = clickTransmit(activity);

        // With no text typed the click must start no thread and show the dialog instead.
        assertTrue(started.isEmpty());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals(activity.getString(R.string.please_enter_txt_to_morse), shadowOf(dialog).getMessage().toString());
        assertEquals("off", button(activity).getTag());
        assertTrue(inputUnlocked(activity));
    }

    @Test
    public void closeIconClosesScreenWithTorchOff() {
        Device.addFlashes();
        MorseCodeActivity activity = open();
        // Turns the rear torch on directly through the screen's flash controller, outside any
        // transmission.
        activity.getFlashController().setRearFlash("on", null);
        assertTrue(Device.torch(Device.BACK));

        activity.findViewById(R.id.imgCloseScreen).performClick();
        assertTrue(activity.isFinishing());
        // The torch is checked as off only after the remaining lifecycle steps up to destroy have
        // run, not at finish time.
        controller.pause().stop().destroy();
        assertFalse(Device.torch(Device.BACK));
    }

    @Test
    public void backClosesScreenUnlessDisabled() {
        MorseCodeActivity activity = open();
        // The flag is stored as a string and defaults to "false"; with "true" Back leaves the
        // screen open.
        assertEquals("false", AppData.getString("DISABLE_BACK_BUTTON_ON_MORSE_CODE"));
        AppData.putString("DISABLE_BACK_BUTTON_ON_MORSE_CODE", "true");
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        AppData.putString("DISABLE_BACK_BUTTON_ON_MORSE_CODE", "false");
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tileOffBroadcastClosesScreenWithTorchOff() {
        Device.addFlashes();
        MorseCodeActivity activity = open();
        activity.getFlashController().setRearFlash("on", null);
        MorseCodeTileService tile = Robolectric.setupService(MorseCodeTileService.class);
        tile.onStartListening();
        // The tile reads the screen's status when it starts listening, so it shows active while
        // the screen is open.
        assertEquals(Tile.STATE_ACTIVE, tile.getQsTile().getState());

        tile.onClick();
        // Lets the work the tile click sends to the screen run on the main looper before the
        // screen's state is checked.
        idle();
        assertEquals(Tile.STATE_INACTIVE, tile.getQsTile().getState());
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        assertFalse(Device.torch(Device.BACK));
    }

    @Test
    public void tileStatusFollowsScreen() {
        MorseCodeTileService tile = Robolectric.setupService(MorseCodeTileService.class);
        open();
        // Opening writes "true" to the shared status key and pausing writes "false"; the tile only
        // picks the value up in onStartListening, hence the second call.
        assertEquals("true", AppData.getString("MORSE_CODE_QUICK_SETTING_STATUS_ON"));
        tile.onStartListening();
        assertEquals(Tile.STATE_ACTIVE, tile.getQsTile().getState());

        controller.pause();
        assertEquals("false", AppData.getString("MORSE_CODE_QUICK_SETTING_STATUS_ON"));
        tile.onStartListening();
        assertEquals(Tile.STATE_INACTIVE, tile.getQsTile().getState());
    }

    @Test
    public void inactiveTileOpensScreen() {
        MorseCodeTileService tile = Robolectric.setupService(MorseCodeTileService.class);
        tile.onStartListening();
        // With no screen open the tile is inactive, and its click starts the screen and marks the
        // tile active straight away.
        tile.onClick();

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MorseCodeActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(Tile.STATE_ACTIVE, tile.getQsTile().getState());
    }

    @Test
    public void widgetButtonOpensScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // A widget is created from the provider and its layout, then its image view is clicked as
        // a user would on the home screen.
        int id = shadowOf(AppWidgetManager.getInstance(app))
                .createWidget(MorseCodeWidgetProvider.class, R.layout.widget_morse_code_flash);
        shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id).findViewById(R.id.imgMorseCode).performClick();
        idle();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MorseCodeActivity.class.getName(), started.getComponent().getClassName());
        // FLAG_ACTIVITY_NEW_TASK is required by Android when an activity is started from a context
        // that is not an activity.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void rotationResumesTransmissionFromSavedPosition() throws InterruptedException {
        Device.addFlashes();
        MorseCodeActivity activity = open();
        type(activity, "E T");
        clickTransmit(activity);
        // "E T" gives dot, three spaces, dash, so waiting for index 2 places the thread in the
        // first gap before the recreate.
        assertEquals(Arrays.asList(250L, 351L, 351L, 351L, 750L), activity.morseBuffer);
        waitForIndex(activity, 2);

        // The recreate must start exactly one new transmit thread, continuing from the saved
        // position.
        assertEquals(1, startedBy(controller::recreate).size());
        MorseCodeActivity rotated = controller.get();
        // Resumed in the gap after "E": a restart from 0 would be playing the E (index 1).
        assertTrue(rotated.morseIndex >= 2);
        assertEquals("on", button(rotated).getTag());
        // The typed text survives the recreation together with the button's on state.
        assertEquals("E T", ((EditText) rotated.findViewById(R.id.txtNormal)).getText().toString());

        // All captured threads are joined before the end state is read, so the resumed
        // transmission has finished.
        joinAll();
        idle();
        assertEquals("off", button(rotated).getTag());
        assertFalse(Device.torch(Device.BACK));
    }

    @Test
    public void idleRotationKeepsTextAndStartsNothing() {
        MorseCodeActivity activity = open();
        type(activity, "SOS");

        // Leaving for Home and coming back still offers to transmit.
        controller.pause().stop().saveInstanceState(new Bundle()).restart().start().resume();
        assertEquals("off", button(activity).getTag());
        assertEquals(activity.getString(R.string.transmit_morse_code), button(activity).getText().toString());

        // A recreate while idle must start no transmit thread, and the new instance shows the kept
        // text translated again.
        assertTrue(startedBy(controller::recreate).isEmpty());
        MorseCodeActivity rotated = controller.get();
        assertEquals("... --- ...", morse(rotated));
        assertEquals("off", button(rotated).getTag());
    }

    @Test
    public void rotationDuringLastSignalDoesNotCrashTransmitThread() throws InterruptedException {
        // Collects errors thrown on threads that have no handler of their own, so a crash in the
        // transmit thread reaches the assertion below.
        List<Throwable> crashes = Collections.synchronizedList(new ArrayList<>());
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> crashes.add(error));
        try {
            Device.addFlashes();
            MorseCodeActivity activity = open();
            type(activity, "T");
            clickTransmit(activity);
            // Index 1 means the thread has taken the only signal, the single dash, so the recreate
            // arrives during the last signal.
            waitForIndex(activity, 1);

            startedBy(controller::recreate);
            joinAll();
            assertEquals(Collections.emptyList(), crashes);
            assertFalse(Device.torch(Device.BACK));
        } finally {
            // The earlier default handler is restored even when an assertion fails, so later tests
            // are not affected.
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
    }
}
