/*
 * Opens the party screen under Robolectric and works its views by clicking them, then checks
 * visibility, finishing state and the string flags kept in AppData. Each test starts a fresh
 * screen through start(). The last two tests remove or write the JSON config files under the app's
 * data directory before opening. They rely on the screen reading those files when it opens and on
 * the files it leaves there.
 */
package com.belvivio.flashlightwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.SpinnerAdapter;

import app.party.PartyConfig;
import app.party.PartyModeStore;
import app.solvolia.AppData;
import com.belvivio.flashlightwidget.activities.MainApplication;
import com.belvivio.flashlightwidget.activities.PartyFlashActivity;
import java.io.File;
import java.io.FileWriter;
import java.time.Duration;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

/** The party screen: opening, closing, Back, tap, settings panel, toggles, status key, OFF broadcast. */
@RunWith(RobolectricTestRunner.class)
public class PartyTest {

    private static ActivityController<PartyFlashActivity> start() {
        return Robolectric.buildActivity(PartyFlashActivity.class).setup();
    }

    private static void click(PartyFlashActivity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * Only VISIBLE counts as shown; INVISIBLE and GONE both read as hidden.
     */
    private static boolean shown(PartyFlashActivity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static File configFile(String name) {
        // Config files live in a "config" folder under the app's data directory, found through
        // MainApplication.instance, which must already be set when this runs.
        return new File(MainApplication.instance.getApplicationInfo().dataDir + "/config/" + name);
    }

    @Test
    public void opensFullScreenWithTheMusicList() {
        PartyFlashActivity activity = start().get();

        // The FLAG_FULLSCREEN window flag plus the missing action bar show that the screen opens
        // full screen.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertNull(activity.getActionBar());
        String[] musics = activity.getResources().getStringArray(R.array.musics);
        SpinnerAdapter adapter = activity.musicSpinner.getAdapter();
        // The spinner's count and last item match the musics resource array, so every entry is
        // listed up to the end.
        assertEquals(musics.length, adapter.getCount());
        assertEquals(musics[musics.length - 1], adapter.getItem(musics.length - 1));
        assertFalse(shown(activity, R.id.frmConfigRoot));
        // At start the tabs and bottom controls are visible and the settings panel is hidden.
        assertTrue(shown(activity, R.id.tabs) && shown(activity, R.id.lnrBottomControl));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void bothCloseFramesFinishTheScreen() {
        PartyFlashActivity first = start().get();
        // Each close frame is checked on its own freshly started screen.
        click(first, R.id.frmCloseScreen);
        assertTrue(first.isFinishing());

        PartyFlashActivity second = start().get();
        click(second, R.id.frmCloseScreen1);
        assertTrue(second.isFinishing());
    }

    @Test
    public void backIsIgnoredWhileTheScreenDisablesIt() {
        PartyFlashActivity activity = start().get();
        // The party screen's default for this flag is "true", so Back is ignored until another
        // value is written.
        assertEquals("true", AppData.getString("DISABLE_BACK_BUTTON_ON_PARTY_FLASH"));

        activity.onBackPressed();

        assertFalse(activity.isFinishing());
    }

    @Test
    public void backClosesTheScreenWhenTheFlagIsNotTrue() {
        PartyFlashActivity activity = start().get();
        // Any value other than "true" should let Back close the screen; "false" is the case
        // checked here.
        AppData.putString("DISABLE_BACK_BUTTON_ON_PARTY_FLASH", "false");

        activity.onBackPressed();

        assertTrue(activity.isFinishing());
    }

    @Test
    public void tapShowsAndHidesTabsAndBottomControls() {
        PartyFlashActivity activity = start().get();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));

        // The first tap hides both the tabs and the bottom controls.
        click(activity, R.id.frmRoot);
        assertFalse(shown(activity, R.id.tabs));
        assertFalse(shown(activity, R.id.lnrBottomControl));

        // A second tap within 500 ms is no double tap here: the screen's last root listener is the tap toggle.
        click(activity, R.id.frmRoot);
        assertTrue(shown(activity, R.id.tabs));
        assertTrue(shown(activity, R.id.lnrBottomControl));
        assertFalse(shown(activity, R.id.frmConfigRoot));
    }

    @Test
    public void settingsButtonShowsThePanelAndHidesTheControls() {
        PartyFlashActivity activity = start().get();

        // Opening the settings panel also hides the tabs and the bottom controls.
        click(activity, R.id.frmSettings);

        assertTrue(shown(activity, R.id.frmConfigRoot));
        assertFalse(shown(activity, R.id.lnrBottomControl));
        assertFalse(shown(activity, R.id.tabs));
    }

    @Test
    public void settingsCloseButtonHidesThePanelAndShowsTheControls() {
        PartyFlashActivity activity = start().get();
        click(activity, R.id.frmSettings);

        // Closing the panel brings the controls back and keeps the screen open.
        click(activity, R.id.frmCloseSettings);

        assertFalse(shown(activity, R.id.frmConfigRoot));
        assertTrue(shown(activity, R.id.lnrBottomControl));
        assertTrue(shown(activity, R.id.tabs));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void muteToggleStoresThePreference() {
        PartyFlashActivity activity = start().get();

        // Each click writes the mute state as the string "true" or "false".
        click(activity, R.id.toggleMute);
        assertEquals("true", AppData.getString("PARTY_FLASH_SOUND_MUTED"));

        click(activity, R.id.toggleMute);
        assertEquals("false", AppData.getString("PARTY_FLASH_SOUND_MUTED"));
    }

    @Test
    public void flashAndPauseTogglesFlipWithoutError() {
        PartyFlashActivity activity = start().get();

        // The front flash, back flash and pause toggles each start unchecked, become checked after
        // one click and unchecked after the next.
        for (int id : new int[] {R.id.toggleFrontFlash, R.id.toggleBackFlash, R.id.togglePause}) {
            click(activity, id);
            assertTrue(activity.<android.widget.ToggleButton>findViewById(id).isChecked());
            click(activity, id);
            assertFalse(activity.<android.widget.ToggleButton>findViewById(id).isChecked());
        }
        assertFalse(activity.isFinishing());
    }

    @Test
    public void quickSettingStatusFollowsTheScreen() {
        ActivityController<PartyFlashActivity> controller = start();
        assertEquals("true", AppData.getString("PARTY_FLASH_QUICK_SETTING_STATUS_ON"));

        // Pausing alone finishes the party screen and writes "false" to the status key.
        controller.pause();

        assertEquals("false", AppData.getString("PARTY_FLASH_QUICK_SETTING_STATUS_ON"));
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void partyFlashOffBroadcastClosesTheScreen() {
        PartyFlashActivity activity = start().get();

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.belvivio.flashlightwidget.PARTY_FLASH_OFF"));
        // The broadcast is delivered through the main looper, so the screen reacts only once the
        // looper is idled.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
    }

    @Test
    public void partyFlashOnBroadcastLeavesTheScreenOpen() {
        PartyFlashActivity activity = start().get();

        // The ON action reaches the same receiver but leaves the screen open; of the two actions,
        // OFF is the one that closes it.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.belvivio.flashlightwidget.PARTY_FLASH_ON"));
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(activity.isFinishing());
    }

    @Test
    public void reopensOverTheConfigFileOfAnEarlierRun() throws Exception {
        File config = configFile("party_modes_config.json");
        // Deleting the config makes the first start run without one, so the config read below is
        // the one that start wrote.
        config.delete();
        start().get().finish();
        // The first run writes a config with no current mode and no modes.
        assertEquals(new PartyConfig("", new ArrayList()), PartyModeStore.readConfig());
        // A config without a current mode hashes like an equal one.
        assertEquals(new PartyConfig(null, new ArrayList()).hashCode(), new PartyConfig(null, new ArrayList()).hashCode());
        // The first run also leaves a custom-modes file behind.
        assertTrue(configFile("custom_party_modes.json").exists());

        // A second start runs over the files left by the first and must neither finish itself nor
        // stop the settings panel from opening.
        PartyFlashActivity again = start().get();

        assertFalse(again.isFinishing());
        click(again, R.id.frmSettings);
        assertTrue(shown(again, R.id.frmConfigRoot));
    }

    @Test
    public void opensWithASavedConfigAndCustomModes() throws Exception {
        File config = configFile("party_modes_config.json");
        config.getParentFile().mkdirs();
        try (FileWriter out = new FileWriter(config)) {
            // A config whose current mode is "1" with one mode of that id, plus a custom-modes
            // list holding one mode with id "2".
            out.write("{\"currentModeId\":\"1\",\"modes\":[{\"id\":\"1\"}]}");
        }
        try (FileWriter out = new FileWriter(configFile("custom_party_modes.json"))) {
            out.write("[{\"id\":\"2\"}]");
        }

        PartyFlashActivity activity = start().get();

        assertFalse(activity.isFinishing());
        // The config file is still non-empty after the screen has opened on it.
        assertNotEquals(0, config.length());
        // The front flash toggle still works with the saved config loaded.
        click(activity, R.id.toggleFrontFlash);
        assertTrue(activity.frontFlashToggle.isChecked());
    }
}
