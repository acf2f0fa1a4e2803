/*
 * Robolectric tests for the emergency alarm. The activity lights the back torch and cycles the
 * background colour on a 300 ms tick, plays a looping siren and stores the mute choice. Closing,
 * pausing or pressing back finishes it. The quick-settings tile and the home-screen widget start
 * or stop it. The @Before hook registers the siren clip with ShadowMediaPlayer, and each test then
 * moves time forward on the paused main looper through idle. String flags in AppData are the state
 * shared by the activity, the tile and these assertions.
 */
package com.belvivio.flashlightwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.service.quicksettings.Tile;
import android.widget.ToggleButton;

import app.solvolia.AppData;
import com.belvivio.flashlightwidget.activities.EmergencyAlarmActivity;
import com.belvivio.flashlightwidget.tileservices.EmergencyAlarmTileService;
import com.belvivio.flashlightwidget.widgets.EmergencyAlarmWidgetProvider;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class EmergencyAlarmTest {

    /**
     * Looks up the raw "ambulance" resource by name and registers it at its android.resource URI
     * with a 3000 ms duration and no preparation delay, so the shadow player knows the clip the
     * activity plays.
     */
    @Before
    public void siren() {
        Application app = RuntimeEnvironment.getApplication();
        int raw = app.getResources().getIdentifier("ambulance", "raw", app.getPackageName());
        ShadowMediaPlayer.addMediaInfo(
                DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + raw),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    /**
     * setup() takes the activity through create, start and resume, so its timer and siren are
     * already running when the test gets it.
     */
    private static ActivityController<EmergencyAlarmActivity> open() {
        return Robolectric.buildActivity(EmergencyAlarmActivity.class).setup();
    }

    /**
     * Moves the main looper's clock forward by ms and runs every task posted with a delay that
     * falls due within that time.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Assumes the root view's background is a ColorDrawable; any other drawable makes the cast
     * throw.
     */
    private static int background(EmergencyAlarmActivity activity) {
        return ((ColorDrawable) activity.findViewById(R.id.cytRoot).getBackground()).getColor();
    }

    private static ToggleButton mute(EmergencyAlarmActivity activity) {
        return activity.findViewById(R.id.toggleMute);
    }

    /**
     * A muted activity leaves its player null, so null counts as not playing.
     */
    private static boolean playing(MediaPlayer player) {
        return player != null && player.isPlaying();
    }

    @Test
    public void timerCyclesTorchAndColoursEvery300Ms() {
        Device.addFlashes();
        EmergencyAlarmActivity activity = open().get();
        assertTrue(Device.torch(Device.BACK));
        assertEquals(Color.BLACK, background(activity));
        assertEquals(1, activity.counter);
        idle(300);
        assertFalse(Device.torch(Device.BACK));
        assertEquals(Color.RED, background(activity));
        idle(300);
        assertTrue(Device.torch(Device.BACK));
        assertEquals(Color.GREEN, background(activity));
        idle(300);
        assertFalse(Device.torch(Device.BACK));
        assertEquals(Color.WHITE, background(activity));
        assertEquals(0, activity.counter);
    }

    @Test
    public void timerReadsTheActivitysStepAndRestartsAfter30s() {
        Device.addFlashes();
        EmergencyAlarmActivity activity = open().get();
        // Writing the field directly shows that the tick reads the activity's own counter: from
        // step 2 the next tick paints green and leaves 3, the same as the second tick of a normal
        // cycle.
        activity.counter = 2;
        idle(300);
        assertEquals(Color.GREEN, background(activity));
        assertEquals(3, activity.counter);
        // After more than 30 s the counter must still move on a later tick, so the cycling keeps
        // going past that point.
        idle(31000);
        int step = activity.counter;
        idle(300);
        assertNotEquals(step, activity.counter);
    }

    @Test
    public void sirenLoopsUnlessMuted() {
        EmergencyAlarmActivity activity = open().get();
        assertTrue(playing(activity.player));
        assertTrue(activity.player.isLooping());
        assertFalse(mute(activity).isChecked());

        // The mute choice is the string "true" under this key; a new activity reads it at
        // creation, creates no player and starts with the toggle checked.
        AppData.putString("EMERGENCY_ALARM_SOUND_MUTED", "true");
        EmergencyAlarmActivity muted = open().get();
        assertNull(muted.player);
        assertTrue(mute(muted).isChecked());
    }

    @Test
    public void muteToggleStopsAndStartsTheSirenAndStoresTheChoice() {
        EmergencyAlarmActivity activity = open().get();
        // The first click stops the siren and stores "true"; the second starts it again and stores
        // "false".
        mute(activity).performClick();
        assertFalse(playing(activity.player));
        assertEquals("true", AppData.getString("EMERGENCY_ALARM_SOUND_MUTED"));
        mute(activity).performClick();
        assertTrue(playing(activity.player));
        assertEquals("false", AppData.getString("EMERGENCY_ALARM_SOUND_MUTED"));
    }

    @Test
    public void closeIconFinishesTheAlarm() {
        EmergencyAlarmActivity activity = open().get();
        activity.findViewById(R.id.imgCloseScreen).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void leavingEndsTheAlarm() {
        Device.addFlashes();
        ActivityController<EmergencyAlarmActivity> controller = open();
        EmergencyAlarmActivity activity = controller.get();
        MediaPlayer player = activity.player;
        // While the alarm is open, the tile status key reads "true". Pausing must undo every
        // effect of the alarm, not only finish the activity.
        assertEquals("true", AppData.getString("E_ALARM_FLASH_QUICK_SETTING_STATUS_ON"));
        assertTrue(Device.torch(Device.BACK));
        controller.pause();
        assertTrue(activity.isFinishing());
        assertFalse(player.isPlaying());
        assertFalse(Device.torch(Device.BACK));
        assertEquals("false", AppData.getString("E_ALARM_FLASH_QUICK_SETTING_STATUS_ON"));
        int step = activity.counter;
        // 1200 ms covers four 300 ms ticks; an unchanged counter and a dark torch show that the
        // timer stopped on pause.
        idle(1200);
        assertEquals(step, activity.counter);
        assertFalse(Device.torch(Device.BACK));
    }

    @Test
    public void backIsIgnoredWhileTheFlagIsTrue() {
        EmergencyAlarmActivity activity = open().get();
        // Opening the alarm leaves the back-button flag at "true", and onBackPressed is ignored
        // until the flag is "false".
        assertEquals("true", AppData.getString("DISABLE_BACK_BUTTON_ON_E_ALARM_FLASH"));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        AppData.putString("DISABLE_BACK_BUTTON_ON_E_ALARM_FLASH", "false");
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void activeTileStopsTheAlarm() {
        EmergencyAlarmActivity activity = open().get();
        // The tile reads its state in onStartListening, so it shows active only because an alarm
        // activity is already open.
        EmergencyAlarmTileService tile = Robolectric.setupService(EmergencyAlarmTileService.class);
        tile.onStartListening();
        assertEquals(Tile.STATE_ACTIVE, tile.getQsTile().getState());
        tile.onClick();
        // Runs whatever the click posted to the main looper without moving the clock, which is
        // when the alarm activity gets finished.
        idle(0);
        assertEquals(Tile.STATE_INACTIVE, tile.getQsTile().getState());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void inactiveTileOpensTheAlarm() {
        // With no alarm open the tile starts inactive; a click marks it active and starts the
        // activity, and the test reads that from the application's started-activity queue.
        EmergencyAlarmTileService tile = Robolectric.setupService(EmergencyAlarmTileService.class);
        tile.onStartListening();
        assertEquals(Tile.STATE_INACTIVE, tile.getQsTile().getState());
        tile.onClick();
        assertEquals(Tile.STATE_ACTIVE, tile.getQsTile().getState());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EmergencyAlarmActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void widgetButtonOpensTheAlarm() {
        Application app = RuntimeEnvironment.getApplication();
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        // createWidget inflates the layout through the provider, so the image's click handler is
        // the one the provider attached.
        int id = shadowOf(manager).createWidget(EmergencyAlarmWidgetProvider.class, R.layout.widget_e_alarm);
        shadowOf(manager).getViewFor(id).findViewById(R.id.imgEmergencyAlarm).performClick();
        idle(0);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(EmergencyAlarmActivity.class.getName(), started.getComponent().getClassName());
    }
}
