/*
 * Robolectric tests for the add-widgets and remove-ads screens. Each test first sets up the device
 * through Device and the shadows, then opens the activity through its whole start-up. It then
 * clicks views and checks what follows: visibility, started intents, dialogs, widgets pinned in
 * the shadow AppWidgetManager, toasts, and the entries logged under the "Analytics" tag. Camera
 * and overlay set-up must come before open(), because the screen reads them while it is created.
 */
package com.belvivio.flashlightwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.hardware.camera2.CameraCharacteristics;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import app.solvolia.AppData;
import com.belvivio.flashlightwidget.activities.AddWidgetsActivity;
import com.belvivio.flashlightwidget.activities.RemoveAdsActivity;
import com.belvivio.flashlightwidget.widgets.DualSolvoLiaProvider;
import com.belvivio.flashlightwidget.widgets.EmergencyAlarmWidgetProvider;
import com.belvivio.flashlightwidget.widgets.FrontSolvoLiaProvider;
import com.belvivio.flashlightwidget.widgets.MorseCodeWidgetProvider;
import com.belvivio.flashlightwidget.widgets.RearSolvoLiaProvider;
import com.belvivio.flashlightwidget.widgets.ScreenSolvoLiaProvider;
import com.belvivio.flashlightwidget.widgets.VideoCallSolvoLiaProvider;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddWidgetsTest {

    /**
     * setup() drives create, start and resume, so views and listeners exist once this returns.
     */
    private static AddWidgetsActivity open() {
        return Robolectric.buildActivity(AddWidgetsActivity.class).setup().get();
    }

    /**
     * The "from" extra set to "widget" selects the overlay-permission branch tested below.
     */
    private static AddWidgetsActivity openFromWidget() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddWidgetsActivity.class).putExtra("from", "widget");
        return Robolectric.buildActivity(AddWidgetsActivity.class, intent).setup().get();
    }

    /**
     * Only VISIBLE counts, so GONE and INVISIBLE both read as hidden.
     */
    private static boolean shown(AddWidgetsActivity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Collects the message of every "Analytics" log entry in logging order. A test's later calls
     * therefore also see the entries from its earlier clicks.
     */
    private static List<String> analytics() {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
            events.add(item.msg);
        }
        return events;
    }

    // --- add widgets: jobs ---

    @Test
    public void previewsFollowTheDevicesFlashes() {
        // A back and a front camera, both with a flash, so all three torch previews are expected.
        Device.addFlashes();
        AddWidgetsActivity both = open();
        assertTrue(shown(both, R.id.imgFrontFlash) && shown(both, R.id.lblSizeFrontWidget));
        assertTrue(shown(both, R.id.imgRearFlash) && shown(both, R.id.lblSizeRearWidget));
        assertTrue(shown(both, R.id.imgDualFlash) && shown(both, R.id.lblSizeDualWidget));
    }

    @Test
    public void pickerIsShownAndInstructionsHiddenOnApi26Up() {
        AddWidgetsActivity activity = open();
        assertTrue(shown(activity, R.id.rytWidgetRoot));
        assertFalse(shown(activity, R.id.rytInstructionRoot));
    }

    @Test
    public void eachPreviewAsksTheLauncherToPinItsWidgetAndLogsIt() {
        Device.addFlashes();
        AddWidgetsActivity activity = open();
        AppWidgetManager manager = activity.getSystemService(AppWidgetManager.class);
        // Set after open() and before the clicks; this works because the support check runs when a
        // preview is clicked.
        shadowOf(manager).setRequestPinAppWidgetSupported(true);
        // The three arrays run in parallel. For example, index 2 pairs imgRearFlash with
        // RearSolvoLiaProvider and "back_flash".
        int[] previews = {R.id.imgDualFlash, R.id.imgFrontFlash, R.id.imgRearFlash, R.id.imgScreenFlash,
                R.id.imgVideoCallFlash, R.id.imgEmergencyAlarm, R.id.imgMorseCode};
        Class<?>[] providers = {DualSolvoLiaProvider.class, FrontSolvoLiaProvider.class, RearSolvoLiaProvider.class,
                ScreenSolvoLiaProvider.class, VideoCallSolvoLiaProvider.class, EmergencyAlarmWidgetProvider.class,
                MorseCodeWidgetProvider.class};
        String[] names = {"dual_flash", "front_flash", "back_flash", "screen_flash", "video_call_flash", "e_alarm", "morse_code"};
        for (int i = 0; i < previews.length; i++) {
            activity.findViewById(previews[i]).performClick();
            // Exactly one id for each provider shows that each click pins its own widget once.
            assertEquals(names[i], 1, manager.getAppWidgetIds(new ComponentName(activity, providers[i])).length);
            // Each click must have just logged its own event, with the widget name as the only
            // parameter.
            assertEquals("widget_added {widget_name=" + names[i] + "}", analytics().get(analytics().size() - 1));
        }
        // Seven clicks gave seven events, so nothing else was logged.
        assertEquals(7, analytics().size());
        // The launcher's callback can only be sent, not filled in with a target.
        PendingIntent callback = PendingIntent.getBroadcast(activity, 0, new Intent(), PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        assertTrue(callback != null && shadowOf(callback).isImmutable());
    }

    @Test
    public void videoDemoImageOpensTheDemoLink() {
        AddWidgetsActivity activity = open();
        // Without checkActivities every intent counts as started, so the app-link branch is taken.
        activity.findViewById(R.id.imgGoToYoutube).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("vnd.youtube:7IL7IudmuCc", intent.getDataString());
        // The flag lets the viewer open as its own task.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void backArrowClosesTheScreen() {
        AddWidgetsActivity activity = open();
        activity.findViewById(R.id.frmBackArrow).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fromWidgetWithoutOverlayPermissionAsksAndYesOpensTheSettings() {
        // No overlay permission is granted here, so opening from a widget raises the dialog.
        AddWidgetsActivity activity = openFromWidget();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // While the dialog waits for an answer, the activity stays open.
        assertFalse(activity.isFinishing());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted before the results are read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, request.intent.getAction());
        // The settings screen is aimed at this app's own package.
        assertEquals(Uri.parse("package:" + activity.getPackageName()), request.intent.getData());
        assertEquals(4567, request.requestCode);
        // The screen closes once it has launched the settings screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fromWidgetNoClosesWithoutOpeningSettings() {
        AddWidgetsActivity activity = openFromWidget();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        // Declining starts nothing and still closes the screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void fromWidgetWithOverlayPermissionClosesAtOnce() {
        // Set before open(), because the permission is checked while the activity is created.
        ShadowSettings.setCanDrawOverlays(true);
        AddWidgetsActivity activity = openFromWidget();
        assertTrue(activity.isFinishing());
        // No dialog was ever shown in this test.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    // --- add widgets: rules and branches ---

    @Test
    public void frontOnlyShowsOnlyTheFrontPreview() {
        // Only the front camera exists, so the rear and dual previews must hide.
        Device.add(Device.FRONT, CameraCharacteristics.LENS_FACING_FRONT, true);
        AddWidgetsActivity activity = open();
        assertTrue(shown(activity, R.id.imgFrontFlash) && shown(activity, R.id.lblSizeFrontWidget));
        assertFalse(shown(activity, R.id.imgRearFlash) || shown(activity, R.id.lblSizeRearWidget));
        assertFalse(shown(activity, R.id.imgDualFlash) || shown(activity, R.id.lblSizeDualWidget));
    }

    @Test
    public void rearOnlyShowsOnlyTheRearPreview() {
        Device.add(Device.BACK, CameraCharacteristics.LENS_FACING_BACK, true);
        AddWidgetsActivity activity = open();
        assertFalse(shown(activity, R.id.imgFrontFlash) || shown(activity, R.id.lblSizeFrontWidget));
        assertTrue(shown(activity, R.id.imgRearFlash) && shown(activity, R.id.lblSizeRearWidget));
        assertFalse(shown(activity, R.id.imgDualFlash) || shown(activity, R.id.lblSizeDualWidget));
    }

    @Test
    public void noFlashHidesTheTorchPreviewsButKeepsTheOthers() {
        // No cameras are added. The screen and Morse previews do not depend on a flash, so they
        // stay visible.
        AddWidgetsActivity activity = open();
        assertFalse(shown(activity, R.id.imgFrontFlash) || shown(activity, R.id.imgRearFlash)
                || shown(activity, R.id.imgDualFlash));
        assertTrue(shown(activity, R.id.imgScreenFlash) && shown(activity, R.id.imgMorseCode));
    }

    @Test
    public void launcherThatCannotPinGetsNoRequestAndNothingIsLogged() {
        Device.addFlashes();
        AddWidgetsActivity activity = open();
        AppWidgetManager manager = activity.getSystemService(AppWidgetManager.class);
        // When the launcher cannot pin, no widget id may appear and no event may be logged.
        shadowOf(manager).setRequestPinAppWidgetSupported(false);
        activity.findViewById(R.id.imgDualFlash).performClick();
        assertEquals(0, manager.getAppWidgetIds(new ComponentName(activity, DualSolvoLiaProvider.class)).length);
        assertTrue(analytics().isEmpty());
    }

    @Test
    public void videoDemoFallsBackToTheWebLinkWithoutAYoutubeApp() {
        Application app = RuntimeEnvironment.getApplication();
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=7IL7IudmuCc"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        // Only the web intent resolves to an activity.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        // From now on, starting an intent that no activity resolves throws. The app-link attempt
        // fails, which forces the web fallback.
        shadowOf(app).checkActivities(true);

        open().findViewById(R.id.imgGoToYoutube).performClick();
        // Only the data is compared, so the fallback must reuse the same video address.
        assertEquals(web.getData(), shadowOf(app).getNextStartedActivity().getData());
    }

    // --- remove ads ---

    @Test
    public void removeAdsBackArrowCloses() {
        RemoveAdsActivity activity = Robolectric.buildActivity(RemoveAdsActivity.class).setup().get();
        activity.findViewById(R.id.frmBackArrow).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void removeAdsButtonShowsProgressThenTheAdFailureBringsBackTheMainViewAndUnlocksNothing() {
        RemoveAdsActivity activity = Robolectric.buildActivity(RemoveAdsActivity.class).setup().get();
        View progress = activity.findViewById(R.id.prgBar);
        View main = activity.findViewById(R.id.rytMain);
        activity.findViewById(R.id.btnRemoveAdsTemp).performClick();

        // Runs only the first posted task, which catches the moment when the progress bar shows
        // and the main view hides.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(View.GONE, main.getVisibility());

        // Running the remaining tasks reaches the failure branch, which restores both views and
        // shows the check-internet toast.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals(View.VISIBLE, main.getVisibility());
        assertEquals(activity.getString(R.string.check_internet), ShadowToast.getTextOfLatestToast());
        // AD_FREE_TIME stays empty, so no ad-free time was granted.
        assertEquals("", AppData.getString("AD_FREE_TIME"));
        assertFalse(activity.isFinishing());
    }
}
