/*
 * Drives the video-call overlay light end to end under Robolectric: starts it from the home
 * screen, a home-screen widget, a quick-settings tile and its own buttons, then checks the ten
 * overlay windows, the foreground notification, two stored status strings and the widget icon.
 * Robolectric only queues the app's start and stop requests, so each test hands those intents to
 * runStartedService or stopStoppedService, which build or destroy the service as the system would.
 * Clicks that travel through pending intents need idle before their effects can be seen. The
 * WidgetHost shadow makes provider-wide widget updates reach each widget id.
 */
package com.belvivio.flashlightwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.service.quicksettings.Tile;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import app.solvolia.AppData;
import com.belvivio.flashlightwidget.activities.AddWidgetsActivity;
import com.belvivio.flashlightwidget.activities.HomeActivity;
import com.belvivio.flashlightwidget.services.SelectTheShutterColorActivity;
import com.belvivio.flashlightwidget.services.VideoCallFlashLightService;
import com.belvivio.flashlightwidget.tileservices.VideoCallFlashTileService;
import com.belvivio.flashlightwidget.widgets.VideoCallSolvoLiaProvider;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * Video-call light: the overlay service started from home, widget and tile, its notification,
 * close and settings buttons, the shutter-colour screen and the top shutter's touch listener.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetHost.class)
public class VideoCallTest {
    private static final String BUTTON = "com.belvivio.flashlightwidget.VIDEO_CALL_FLASH_BUTTON";
    private static final int WHITE = Color.WHITE;

