/*
 * Robolectric tests for HomeActivity. They cover the front and back torch toggles, the strobe dial
 * whose angle sets a level and drives a background thread that blinks the back torch, the image
 * buttons that open other screens or a service, the toolbar menu, the review and rate dialogs, the
 * notification-permission flow, the start-up preferences and what leaving or rotating does. Torch
 * state is read through Device, stored status through AppData strings, and started intents,
 * dialogs and toasts through Robolectric shadows. The strobe thread is timed against the real wall
 * clock by polling, because it runs outside the paused main looper. Every controller a test builds
 * is recorded, so tearDown can stop the threads of each activity.
 */
package com.belvivio.flashlightwidget;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import app.permission.BusRegistrar;
import app.permission.PermissionListener;
import app.solvolia.AppData;
import com.belvivio.flashlightwidget.activities.AddWidgetsActivity;
import com.belvivio.flashlightwidget.activities.EmergencyAlarmActivity;
import com.belvivio.flashlightwidget.activities.HomeActivity;
import com.belvivio.flashlightwidget.activities.MorseCodeActivity;
import com.belvivio.flashlightwidget.activities.ScreenFlashActivity;
import com.belvivio.flashlightwidget.activities.SettingsActivity;
import com.belvivio.flashlightwidget.customviews.permission.TedPermissionActivity;
import com.belvivio.flashlightwidget.customviews.seekbar.ProtractorView;
import com.belvivio.flashlightwidget.services.VideoCallFlashLightService;
import java.time.Clock;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

