/*
 * Drives SettingsActivity under Robolectric and checks each row against what it stores or starts.
 * The start-up flash switches are checked against the strings kept in AppData. The update row and
 * the update result are checked against the log, dialog and text they produce, and the menu rows
 * against the intents they fire. Each test opens a fresh screen through open(), which also keeps
 * the controller that the rotation test needs. The later tests drive the two update-flow handlers
 * directly with RecordingManager, so which update answers start a flow, and what a failing flow
 * shows, can be checked without a real store.
 */
package com.belvivio.flashlightwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.hardware.camera2.CameraCharacteristics;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import app.solvolia.AppData;
import app.solvolia.SettingsUpdateFlowHandler;
import app.solvolia.ActivityRef;
import app.solvolia.UpdateFlowHandler;
import app.flashlight.handlers.UiUpdateRunnable;
import com.belvivio.flashlightwidget.activities.SettingsActivity;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    // The keys HomeActivity reads at start-up (its R.string names).
    private String frontKey;
    private String backKey;
    private String screenKey;

    @Before
    public void keys() {
        frontKey = RuntimeEnvironment.getApplication().getString(R.string.pref_turn_on_front_flash_on_startup);
        backKey = RuntimeEnvironment.getApplication().getString(R.string.pref_turn_on_back_flash_on_startup);
        screenKey = RuntimeEnvironment.getApplication().getString(R.string.pref_turn_on_screen_flash_on_startup);
    }

    /**
     * Set by open(); only configurationChangeRebuildsTheViews reads it, to send a new
     * configuration to the same running screen.
     */
    private ActivityController<SettingsActivity> controller;

    /**
     * setup() takes the activity through create, start, resume and visible; idling the main looper
     * then runs whatever those steps posted, so the views have read their stored values before any
     * assert.
     */
    private SettingsActivity open() {
        controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static String description(View row) {
        return ((TextView) row.findViewById(R.id.lblSettingDescription)).getText().toString();
    }

    /**
     * Robolectric removes the intent it returns, so consecutive calls walk the started activities
     * in order and give null once none is left.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    // --- jobs ---

    @Test
    public void startupSwitchesShowAndStoreOnOffUnderTheKeysHomeReads() {
        // With no camera added both flash switches are hidden (see
        // noFlashHidesBothSwitchesButKeepsTheScreenSwitch), so every test that taps them adds the
        // flashes first.
        Device.addFlashes();
        // The back switch shows checked from the string stored before open(); the front key is
        // left unwritten and reads as unchecked.
        AppData.putString(backKey, "on");
        SettingsActivity activity = open();
        assertTrue(activity.backFlashSwitch.toggle.isChecked());
        assertFalse(activity.frontFlashSwitch.toggle.isChecked());

        // One click on a checked switch stores "off"; the screen switch is reached by id because
        // the activity exposes no field for it.
        activity.backFlashSwitch.toggle.performClick();
        assertEquals("off", AppData.getString(backKey));
        View screen = activity.findViewById(R.id.settingsTurnOnScreenFlashOnStartup);
        screen.findViewById(R.id.toggleSetting).performClick();
        assertEquals("on", AppData.getString(screenKey));
    }

    @Test
    public void frontOnTurnsBackOffAndTheOtherWayRound() {
        Device.addFlashes();
        SettingsActivity activity = open();
        activity.backFlashSwitch.toggle.performClick();
        assertEquals("on", AppData.getString(backKey));

        // Front and back are exclusive: turning one on stores "off" for the other and unchecks its
        // switch, in either order.
        activity.frontFlashSwitch.toggle.performClick();
        assertEquals("on", AppData.getString(frontKey));
        assertEquals("off", AppData.getString(backKey));
        assertFalse(activity.backFlashSwitch.toggle.isChecked());

        activity.backFlashSwitch.toggle.performClick();
        assertEquals("on", AppData.getString(backKey));
        assertEquals("off", AppData.getString(frontKey));
        assertFalse(activity.frontFlashSwitch.toggle.isChecked());
    }

    @Test
    public void rowTapTogglesItsSwitch() {
        Device.addFlashes();
        SettingsActivity activity = open();
        // Clicking the whole row, not only its toggle, must flip the toggle and store the new
        // value, in both directions.
        activity.frontFlashSwitch.performClick();
        assertTrue(activity.frontFlashSwitch.toggle.isChecked());
        assertEquals("on", AppData.getString(frontKey));
        activity.frontFlashSwitch.performClick();
        assertFalse(activity.frontFlashSwitch.toggle.isChecked());
        assertEquals("off", AppData.getString(frontKey));
    }

    @Test
    public void switchOfAMissingFlashIsHidden() {
        // Only a front camera with a flash: its switch stays visible and the back switch is GONE.
        Device.add(Device.FRONT, CameraCharacteristics.LENS_FACING_FRONT, true);
        SettingsActivity activity = open();
        assertEquals(View.VISIBLE, activity.frontFlashSwitch.getVisibility());
        assertEquals(View.GONE, activity.backFlashSwitch.getVisibility());
    }

    @Test
    public void updateRowRunsTheCheckAndShowsNoUpdate() {
        SettingsActivity activity = open();
        String none = activity.getString(R.string.update_not_available_desc);
        // With no answer from the store the row starts with the not-available text.
        assertEquals(none, description(activity.updateView));

        activity.updateView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // get(0) requires this event to be the first line logged under the Analytics tag since the
        // screen opened; with no update available the click opens no dialog, starts no activity
        // and leaves the text unchanged.
        assertEquals("update_app_clicked {}", ShadowLog.getLogsForTag("Analytics").get(0).msg);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(next(activity));
        assertEquals(none, description(activity.updateView));
    }

    @Test
    public void failedUpdateResultShowsUpdateFailedDialog() {
        SettingsActivity activity = open();
        // Request code 101 with RESULT_CANCELED is the failing case;
        // successfulUpdateResultShowsNoDialog checks that RESULT_OK with 101, and a cancel with
        // another code such as 7, show nothing.
        activity.onActivityResult(101, Activity.RESULT_CANCELED, null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Update failed. please update manually from play store",
                shadowOf(dialog).getMessage().toString());

        // OK opens this app's store page.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=" + activity.getPackageName(), next(activity).getDataString());
    }

    @Test
    public void rateShareMoreAppsAndContactRowsFireTheMenuIntents() {
        SettingsActivity activity = open();
        String pkg = activity.getPackageName();

        activity.rateUsView.performClick();
        Intent rate = next(activity);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=" + pkg, rate.getDataString());

        activity.shareAppView.performClick();
        Intent chooser = next(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent in EXTRA_INTENT; the text only has to contain
        // the store path, so any wording around the link passes.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + pkg));

        activity.moreAppsView.performClick();
        Intent more = next(activity);
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals("market://search?q=pub:" + activity.getString(R.string.developer_name), more.getDataString());

        activity.contactUsView.performClick();
        Intent contact = next(activity);
        assertEquals(Intent.ACTION_SENDTO, contact.getAction());
        assertEquals("mailto:" + activity.getString(R.string.contact_email), contact.getDataString());
    }

    @Test
    public void aboutRowShowsTheVersion() {
        SettingsActivity activity = open();
        // The literal is checked again after rotation in configurationChangeRebuildsTheViews, so a
        // change to the version name must update both asserts.
        assertEquals("Version : 1.0.17", description(activity.aboutView));
    }

    @Test
    public void toolbarBackArrowClosesTheScreen() {
        SettingsActivity activity = open();
        ImageButton back = null;
        // The loop keeps the last ImageButton child and treats it as the navigation arrow; if none
        // is found back stays null and the click fails the test.
        for (int i = 0; i < activity.toolbar.getChildCount(); i++) {
            if (activity.toolbar.getChildAt(i) instanceof ImageButton) {
                back = (ImageButton) activity.toolbar.getChildAt(i);
            }
        }
        back.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void configurationChangeRebuildsTheViews() {
        Device.addFlashes();
        SettingsActivity activity = open();
        View oldFront = activity.frontFlashSwitch;
        activity.frontFlashSwitch.toggle.performClick();

        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // configurationChange delivers the landscape configuration; the assert that follows shows
        // the activity is kept rather than recreated.
        controller.configurationChange(landscape);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(controller.get() == activity);
        // The views are rebuilt as new objects, yet the front switch shows the stored "on", and
        // the new back switch still unchecks front and stores "off" for it.
        assertNotSame(oldFront, activity.frontFlashSwitch);
        assertTrue(activity.frontFlashSwitch.toggle.isChecked());
        assertEquals("Version : 1.0.17", description(activity.aboutView));
        activity.backFlashSwitch.toggle.performClick();
        assertFalse(activity.frontFlashSwitch.toggle.isChecked());
        assertEquals("off", AppData.getString(frontKey));
    }

    // --- rules and branches behind the jobs ---

    @Test
    public void turningASwitchOffLeavesTheOtherAndTheScreenSwitchIsIndependent() {
        Device.addFlashes();
        // Both start stored as "on": turning front off must leave back on, and the screen row tap
        // changes only its own key.
        AppData.putString(frontKey, "on");
        AppData.putString(backKey, "on");
        SettingsActivity activity = open();
        activity.frontFlashSwitch.toggle.performClick();
        assertEquals("off", AppData.getString(frontKey));
        assertEquals("on", AppData.getString(backKey));
        assertTrue(activity.backFlashSwitch.toggle.isChecked());

        activity.findViewById(R.id.settingsTurnOnScreenFlashOnStartup).performClick();
        assertEquals("on", AppData.getString(screenKey));
        assertEquals("on", AppData.getString(backKey));
        assertTrue(activity.backFlashSwitch.toggle.isChecked());
    }

    @Test
    public void noFlashHidesBothSwitchesButKeepsTheScreenSwitch() {
        SettingsActivity activity = open();
        assertEquals(View.GONE, activity.frontFlashSwitch.getVisibility());
        assertEquals(View.GONE, activity.backFlashSwitch.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.settingsTurnOnScreenFlashOnStartup).getVisibility());
    }

    @Test
    public void updateAvailableAnswerShowsUpdateAvailable() {
        SettingsActivity activity = open();
        // The answer posted with value 1 must move the row to the update-available text once the
        // main looper runs it.
        new UiUpdateRunnable(activity, 1).postInitialUpdate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.update_available_desc), description(activity.updateView));
    }

    @Test
    public void successfulUpdateResultShowsNoDialog() {
        SettingsActivity activity = open();
        activity.onActivityResult(101, Activity.RESULT_OK, null);
        activity.onActivityResult(7, Activity.RESULT_CANCELED, null);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /** Records the update flows the handlers start. */
    private static final class RecordingManager extends AppUpdateManager {
        final List<Integer> started = new ArrayList<>();
        /**
         * When true, the next start throws IllegalStateException, the failing path each handler
         * must absorb without the exception reaching the test.
         */
        boolean fail;

        @Override
        public boolean startUpdateFlowForResult(AppUpdateInfo info, int type, Activity activity, int requestCode) {
            if (fail) {
                throw new IllegalStateException("flow failed");
            }
            // Every flow a handler starts must ask for an immediate update; any other type fails
            // the test here.
            assertEquals(AppUpdateType.IMMEDIATE, type);
            started.add(requestCode);
            return true;
        }
    }

    @Test
    public void resumedUpdateStartsOnlyWhenInProgress() {
        SettingsActivity activity = open();
        RecordingManager manager = new RecordingManager();
        UpdateFlowHandler handler = new UpdateFlowHandler(manager, activity);
        // UpdateFlowHandler starts nothing for answers 1 and 2 and starts one flow for 3, with
        // request code 101, the code whose failed result opens the update-failed dialog.
        handler.invoke(new AppUpdateInfo(1));
        handler.invoke(new AppUpdateInfo(2));
        assertTrue(manager.started.isEmpty());
        handler.invoke(new AppUpdateInfo(3));
        assertEquals(List.of(101), manager.started);

        // With a throwing start, invoke still returns normally and this handler shows no toast.
        manager.fail = true;
        handler.invoke(new AppUpdateInfo(3));
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void updateRowStartsTheFlowOnlyWhenAvailableAndShowsAnErrorWhenItFails() {
        SettingsActivity activity = open();
        RecordingManager manager = new RecordingManager();
        // SettingsUpdateFlowHandler is the reverse case: 1 and 3 start nothing, and 2 starts one
        // flow with code 101.
        SettingsUpdateFlowHandler handler = new SettingsUpdateFlowHandler(manager, activity, new ActivityRef(activity));
        handler.invoke(new AppUpdateInfo(1));
        handler.invoke(new AppUpdateInfo(3));
        assertTrue(manager.started.isEmpty());
        handler.invoke(new AppUpdateInfo(2));
        assertEquals(List.of(101), manager.started);

        // The same failure here must surface as the error toast, unlike with UpdateFlowHandler.
        manager.fail = true;
        handler.invoke(new AppUpdateInfo(2));
        assertTrue(ShadowToast.showedToast("Something went wrong. Please try again later."));
    }
}