    /**
     * Robolectric gives each test a fresh application, so stored statuses and colours start unset
     * in every test.
     */
    private Application app;
    private ShadowAppWidgetManager widgets;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        widgets = shadowOf(AppWidgetManager.getInstance(app));
        // Overlay permission is granted by default so that each start path reaches the service;
        // the permission test turns it off again.
        ShadowSettings.setCanDrawOverlays(true);
    }

    // --- helpers --------------------------------------------------------------------------

    private static void idle() {
        // Runs every task queued on the main looper, such as broadcasts and pending intents fired
        // by a click, so their effects are visible before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Every view currently added to the window manager. */
    private List<View> windows() {
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        // The window manager's shadow records each view passed to addView and forgets it on
        // removeView, so membership here means the overlay is on screen.
        return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
    }

    /** Runs the service the app asked to start, as the system would. */
    private ServiceController<VideoCallFlashLightService> runStartedService() {
        // getNextStartedService removes the intent from the queue, so each start request can be
        // run only once and a later call sees the next request or null.
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull("no service started", started);
        assertEquals(VideoCallFlashLightService.class.getName(), started.getComponent().getClassName());
        // create runs onCreate and startCommand(0, 1) runs onStartCommand with no flags and start
        // id 1, mirroring what the system does after startForegroundService or startService.
        return Robolectric.buildService(VideoCallFlashLightService.class, started).create().startCommand(0, 1);
    }

    /** Stops the service the app asked to stop, as the system would. */
    private void stopStoppedService(ServiceController<VideoCallFlashLightService> service) {
        // The app only asks for a stop; destroy then runs onDestroy, which is where the overlays
        // are expected to leave the window manager.
        Intent stopped = shadowOf(app).getNextStoppedService();
        assertNotNull("no service stopped", stopped);
        assertEquals(VideoCallFlashLightService.class.getName(), stopped.getComponent().getClassName());
        service.destroy();
    }

    /** The eight edge views (two per edge). */
    private static List<View> shutters(VideoCallFlashLightService s) {
        return Arrays.asList(s.getTopShutter(), s.getTopTouchShutter(), s.getBottomShutter(), s.getBottomShutterAlt(),
                s.getLeftShutter(), s.getLeftShutterAlt(), s.getRightShutter(), s.getRightShutterAlt());
    }

    /** The ten overlays: the eight edges, the close and the settings button. */
    private static List<View> overlays(VideoCallFlashLightService s) {
        List<View> views = new ArrayList<>(shutters(s));
        views.add(s.getCloseShutter());
        views.add(s.getSettingsShutter());
        return views;
    }

    /**
     * Throws if the view has no background or a background other than a plain colour, which fails
     * the test instead of passing silently.
     */
    private static int colour(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    /** Each edge view and its filler strip show {@code color}. */
    private static void assertShutterColour(VideoCallFlashLightService s, int color) {
        for (View shutter : shutters(s)) {
            // Comparing hex strings makes a failure show both ARGB values, for example ff0000ff
            // against ffffffff.
            assertEquals(Integer.toHexString(color), Integer.toHexString(colour(shutter)));
            View filler = null;
            // Each edge view holds one of the four filler strips, so the first id found is taken;
            // if none is found, colour(null) throws and the test fails.
            for (int id : new int[] {R.id.fillerTop, R.id.fillerBottom, R.id.fillerLeft, R.id.fillerRight}) {
                if (filler == null) {
                    filler = shutter.findViewById(id);
                }
            }
            assertEquals(Integer.toHexString(color), Integer.toHexString(colour(filler)));
        }
    }

    /** The service shows all ten overlays in {@code color}, its notification, and both statuses "on". */
    private void assertRunning(VideoCallFlashLightService s, int color) {
        List<View> overlays = overlays(s);
        // Nulls and duplicates are dropped first, so the count is 10 only if each getter returns
        // its own distinct view.
        assertEquals(10, overlays.stream().filter(v -> v != null).distinct().count());
        assertTrue(windows().containsAll(overlays));
        assertShutterColour(s, color);
        Notification notification = shadowOf(s).getLastForegroundNotification();
        assertNotNull(notification);
        // The notification must be posted with id 3 and the ongoing flag, so the user cannot swipe
        // it away.
        assertEquals(3, shadowOf(s).getLastForegroundNotificationId());
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals("on", AppData.getString("VIDEO_CALL_FLASH_STATUS"));
        assertEquals("on", AppData.getString("VIDEO_CALL_QUICK_SETTING_STATUS_ON"));
    }

    /** None of {@code overlays} is still on screen and both statuses are "off". */
    private void assertStopped(List<View> overlays) {
        for (View view : overlays) {
            assertFalse(windows().contains(view));
        }
        assertEquals("off", AppData.getString("VIDEO_CALL_FLASH_STATUS"));
        assertEquals("off", AppData.getString("VIDEO_CALL_QUICK_SETTING_STATUS_ON"));
    }

    private int addWidget() {
        // With recreation on, each update builds a new widget view, so a changed view object
        // proves that an update reached the widget.
        widgets.setAlwaysRecreateViewsDuringUpdate(true);
        return widgets.createWidget(VideoCallSolvoLiaProvider.class, R.layout.widget_video_call_flash);
    }

    private void tapWidget(int id) {
        // performClick returns true only when a click handler is attached, here the one the
        // RemoteViews set on the icon.
        assertTrue(widgets.getViewFor(id).findViewById(R.id.imgVideoCallFlash).performClick());
        idle();
    }

    private int widgetIcon(int id) {
        ImageView icon = widgets.getViewFor(id).findViewById(R.id.imgVideoCallFlash);
        // getCreatedFromResId gives the drawable resource id the icon was loaded from, which can
        // be compared with R.drawable constants.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    private static boolean send(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same instant and meta state is 0; only the action and
        // coordinates matter to the listeners.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        boolean handled = view.dispatchTouchEvent(event);
        event.recycle();
        return handled;
    }

    // --- jobs -----------------------------------------------------------------------------

    @Test
    public void homeButtonStartsTheOverlayService() {
        Device.addFlashes();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        // The click must both queue the service start and finish the home screen.
        home.videoFlashImage.performClick();

        assertTrue(home.isFinishing());
        VideoCallFlashLightService service = runStartedService().get();
        assertRunning(service, WHITE);
    }

    @Test
    public void widgetTapStartsAndSecondTapStops() {
        int id = addWidget();

        tapWidget(id);
        ServiceController<VideoCallFlashLightService> service = runStartedService();
        assertRunning(service.get(), WHITE);
        List<View> overlays = overlays(service.get());
        // Kept so that after the second tap a different view object shows the widget was
        // refreshed.
        View before = widgets.getViewFor(id);

        tapWidget(id);
        stopStoppedService(service);

        assertStopped(overlays);
        assertNotSame(before, widgets.getViewFor(id));
        assertEquals(R.drawable.ic_video_call_flash_glossy_off, widgetIcon(id));
    }

    @Test
    public void tileClickStartsAndSecondClickStops() {
        // setupService creates the tile service; onStartListening is when the tile reads the
        // current state and shows it.
        VideoCallFlashTileService tile = Robolectric.setupService(VideoCallFlashTileService.class);
        tile.onStartListening();
        assertEquals(Tile.STATE_INACTIVE, tile.getQsTile().getState());

        tile.onClick();
        assertEquals(Tile.STATE_ACTIVE, tile.getQsTile().getState());
        ServiceController<VideoCallFlashLightService> service = runStartedService();
        assertRunning(service.get(), WHITE);
        List<View> overlays = overlays(service.get());

        tile.onClick();
        assertEquals(Tile.STATE_INACTIVE, tile.getQsTile().getState());
        stopStoppedService(service);
        assertStopped(overlays);
    }

    @Test
    public void tileListeningFollowsTheRunningService() {
        VideoCallFlashTileService tile = Robolectric.setupService(VideoCallFlashTileService.class);
        // Created without a start command, so the tile must follow the service's existence rather
        // than anything the tile itself stored.
        ServiceController<VideoCallFlashLightService> service =
                Robolectric.buildService(VideoCallFlashLightService.class).create();
        tile.onStartListening();
        assertEquals(Tile.STATE_ACTIVE, tile.getQsTile().getState());

        service.destroy();
        tile.onStartListening();
        assertEquals(Tile.STATE_INACTIVE, tile.getQsTile().getState());
    }

    @Test
    public void withoutOverlayPermissionWidgetAndTileAskForIt() {
        ShadowSettings.setCanDrawOverlays(false);
        int id = addWidget();

        tapWidget(id);
        // Each getNextStartedActivity call takes one queued intent: first the widget's, then the
        // tile's.
        Intent fromWidget = shadowOf(app).getNextStartedActivity();
        VideoCallFlashTileService tile = Robolectric.setupService(VideoCallFlashTileService.class);
        tile.onClick();
        Intent fromTile = shadowOf(app).getNextStartedActivity();

        for (Intent intent : new Intent[] {fromWidget, fromTile}) {
            assertEquals(AddWidgetsActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals("widget", intent.getStringExtra("from"));
        }
        // Neither path may queue the service while permission is missing.
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals(Tile.STATE_INACTIVE, tile.getQsTile().getState());
        // The status is never written on this path, so it must still read as empty.
        assertEquals("", AppData.getString("VIDEO_CALL_FLASH_STATUS"));
        assertEquals(R.drawable.ic_video_call_flash_glossy_off, widgetIcon(id));
    }

    @Test
    public void notificationActionStopsTheService() throws Exception {
        tapWidget(addWidget());
        ServiceController<VideoCallFlashLightService> service = runStartedService();
        List<View> overlays = overlays(service.get());

        // Fires the notification's content intent as a tap would; idle then delivers it, and the
        // service is expected to ask for its own stop.
        shadowOf(service.get()).getLastForegroundNotification().contentIntent.send();
        idle();

        stopStoppedService(service);
        assertStopped(overlays);
    }

    @Test
    public void closeButtonAndSwipingTheAppAwayRemoveEveryOverlay() {
        VideoCallFlashLightService closed = Robolectric.buildService(VideoCallFlashLightService.class).create().get();
        List<View> overlays = overlays(closed);
        // A wake lock is expected to be held while the overlays are up and released once the close
        // button is pressed.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        closed.getCloseShutter().performClick();
        assertStopped(overlays);
        // isStoppedBySelf is true only after the service has called stopSelf.
        assertTrue(shadowOf(closed).isStoppedBySelf());
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());

        VideoCallFlashLightService swiped = Robolectric.buildService(VideoCallFlashLightService.class).create().get();
        overlays = overlays(swiped);
        // onTaskRemoved is what the system calls when the app is swiped away from recents.
        swiped.onTaskRemoved(new Intent());
        assertStopped(overlays);
        assertTrue(shadowOf(swiped).isStoppedBySelf());
    }

    @Test
    public void startUsesTheStoredShutterColour() {
        // Stored as an ARGB string; #FF00FF00 parses to opaque green, the value of Color.GREEN.
        AppData.putString("VIDEO_CALL_FLASH_LAST_COLOR", "#FF00FF00");

        VideoCallFlashLightService service = Robolectric.buildService(VideoCallFlashLightService.class).create().get();

        assertShutterColour(service, Color.GREEN);
    }

    @Test
    public void settingsButtonPicksAndResetsTheShutterColour() {
        VideoCallFlashLightService service = Robolectric.buildService(VideoCallFlashLightService.class).create().get();
        service.getSettingsShutter().performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(SelectTheShutterColorActivity.class.getName(), opened.getComponent().getClassName());
        // Built from the intent that was opened, so any extras the settings button added reach the
        // screen.
        Activity screen = Robolectric.buildActivity(SelectTheShutterColorActivity.class, opened).setup().get();
        View picker = screen.findViewById(R.id.colorPickerView);

        // The right edge of the wheel at half height: hue 0, full saturation, full brightness.
        assertTrue(send(picker, MotionEvent.ACTION_DOWN, picker.getWidth(), picker.getHeight() / 2f));

        // The picked red is stored as eight-digit ARGB and must reach the shutters of the already
        // running service.
        assertEquals("#FFFF0000", AppData.getString("VIDEO_CALL_FLASH_LAST_COLOR"));
        assertShutterColour(service, Color.RED);

        screen.findViewById(R.id.btnReset).performClick();

        // Reset stores the six-digit RGB form, unlike the eight-digit form the picker writes; both
        // give opaque white.
        assertEquals("#FFFFFF", AppData.getString("VIDEO_CALL_FLASH_LAST_COLOR"));
        assertShutterColour(service, WHITE);
    }

    @Test
    public void touchingTheTopShutterPinsItsDragHandle() {
        VideoCallFlashLightService service = Robolectric.buildService(VideoCallFlashLightService.class).create().get();
        View top = service.getTopTouchShutter();
        View handle = top.findViewById(R.id.dragHandleTop);
        // Width is exactly 720 and height unspecified, so the view takes its natural height;
        // layout then places the handle.
        top.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        top.layout(0, 0, 720, top.getMeasuredHeight());
        // Equal space left and right of the handle means it is horizontally centred in the 720 px
        // view.
        assertEquals("handle centred at the top", 720 - handle.getRight(), handle.getLeft());

        // The top is a window of its own, so it gets every event of the drag.
        send(top, MotionEvent.ACTION_DOWN, 10, 300);
        // From 300 to 400 is a 100 px downward drag.
        send(top, MotionEvent.ACTION_MOVE, 10, 400);
        send(top, MotionEvent.ACTION_UP, 10, 400);

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) handle.getLayoutParams();
        // After that drag the handle's margins are expected to be 20 top and 5 bottom.
        assertEquals(20, params.topMargin);
        assertEquals(5, params.bottomMargin);
        // Moving colours every shutter; a lift 100 px below the touch keeps that colour.
        assertShutterColour(service, 0xFF0000FF);

        // A lift more than 200 px below the touch clears the touch copy.
        send(top, MotionEvent.ACTION_DOWN, 10, 10);
        // From 10 to 400 is 390 px, over the 200 px limit, so the top shutter's background must
        // become 0, fully transparent.
        send(top, MotionEvent.ACTION_UP, 10, 400);
        assertEquals(0, colour(top));
    }
}