/** The home screen's jobs, driven through HomeActivity's own views and listeners. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * The test application, read again before each test.
     */
    private Application app;
    /**
     * Every controller built in a test, including through launch, in build order. tearDown and
     * close reach activities only through this list.
     */
    private final List<ActivityController<HomeActivity>> controllers = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Device.addFlashes();
    }

    /**
     * Interrupts and then joins each activity's strobe and ad-view threads. join blocks until a
     * thread has ended, so each thread must end when interrupted, or the teardown hangs.
     */
    @After
    public void tearDown() throws InterruptedException {
        for (ActivityController<HomeActivity> controller : controllers) {
            HomeActivity home = controller.get();
            stop(home.strobeThread);
            stop(home.internalAdView.thread);
        }
    }

    /**
     * A null thread means it was never started (for example, the strobe while the dial sits at
     * level 0) and is skipped.
     */
    private static void stop(Thread thread) throws InterruptedException {
        if (thread != null) {
            thread.interrupt();
            thread.join();
        }
    }

    /**
     * Runs the full setup, records the controller, then drains the main looper so that dialogs and
     * activity starts posted during creation have happened before the test asserts.
     */
    private HomeActivity launch() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        controllers.add(controller);
        shadowOf(getMainLooper()).idle();
        return controller.get();
    }

    /**
     * Matches by identity and drives only that activity through pause, stop and destroy, so the
     * next launch gets a fresh activity that reads whatever the last one stored.
     */
    private void close(HomeActivity home) {
        for (ActivityController<HomeActivity> controller : controllers) {
            if (controller.get() == home) {
                controller.pause().stop().destroy();
            }
        }
    }

    /**
     * The idle after the click lets handlers posted by the button run before the test checks the
     * result.
     */
    private static void clickLatestDialog(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Every activity started since the last call, oldest first. */
    private List<Intent> started() {
        // The shadow hands back the newest intent first, so inserting each one at index 0 yields
        // oldest-first order. Each call also drains the queue, which is why tests call it once
        // before a click to discard intents from the launch.
        List<Intent> intents = new ArrayList<>();
        for (Intent intent = shadowOf(app).getNextStartedActivity(); intent != null; intent = shadowOf(app).getNextStartedActivity()) {
            intents.add(0, intent);
        }
        return intents;
    }

    /**
     * The front toggle drives the torch and stores "on" or "off" under FRONT_FLASH_STATUS.
     */
    @Test
    public void frontToggleTurnsTheFrontTorchOnAndOff() {
        HomeActivity home = launch();
        home.frontFlashToggle.performClick();
        assertTrue(Device.torch(Device.FRONT));
        assertEquals("on", AppData.getString("FRONT_FLASH_STATUS"));
        home.frontFlashToggle.performClick();
        assertFalse(Device.torch(Device.FRONT));
        assertEquals("off", AppData.getString("FRONT_FLASH_STATUS"));
    }

    @Test
    public void backToggleStopsTheStrobeAndTurnsTheBackTorchOnAndOff() {
        HomeActivity home = launch();
        // setAngle(90) starts the strobe thread. The thread must already be dead right after the
        // click, so the toggle waits for it to end, and the dial goes back to 0.
        home.protractorView.setAngle(90);
        Thread strobe = home.strobeThread;
        home.backFlashToggle.performClick();
        assertFalse(strobe.isAlive());
        assertEquals(0, home.protractorView.getAngle());
        assertTrue(Device.torch(Device.BACK));
        assertEquals("on", AppData.getString("REAR_FLASH_STATUS"));
        home.backFlashToggle.performClick();
        assertFalse(Device.torch(Device.BACK));
        assertEquals("off", AppData.getString("REAR_FLASH_STATUS"));
    }

    /**
     * The toggles exclude each other: switching one on turns the other torch off, unchecks its
     * toggle and stores "off" for it.
     */
    @Test
    public void eachToggleTurnsTheOtherTorchOffAndUnchecksIt() {
        HomeActivity home = launch();
        home.frontFlashToggle.performClick();
        home.backFlashToggle.performClick();
        assertFalse(Device.torch(Device.FRONT));
        assertFalse(home.frontFlashToggle.isChecked());
        assertEquals("off", AppData.getString("FRONT_FLASH_STATUS"));

        home.frontFlashToggle.performClick();
        assertTrue(Device.torch(Device.FRONT));
        assertFalse(Device.torch(Device.BACK));
        assertFalse(home.backFlashToggle.isChecked());
        assertEquals("off", AppData.getString("REAR_FLASH_STATUS"));
    }

    /** A torch pattern watched in real time: the on and off spans seen on the back torch, in ms. */
    private static List<Long> watchBackTorch(int spans) throws InterruptedException {
        List<Long> lengths = new ArrayList<>();
        boolean lit = Device.torch(Device.BACK);
        // -1 means no change has been seen yet.
        long since = -1;
        long deadline = Clock.systemUTC().millis() + 3000;
        while (lengths.size() < spans && Clock.systemUTC().millis() < deadline) {
            boolean now = Device.torch(Device.BACK);
            if (now != lit) {
                long at = Clock.systemUTC().millis();
                if (since >= 0) {
                    lengths.add(at - since);
                }
                since = at;
                lit = now;
            }
            Thread.sleep(1);
        }
        assertEquals(spans, lengths.size());
        return lengths;
    }

    /** Waits (at most 2 s) until the strobe has the back torch lit. */
    private static void awaitBackTorchOn() throws InterruptedException {
        // 2000 sleeps of at least 1 ms each bound the wait to at least 2 s.
        for (int i = 0; i < 2000 && !Device.torch(Device.BACK); i++) {
            Thread.sleep(1);
        }
        assertTrue(Device.torch(Device.BACK));
    }

    @Test
    public void strobeDialBlinksTheBackTorchAndStopsAtZero() throws InterruptedException {
        HomeActivity home = launch();
        home.frontFlashToggle.performClick();
        ProtractorView dial = home.protractorView;
        // A touch at the top of the arc is 90 degrees: level 5
        dial.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, dial.getWidth() / 2f, 0, 0));
        assertEquals(90, dial.getAngle());
        assertEquals(5, home.strobeLevel);
        assertTrue(home.strobeThread.isAlive());
        long span = watchBackTorch(1).get(0);
        // Level 5 spans must fall between 340 and 700 ms; the wide band absorbs polling and
        // scheduling delay.
        assertTrue("span " + span, span >= 340 && span < 700);
        // The front toggle is unchecked only after the main looper runs what the strobe start
        // posted.
        shadowOf(getMainLooper()).idle();
        assertFalse(home.frontFlashToggle.isChecked());
        assertFalse(Device.torch(Device.FRONT));

        // Dragging to the left end stops the strobe with the torch off
        awaitBackTorchOn();
        // A release at the bottom-left corner maps to angle 0, which is level 0.
        dial.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, dial.getHeight(), 0));
        assertEquals(0, dial.getAngle());
        assertFalse(home.strobeThread.isAlive());
        assertFalse(Device.torch(Device.BACK));
        assertEquals("off", AppData.getString("REAR_FLASH_STATUS"));
    }

    @Test
    public void strobeLevelFollowsTheAngleAndTenPlaysTheSosIntervals() throws InterruptedException {
        HomeActivity home = launch();
        ProtractorView dial = home.protractorView;
        // Angle 8 rounds to level 0, so no strobe thread is created at all.
        dial.setAngle(8);
        assertEquals(0, home.strobeLevel);
        assertNull(home.strobeThread);
        dial.setAngle(162);
        assertEquals(9, home.strobeLevel);
        Thread strobe = home.strobeThread;
        assertTrue(strobe.isAlive());
        for (long span : watchBackTorch(3)) {
            // Level 9 spans are far shorter than level 5's: between 65 and 300 ms.
            assertTrue("level 9 span " + span, span >= 65 && span < 300);
        }

        // The index is set to 7 first, so the assertion below proves that entering level 10
        // restarts the SOS pattern at its beginning.
        home.strobePatternIndex = 7;
        dial.setAngle(175);
        assertEquals(10, home.strobeLevel);
        assertTrue(home.strobePatternIndex <= 1);
        // The pause lets the thread move into the pattern before spans are measured; every SOS
        // span must be at least 140 ms.
        Thread.sleep(200);
        for (long span : watchBackTorch(2)) {
            assertTrue("sos span " + span, span >= 140);
        }
        dial.setAngle(9);
        assertEquals(1, home.strobeLevel);
        // A level change reuses the running thread instead of replacing it.
        assertSame(strobe, home.strobeThread);
        // Angles past the end of the arc are clamped: 500 is read back as 180.
        dial.setAngle(500);
        assertEquals(180, dial.getAngle());
        // As before, the torch must be lit so that setting 0 is seen to switch it off.
        awaitBackTorchOn();
        dial.setAngle(0);
        assertEquals(0, home.strobeLevel);
        assertFalse(strobe.isAlive());
        assertFalse(Device.torch(Device.BACK));
    }

    @Test
    public void strobeAngleRestoredAfterRotationRestartsTheStrobe() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        controllers.add(controller);
        HomeActivity home = controller.get();
        home.protractorView.setAngle(108);
        Thread before = home.strobeThread;
        // Recreating the activity ends the old thread and restores angle 108, and the new activity
        // derives level 6 (108 / 18) from it and starts its own thread.
        controller.recreate();
        HomeActivity rotated = controller.get();
        assertNotSame(home, rotated);
        assertFalse(before.isAlive());
        assertEquals(108, rotated.protractorView.getAngle());
        assertEquals(6, rotated.strobeLevel);
        assertTrue(rotated.strobeThread.isAlive());
        rotated.protractorView.setAngle(0);
        assertFalse(rotated.strobeThread.isAlive());
        assertFalse(Device.torch(Device.BACK));
    }

    @Test
    public void screenTorchImageOpensTheScreenFlashForResult() {
        HomeActivity home = launch();
        started();
        home.screenTorchImage.performClick();
        // The screen torch is started for a result with request code 101 and no action, and the
        // activity marks the screen flash active.
        ShadowActivity.IntentForResult next = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(ScreenFlashActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(101, next.requestCode);
        assertNull(next.intent.getAction());
        assertTrue(home.getScreenFlashActive());
    }

    @Test
    public void superBrightImageStopsTheStrobeAndOpensSuperLuminousMode() {
        HomeActivity home = launch();
        home.protractorView.setAngle(90);
        Thread strobe = home.strobeThread;
        // Drains the launch's intents so get(0) below is the click's own intent.
        started();
        home.superBrightImage.performClick();
        assertFalse(strobe.isAlive());
        assertEquals(0, home.protractorView.getAngle());
        Intent intent = started().get(0);
        assertEquals(ScreenFlashActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("com.belvivio.flashlite.SUPER_LUMINOUS_MODE", intent.getAction());
    }

    @Test
    public void emergencyImageTurnsTheBackTorchOffAndOpensTheAlarm() {
        HomeActivity home = launch();
        home.backFlashToggle.performClick();
        started();
        home.emergencyAlarmImage.performClick();
        assertFalse(home.backFlashToggle.isChecked());
        assertFalse(Device.torch(Device.BACK));
        assertEquals(EmergencyAlarmActivity.class.getName(), started().get(0).getComponent().getClassName());
    }

    @Test
    public void morseImageTurnsTheBackTorchOffAndOpensMorse() {
        HomeActivity home = launch();
        home.backFlashToggle.performClick();
        started();
        home.morseCodeImage.performClick();
        assertFalse(home.backFlashToggle.isChecked());
        assertFalse(Device.torch(Device.BACK));
        assertEquals(MorseCodeActivity.class.getName(), started().get(0).getComponent().getClassName());
    }

    @Test
    public void partyImageShowsComingSoon() {
        HomeActivity home = launch();
        started();
        home.partyFlashImage.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Party flash - Coming soon!", shadowOf(dialog).getMessage().toString());
        clickLatestDialog(AlertDialog.BUTTON_POSITIVE);
        assertFalse(dialog.isShowing());
        assertTrue(started().isEmpty());
    }

    @Test
    public void videoCallImageAsksForOverlayPermissionOrStartsTheLight() {
        HomeActivity home = launch();
        started();
        // Without overlay permission the click opens AddWidgetsActivity with from=widget and
        // starts no service. With permission it starts the service, finishes home and stores "on".
        ShadowSettings.setCanDrawOverlays(false);
        home.videoFlashImage.performClick();
        Intent ask = started().get(0);
        assertEquals(AddWidgetsActivity.class.getName(), ask.getComponent().getClassName());
        assertEquals("widget", ask.getStringExtra("from"));
        assertNull(shadowOf(app).getNextStartedService());
        assertFalse(home.isFinishing());

        ShadowSettings.setCanDrawOverlays(true);
        home.videoFlashImage.performClick();
        assertEquals(VideoCallFlashLightService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(home.isFinishing());
        assertEquals("on", AppData.getString("VIDEO_CALL_FLASH_STATUS"));
    }

    @Test
    public void toolbarMenuItemsSendTheirIntents() {
        HomeActivity home = launch();
        // Checks the menu's initial state: no remove-ads item, and a hidden update item titled
        // "not available". Each item below must return true and start its intent.
        Menu menu = home.toolbar.getMenu();
        assertNull(menu.findItem(R.id.action_remove_ads));
        assertFalse(menu.findItem(R.id.action_update).isVisible());
        assertEquals(app.getString(R.string.update_not_available_title), menu.findItem(R.id.action_update).getTitle().toString());
        started();

        assertTrue(menu.performIdentifierAction(R.id.action_settings, 0));
        assertEquals(SettingsActivity.class.getName(), started().get(0).getComponent().getClassName());
        assertTrue(menu.performIdentifierAction(R.id.action_shortcut, 0));
        assertEquals(AddWidgetsActivity.class.getName(), started().get(0).getComponent().getClassName());
        assertTrue(menu.performIdentifierAction(R.id.action_share, 0));
        // The share item sends a chooser, so the actual send intent is read from the chooser's
        // EXTRA_INTENT.
        Intent share = started().get(0).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=" + app.getPackageName()));
        assertTrue(menu.performIdentifierAction(R.id.action_rate_us, 0));
        assertEquals("market://details?id=" + app.getPackageName(), started().get(0).getDataString());
        assertTrue(menu.performIdentifierAction(R.id.action_more_apps, 0));
        Intent more = started().get(0);
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertTrue(more.getDataString().contains(app.getString(R.string.developer_name)));
        assertTrue(menu.performIdentifierAction(R.id.action_contact_us, 0));
        Intent contact = started().get(0);
        assertEquals(Intent.ACTION_SENDTO, contact.getAction());
        assertEquals("mailto:" + app.getString(R.string.contact_email), contact.getDataString());
        assertFalse(home.isFinishing());
        // Only the quit item finishes the activity.
        assertTrue(menu.performIdentifierAction(R.id.action_quit, 0));
        assertTrue(home.isFinishing());
    }

    @Test
    public void firstLaunchPostponesTheReviewByADayAndADueReviewRunsTheReviewFlow() {
        // The review time is stored as the decimal string of an epoch-millisecond time. The bounds
        // before + DAY and now + DAY bracket the clock read made during launch.
        long before = System.currentTimeMillis();
        close(launch());
        long stored = Long.parseLong(AppData.getString("NATIVE_IN_APP_REVIEW_DISPLAY_TIME"));
        assertTrue(stored >= before + DAY && stored <= System.currentTimeMillis() + DAY);
        assertTrue(app.getSharedPreferences("SP_RATE_LIBRARY", 0).getLong("SP_KEY_INIT_TIME", 0) >= before);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        before = System.currentTimeMillis();
        // A time 60 s in the past makes the review due, and the review flow then pushes the next
        // one 5 days ahead without showing a dialog.
        AppData.putString("NATIVE_IN_APP_REVIEW_DISPLAY_TIME", String.valueOf(before - 60_000));
        launch();
        stored = Long.parseLong(AppData.getString("NATIVE_IN_APP_REVIEW_DISPLAY_TIME"));
        assertTrue(stored >= before + 5 * DAY && stored <= System.currentTimeMillis() + 5 * DAY);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void rateDialogShowsAsItsTimesAllowAndLaterOrNeverCloseIt() {
        SharedPreferences rate = app.getSharedPreferences("SP_RATE_LIBRARY", 0);
        // An install time 13 hours old is enough for the rate dialog on the next launch. The first
        // ask hides Never, and Later dismisses the dialog.
        rate.edit().putLong("SP_KEY_INIT_TIME", System.currentTimeMillis() - 13 * HOUR).commit();
        close(launch());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(View.GONE, dialog.findViewById(R.id.btnRateNever).getVisibility());
        dialog.findViewById(R.id.btnRateLater).performClick();
        assertFalse(dialog.isShowing());

        close(launch());
        // The latest dialog is still the same object, so relaunching right after Later shows no
        // new one.
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());

        // A last-ask time 13 hours old makes the dialog due again, now with Never shown; Never
        // stores -1 as the last-ask time.
        rate.edit().putLong("SP_KEY_LAST_ASK_TIME", System.currentTimeMillis() - 13 * HOUR).commit();
        close(launch());
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btnRateNever).getVisibility());
        dialog.findViewById(R.id.btnRateNever).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(-1L, rate.getLong("SP_KEY_LAST_ASK_TIME", 0));
    }

    @Test
    public void rateDialogSendsHighRatingsToTheStoreAndThanksLowOnes() {
        SharedPreferences rate = app.getSharedPreferences("SP_RATE_LIBRARY", 0);
        rate.edit().putLong("SP_KEY_INIT_TIME", System.currentTimeMillis() - 13 * HOUR).commit();
        HomeActivity home = launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((RatingBar) dialog.findViewById(R.id.ratingRate)).setRating(5);
        // A 5-star rating first swaps the message for a request to rate. A second Continue opens
        // the store, dismisses the dialog and stores -1.
        dialog.findViewById(R.id.btnRateContinue).performClick();
        assertEquals(app.getString(R.string.please_take_a_moment_to_rate_us), ((TextView) dialog.findViewById(R.id.lblRateContent)).getText().toString());
        started();
        dialog.findViewById(R.id.btnRateContinue).performClick();
        assertEquals("market://details?id=" + app.getPackageName(), started().get(0).getDataString());
        assertFalse(dialog.isShowing());
        assertEquals(-1L, rate.getLong("SP_KEY_LAST_ASK_TIME", 0));
        close(home);

        // Setting the last-ask time again makes a fresh dialog due on the next launch. A 3-star
        // rating only shows a thank-you toast and dismisses.
        rate.edit().putLong("SP_KEY_LAST_ASK_TIME", System.currentTimeMillis() - 13 * HOUR).commit();
        launch();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((RatingBar) dialog.findViewById(R.id.ratingRate)).setRating(3);
        dialog.findViewById(R.id.btnRateContinue).performClick();
        assertEquals(app.getString(R.string.thanks_for_the_feedback), ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void notificationPermissionIsRequestedAndItsResultReported() {
        List<String> results = new ArrayList<>();
        // The listener set on this registrar is the one that receives the permission result.
        BusRegistrar builder = new BusRegistrar(app);
        builder.listener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                results.add("granted");
            }

            @Override
            public void onPermissionDenied(List<String> denied) {
                results.add("denied " + denied);
            }
        };
        launch();
        // Launching home starts TedPermissionActivity with FLAG_ACTIVITY_NEW_TASK set.
        Intent request = started().get(0);
        assertEquals(TedPermissionActivity.class.getName(), request.getComponent().getClassName());
        assertTrue((request.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        TedPermissionActivity ted = Robolectric.buildActivity(TedPermissionActivity.class, request).setup().get();
        // The permission request is read only after the first dialog's negative button is clicked,
        // so the system request follows that click.
        clickLatestDialog(AlertDialog.BUTTON_NEGATIVE);
        ShadowActivity.PermissionsRequest asked = shadowOf(ted).getLastRequestedPermission();
        assertArrayEquals(new String[] {"android.permission.POST_NOTIFICATIONS"}, asked.requestedPermissions);
        // A denial raises another dialog, and its negative button reports the denied list to the
        // listener and finishes the activity.
        ted.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        clickLatestDialog(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(List.of("denied [android.permission.POST_NOTIFICATIONS]"), results);
        assertTrue(ted.isFinishing());

        // A second registrar with the same listener is needed for the second round to report
        // "granted".
        BusRegistrar again = new BusRegistrar(app);
        again.listener = builder.listener;
        ted = Robolectric.buildActivity(TedPermissionActivity.class, request).setup().get();
        clickLatestDialog(AlertDialog.BUTTON_NEGATIVE);
        ted.onRequestPermissionsResult(10, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals("granted", results.get(1));
        assertTrue(ted.isFinishing());
    }

    @Test
    public void startUpPreferencesLightTheTorchOrOpenTheScreenFlash() {
        // The start-up preference keys come from string resources and take "on" or "off". With the
        // front torch and screen flash both set, home lights the front torch and opens the screen
        // flash.
        AppData.putString(app.getString(R.string.pref_turn_on_front_flash_on_startup), "on");
        AppData.putString(app.getString(R.string.pref_turn_on_screen_flash_on_startup), "on");
        HomeActivity home = launch();
        assertTrue(Device.torch(Device.FRONT));
        assertTrue(home.frontFlashToggle.isChecked());
        assertEquals(ScreenFlashActivity.class.getName(), started().get(0).getComponent().getClassName());
        close(home);

        AppData.putString(app.getString(R.string.pref_turn_on_front_flash_on_startup), "off");
        AppData.putString(app.getString(R.string.pref_turn_on_screen_flash_on_startup), "off");
        // With only the back torch set, home lights it and checks its toggle, and the front toggle
        // stays unchecked.
        AppData.putString(app.getString(R.string.pref_turn_on_back_flash_on_startup), "on");
        started();
        home = launch();
        assertTrue(Device.torch(Device.BACK));
        assertTrue(home.backFlashToggle.isChecked());
        assertFalse(home.frontFlashToggle.isChecked());
    }

    @Test
    public void leavingHomeTurnsTheTorchesOffButRotationKeepsThem() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        controllers.add(controller);
        controller.get().frontFlashToggle.performClick();
        // After recreate and 2 s of looper time, the front torch and its toggle are still on, so
        // rotation keeps torch state.
        controller.recreate();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(Device.torch(Device.FRONT));
        assertTrue(controller.get().frontFlashToggle.isChecked());

        controller.get().backFlashToggle.performClick();
        // Right after destroy the back torch is still lit. It goes off, along with the front
        // torch, only once 1 s of delayed main-looper work has run, and the rear status then reads
        // "off".
        controller.pause().stop().destroy();
        assertTrue(Device.torch(Device.BACK));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(Device.torch(Device.BACK));
        assertFalse(Device.torch(Device.FRONT));
        assertEquals("off", AppData.getString("REAR_FLASH_STATUS"));
    }

    /**
     * HOUR is 3,600,000 ms and DAY is 86,400,000 ms; both are long values.
     */
    private static final long HOUR = 60L * 60 * 1000;
    private static final long DAY = 24 * HOUR;
}
