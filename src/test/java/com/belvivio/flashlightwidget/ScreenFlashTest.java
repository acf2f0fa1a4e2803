/*
 * Checks the screen-flash activity under Robolectric: saved colour and brightness on open, the
 * timed settings hint, tap handling, the colour picker and brightness controls, closing, the tile,
 * the widget and the rear torch in super-luminous mode. Taps are made by moving the Robolectric
 * system clock before performClick, so the gap between two clicks decides whether the screen sees
 * a single or a double tap. Delayed work is run with idleFor, which also moves the main looper's
 * clock, so timings can be checked to the millisecond. Colour and brightness are kept as strings
 * in AppData, which the tests preset and read back.
 */
package com.belvivio.flashlightwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.service.quicksettings.Tile;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;

import app.solvolia.AppData;
import com.belvivio.flashlightwidget.activities.ScreenFlashActivity;
import com.belvivio.flashlightwidget.tileservices.ScreenFlashTileService;
import com.belvivio.flashlightwidget.widgets.ScreenSolvoLiaProvider;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class ScreenFlashTest {
    /**
     * Intent action under which the screen also keeps the rear torch on, as the super-luminous
     * test checks.
     */
    private static final String SUPER_LUMINOUS = "com.belvivio.flashlite.SUPER_LUMINOUS_MODE";

    private static ActivityController<ScreenFlashActivity> open() {
        return Robolectric.buildActivity(ScreenFlashActivity.class).setup();
    }

    private static int background(ScreenFlashActivity activity) {
        // Assumes the root background is a plain ColorDrawable; any other drawable would throw a
        // ClassCastException here.
        return ((ColorDrawable) activity.rootLayout.getBackground()).getColor();
    }

    private static void idle(long ms) {
        // Advances the paused main looper's clock by ms and runs every task due by then, so
        // delayed callbacks fire at exact times.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** A tap on the screen, 600 ms after the previous one (a single tap). */
    private static void tap(ScreenFlashActivity activity) {
        // 600 ms is past the double-tap window (the single-tap test shows that even a 500 ms gap
        // still counts as single), so this click is always a single tap.
        ShadowSystemClock.advanceBy(Duration.ofMillis(600));
        activity.rootLayout.performClick();
    }

    /** Two taps 200 ms apart, then lets the views lay out. */
    private static void doubleTap(ScreenFlashActivity activity) {
        tap(activity);
        ShadowSystemClock.advanceBy(Duration.ofMillis(200));
        // 200 ms after the first tap, inside the window, so this second click completes a double
        // tap.
        activity.rootLayout.performClick();
        // Idling lets the views revealed by the double tap be laid out, which the picker test
        // needs for non-zero sizes.
        idle(100);
    }

    /** A user's touch (down and up) at (x, y) of the view. */
    private static void touch(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Coordinates are relative to the view because the events go straight to its
        // dispatchTouchEvent; the up follows 50 ms later at the same point.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static String hex(int color) {
        // Eight uppercase hex digits in ARGB order, so 0xFFFF0000 becomes "#FFFF0000", the form
        // the screen stores picked colours in.
        return "#" + String.format("%08X", color);
    }

    @Test
    public void opensWithSavedColourAndBrightness() {
        AppData.putString("SCREEN_FLASH_LAST_COLOR", "#FF00FF00");
        AppData.putString("SCREEN_FLASH_BRIGHTNESS", "40");
        // windowFocusChanged(true) is needed because the system bars are hidden only once the
        // window has focus.
        ScreenFlashActivity activity = open().windowFocusChanged(true).get();
        assertEquals(0xFF00FF00, background(activity));
        // A saved "40" becomes window brightness 0.4 and seek bar progress 40: the percentage
        // divided by 100.
        assertEquals(0.4f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
        assertEquals(40, activity.seekBarBrightness.getProgress());
        // Full screen: the system bars are hidden once the window has focus.
        WindowInsetsController bars = activity.getWindow().getDecorView().getWindowInsetsController();
        assertEquals(0, bars.getRequestedVisibleTypes() & (WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars()));
    }

    @Test
    public void withoutSavedBrightnessADimSystemScreenIsRaisedToFull() {
        Application app = RuntimeEnvironment.getApplication();
        // With no saved brightness, a system brightness of 50 is treated as dim: the window is
        // forced to 1.0, kept on, and the seek bar shows 100.
        Settings.System.putInt(app.getContentResolver(), "screen_brightness", 50);
        ScreenFlashActivity dim = open().get();
        assertEquals(1.0f, dim.getWindow().getAttributes().screenBrightness, 0.001f);
        assertTrue((dim.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertEquals(100, dim.seekBarBrightness.getProgress());

        // A system brightness of 200 is left alone: the window keeps BRIGHTNESS_OVERRIDE_NONE and
        // follows the system setting.
        Settings.System.putInt(app.getContentResolver(), "screen_brightness", 200);
        ScreenFlashActivity bright = open().get();
        assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE,
                bright.getWindow().getAttributes().screenBrightness, 0.001f);
    }

    @Test
    public void settingsHintHidesAfterTwoAndAHalfSeconds() {
        ScreenFlashActivity activity = open().get();
        assertEquals(View.VISIBLE, activity.openSettingsLabel.getVisibility());
        // Still shown after 2400 ms and gone by 2500 ms, which fixes the hint's delay at 2.5 s.
        idle(2400);
        assertEquals(View.VISIBLE, activity.openSettingsLabel.getVisibility());
        idle(100);
        assertEquals(View.GONE, activity.openSettingsLabel.getVisibility());
    }

    @Test
    public void singleTapsToggleTheCloseFrameOnly() {
        ScreenFlashActivity activity = open().get();
        // The starting visibility is read rather than assumed, so the test only checks that each
        // single tap flips it.
        int before = activity.closeScreenFrame.getVisibility();
        tap(activity);
        assertEquals(before == View.VISIBLE ? View.GONE : View.VISIBLE, activity.closeScreenFrame.getVisibility());
        // Taps exactly 500 ms apart are still single taps.
        ShadowSystemClock.advanceBy(Duration.ofMillis(500));
        activity.rootLayout.performClick();
        assertEquals(before, activity.closeScreenFrame.getVisibility());
        // Two single taps leave the colour picker hidden.
        assertEquals(View.GONE, activity.colorPickerView.getVisibility());
    }

    @Test
    public void doubleTapOpensAndClosesTheSettingsViews() {
        AppData.putString("SCREEN_FLASH_LAST_COLOR", "#FF0000FF");
        ScreenFlashActivity activity = open().get();
        doubleTap(activity);
        View[] settings = {activity.colorPickerView, activity.brightnessSlideBar, activity.seekBarBrightness,
                activity.resetButton, activity.closeSettingsLabel, activity.closeScreenFrame};
        for (View view : settings) {
            assertEquals(View.VISIBLE, view.getVisibility());
        }
        // The settings mode hides the opening hint and shows the close frame along with the
        // settings views.
        assertEquals(View.GONE, activity.openSettingsLabel.getVisibility());
        // The picker shows the saved colour.
        assertEquals(0xFF0000FF, activity.colorPickerView.getColor());

        // A second double tap hides the settings views again; the close frame is left out of this
        // check.
        doubleTap(activity);
        for (View view : new View[] {activity.colorPickerView, activity.brightnessSlideBar,
                activity.seekBarBrightness, activity.resetButton, activity.closeSettingsLabel}) {
            assertEquals(View.GONE, view.getVisibility());
        }
    }

    @Test
    public void touchingThePickerAndSlideBarSetsAndStoresTheColour() {
        ScreenFlashActivity activity = open().get();
        doubleTap(activity);
        View picker = activity.colorPickerView;
        // The width is non-zero only because doubleTap idled after the picker was shown.
        assertTrue(picker.getWidth() > 0);
        // The right edge of the wheel, level with its centre: hue 0, full saturation.
        touch(picker, picker.getWidth(), picker.getHeight() / 2f);
        // The picked colour is applied to the background and saved at once.
        assertEquals(0xFFFF0000, background(activity));
        assertEquals("#FFFF0000", AppData.getString("SCREEN_FLASH_LAST_COLOR"));

        View bar = activity.brightnessSlideBar;
        // The middle of the slide bar sets the value of the current hue to one half: hue 0,
        // saturation 1, value 0.5, which is applied and saved in hex() form.
        touch(bar, bar.getWidth() / 2f, bar.getHeight() / 2f);
        int half = Color.HSVToColor(new float[] {0f, 1f, 0.5f});
        assertEquals(half, background(activity));
        assertEquals(hex(half), AppData.getString("SCREEN_FLASH_LAST_COLOR"));
    }

    @Test
    public void resetMakesTheScreenWhite() {
        AppData.putString("SCREEN_FLASH_LAST_COLOR", "#FF00FF00");
        ScreenFlashActivity activity = open().get();
        doubleTap(activity);
        activity.resetButton.performClick();
        assertEquals(Color.WHITE, background(activity));
        assertEquals(Color.WHITE, activity.colorPickerView.getColor());
        // The reset colour is saved as six hex digits, "#FFFFFF", while picked colours are saved
        // with alpha as eight.
        assertEquals("#FFFFFF", AppData.getString("SCREEN_FLASH_LAST_COLOR"));
    }

    @Test
    public void seekBarSetsAndStoresTheWindowBrightness() {
        ScreenFlashActivity activity = open().get();
        doubleTap(activity);
        View seekBar = activity.seekBarBrightness;
        // Touching at 30 % of the width must land strictly between the ends of the bar.
        touch(seekBar, seekBar.getWidth() * 0.3f, seekBar.getHeight() / 2f);
        int progress = activity.seekBarBrightness.getProgress();
        assertTrue(progress > 0 && progress < 100);
        // Window brightness is progress / 100, and the progress is saved as its decimal string.
        assertEquals(progress / 100f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
        assertEquals(String.valueOf(progress), AppData.getString("SCREEN_FLASH_BRIGHTNESS"));
    }

    @Test
    public void closeFrameFinishesAfter300Ms() {
        ScreenFlashActivity activity = open().get();
        activity.closeScreenFrame.performClick();
        // Closing is delayed: not finishing at 299 ms, finishing at exactly 300 ms.
        idle(299);
        assertFalse(activity.isFinishing());
        idle(1);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backIsIgnoredWhileTheFlagIsTrue() {
        ScreenFlashActivity activity = open().get();
        // The screen-flash default for this flag is "true".
        assertEquals("true", AppData.getString("DISABLE_BACK_BUTTON_ON_SCREEN_FLASH"));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        AppData.putString("DISABLE_BACK_BUTTON_ON_SCREEN_FLASH", "false");
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void quickSettingStatusIsOnWhileShown() {
        ActivityController<ScreenFlashActivity> controller = open();
        // The status key is "true" while the screen is resumed and "false" once it pauses.
        assertEquals("true", AppData.getString("SCREEN_FLASH_QUICK_SETTING_STATUS_ON"));
        controller.pause();
        assertEquals("false", AppData.getString("SCREEN_FLASH_QUICK_SETTING_STATUS_ON"));
    }

    @Test
    public void activeTileClosesTheScreen() {
        ScreenFlashActivity activity = open().get();
        ScreenFlashTileService tile = Robolectric.setupService(ScreenFlashTileService.class);
        tile.onStartListening();
        assertEquals(Tile.STATE_ACTIVE, tile.getQsTile().getState());
        tile.onClick();
        // idle(0) runs the work the tile click posted for the screen without moving the clock.
        idle(0);
        assertEquals(Tile.STATE_INACTIVE, tile.getQsTile().getState());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void inactiveTileOpensTheScreen() {
        ScreenFlashTileService tile = Robolectric.setupService(ScreenFlashTileService.class);
        tile.onStartListening();
        assertEquals(Tile.STATE_INACTIVE, tile.getQsTile().getState());
        // With no screen open the click starts it and sets the tile active straight away.
        tile.onClick();
        assertEquals(Tile.STATE_ACTIVE, tile.getQsTile().getState());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ScreenFlashActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void widgetButtonOpensTheScreen() {
        Application app = RuntimeEnvironment.getApplication();
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        int id = shadowOf(manager).createWidget(ScreenSolvoLiaProvider.class, R.layout.widget_screen_flash);
        // The widget's imgCloseScreen view is the one that launches the screen.
        shadowOf(manager).getViewFor(id).findViewById(R.id.imgCloseScreen).performClick();
        idle(0);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(ScreenFlashActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void superLuminousKeepsTheRearTorchOnUntilTheScreenReallyCloses() {
        Device.addFlashes();
        // Launching with the SUPER_LUMINOUS action also turns the rear torch on.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScreenFlashActivity.class)
                .setAction(SUPER_LUMINOUS);
        ActivityController<ScreenFlashActivity> controller =
                Robolectric.buildActivity(ScreenFlashActivity.class, intent).setup();
        assertTrue(Device.torch(Device.BACK));
        List<Boolean> changes = new ArrayList<>();
        // Registered after setup so it records only the switches made during the rotation and the
        // final teardown.
        Device.cameras().registerTorchCallback(new CameraManager.TorchCallback() {
            @Override
            public void onTorchModeChanged(String cameraId, boolean enabled) {
                if (cameraId.equals(Device.BACK)) {
                    changes.add(enabled);
                }
            }
        }, null);
        ScreenFlashActivity first = controller.get();
        Configuration rotated = new Configuration(first.getResources().getConfiguration());
        rotated.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // A landscape configuration change makes the controller recreate the activity, as the
        // identity check below confirms.
        controller.configurationChange(rotated);
        assertTrue(controller.get() != first);
        // No off switch during the recreate: tearing down the old instance must not turn the torch
        // off while a new one takes over.
        assertFalse(changes.contains(false));
        assertTrue(Device.torch(Device.BACK));
        controller.pause().stop().destroy();
        // Only the final destroy, with no new instance following, turns the torch off.
        assertFalse(Device.torch(Device.BACK));
    }

    @Test
    public void plainScreenFlashLeavesTheTorchAlone() throws Exception {
        Device.addFlashes();
        // The torch is turned on outside the screen, directly through CameraManager.
        Device.cameras().setTorchMode(Device.BACK, true);
        open().pause().stop().destroy();
        // A screen opened without the super-luminous action leaves a torch it did not turn on as
        // it was.
        assertTrue(Device.torch(Device.BACK));
    }
}
