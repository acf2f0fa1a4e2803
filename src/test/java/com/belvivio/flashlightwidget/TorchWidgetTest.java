/*
 * Exercises the dual, front and rear torch widgets and the front and back quick-settings tiles
 * under Robolectric. After each action it checks that three things agree: the torch state Device
 * reports, the status string stored in AppData, and the icon on each widget that shows that torch.
 * Widgets are created through the shadow AppWidgetManager and driven by clicking their inflated
 * views or by explicit broadcasts to a provider. Tiles are driven by calling their service
 * callbacks, and CountingTile counts their refreshes, so the tests can check when a tile redraws,
 * including a delayed second redraw.
 */
package com.belvivio.flashlightwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraCharacteristics;
import android.os.Looper;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;
import android.view.View;
import android.widget.ImageView;

import app.solvolia.AppData;
import com.belvivio.flashlightwidget.activities.HomeActivity;
import com.belvivio.flashlightwidget.tileservices.BackFlashTileService;
import com.belvivio.flashlightwidget.tileservices.FrontFlashTileService;
import com.belvivio.flashlightwidget.widgets.DualSolvoLiaProvider;
import com.belvivio.flashlightwidget.widgets.FrontSolvoLiaProvider;
import com.belvivio.flashlightwidget.widgets.RearSolvoLiaProvider;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * Torch widgets (dual, front, rear) and the front/back torch tiles, driven through the widget
 * views' clicks, the broadcasts they send, and the tile services' callbacks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {WidgetHost.class, TorchWidgetTest.CountingTile.class})
public class TorchWidgetTest {
    // Prefix of the widget actions; send() appends names such as REAR_FLASH_BUTTON_OFF to it.
    private static final String PKG = "com.belvivio.flashlightwidget.";

    private Context app;
    private ShadowAppWidgetManager widgets;

    /** Counts Tile.updateTile() calls (Robolectric's own shadow ignores them). */
    @Implements(Tile.class)
    public static class CountingTile {
        int updates;

        @Implementation
        protected void updateTile() {
            updates++;
        }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The shadow of the app's AppWidgetManager hosts the widgets created below and hands back
        // their current views.
        widgets = shadowOf(AppWidgetManager.getInstance(app));
    }

    // --- helpers --------------------------------------------------------------------------

    private View button(int widgetId, int viewId) {
        // getViewFor gives the widget's current views, so repeated calls see each update the
        // provider has pushed.
        return widgets.getViewFor(widgetId).findViewById(viewId);
    }

    private int icon(int widgetId, int viewId) {
        // Returns the drawable resource the image was created from, which is how the on and off
        // icons are told apart.
        return shadowOf(((ImageView) button(widgetId, viewId)).getDrawable()).getCreatedFromResId();
    }

    private void tap(int widgetId, int viewId) {
        // performClick returns true only if the view has a click listener, so the assert also
        // checks that the widget wired the button; idling then lets whatever the click posted run.
        assertTrue(button(widgetId, viewId).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void send(Class<?> provider, String action) {
        // The intent names the provider class, so only that provider receives the action.
        app.sendBroadcast(new Intent(app, provider).setAction(PKG + action));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int updates(TileService service) {
        // Reads the counter of the CountingTile shadow behind the service's current tile.
        return ((CountingTile) Shadow.extract(service.getQsTile())).updates;
    }

    private static String status(String key) {
        return AppData.getString(key);
    }

    // --- jobs -----------------------------------------------------------------------------

    @Test
    public void dualWidgetTapsToggleEachTorchItsIconsAndStatus() {
        Device.addFlashes();
        int dual = widgets.createWidget(DualSolvoLiaProvider.class, R.layout.widget_dual_flash);
        int front = widgets.createWidget(FrontSolvoLiaProvider.class, R.layout.widget_front_flash);
        int rear = widgets.createWidget(RearSolvoLiaProvider.class, R.layout.widget_rear_flash);
        assertEquals(View.VISIBLE, button(dual, R.id.imgFrontFlash).getVisibility());
        assertEquals(View.VISIBLE, button(dual, R.id.imgRearFlash).getVisibility());

        // A tap on the dual widget also redraws the single front widget, so the icon on each
        // widget showing a torch follows its state; front and rear toggle independently.
        tap(dual, R.id.imgFrontFlash);
        assertTrue(Device.torch(Device.FRONT));
        assertEquals("on", status("FRONT_FLASH_STATUS"));
        assertEquals(R.drawable.ic_front_glossy_on, icon(dual, R.id.imgFrontFlash));
        assertEquals(R.drawable.ic_front_glossy_on, icon(front, R.id.imgFrontFlash));

        tap(dual, R.id.imgRearFlash);
        assertTrue(Device.torch(Device.BACK));
        assertEquals("on", status("REAR_FLASH_STATUS"));
        assertEquals(R.drawable.ic_back_glossy_on, icon(dual, R.id.imgRearFlash));
        assertEquals(R.drawable.ic_back_glossy_on, icon(rear, R.id.imgRearFlash));

        tap(dual, R.id.imgFrontFlash);
        assertFalse(Device.torch(Device.FRONT));
        assertEquals("off", status("FRONT_FLASH_STATUS"));
        assertEquals(R.drawable.ic_front_glossy_off, icon(dual, R.id.imgFrontFlash));
        assertEquals(R.drawable.ic_front_glossy_off, icon(front, R.id.imgFrontFlash));

        tap(dual, R.id.imgRearFlash);
        assertFalse(Device.torch(Device.BACK));
        assertEquals("off", status("REAR_FLASH_STATUS"));
        assertEquals(R.drawable.ic_back_glossy_off, icon(rear, R.id.imgRearFlash));
    }

    @Test
    public void frontWidgetTapTogglesAndOffBroadcastTurnsOff() {
        singleWidgetTapTogglesAndOffBroadcastTurnsOff(FrontSolvoLiaProvider.class, R.layout.widget_front_flash,
                R.id.imgFrontFlash, Device.FRONT, "FRONT_FLASH", R.drawable.ic_front_glossy_on, R.drawable.ic_front_glossy_off);
    }

    @Test
    public void rearWidgetTapTogglesAndOffBroadcastTurnsOff() {
        singleWidgetTapTogglesAndOffBroadcastTurnsOff(RearSolvoLiaProvider.class, R.layout.widget_rear_flash,
                R.id.imgRearFlash, Device.BACK, "REAR_FLASH", R.drawable.ic_back_glossy_on, R.drawable.ic_back_glossy_off);
    }

    /** The front and rear widgets are written alike: each is checked through this one path. */
    private void singleWidgetTapTogglesAndOffBroadcastTurnsOff(Class<? extends AppWidgetProvider> provider, int layout, int viewId,
            String camera, String name, int iconOn, int iconOff) {
        Device.addFlashes();
        int widget = widgets.createWidget(provider, layout);
        int dual = widgets.createWidget(DualSolvoLiaProvider.class, R.layout.widget_dual_flash);
        assertEquals(View.VISIBLE, button(widget, viewId).getVisibility());

        // Three taps give on, off, on; the OFF action then turns the torch off without a tap and
        // restores the off icon. For "FRONT_FLASH" the key is FRONT_FLASH_STATUS and the action
        // FRONT_FLASH_BUTTON_OFF.
        tap(widget, viewId);
        assertTrue(Device.torch(camera));
        assertEquals("on", status(name + "_STATUS"));
        assertEquals(iconOn, icon(widget, viewId));
        // The dual widget uses the same view id for this torch, so the same id checks that it
        // redraws too.
        assertEquals(iconOn, icon(dual, viewId));

        tap(widget, viewId);
        assertFalse(Device.torch(camera));
        assertEquals("off", status(name + "_STATUS"));

        tap(widget, viewId);
        send(provider, name + "_BUTTON_OFF");
        assertFalse(Device.torch(camera));
        assertEquals("off", status(name + "_STATUS"));
        assertEquals(iconOff, icon(widget, viewId));
    }

    @Test
    public void torchTurnedOnAtHomeReadsOnInWidgetsAndTiles() throws Exception {
        Device.addFlashes();
        int dual = widgets.createWidget(DualSolvoLiaProvider.class, R.layout.widget_dual_flash);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        try {
            // The torch is turned on from the home screen; the tile started afterwards must read
            // it as active, and a dual-widget tap must turn it off and store "off".
            home.get().frontFlashToggle.performClick();
            assertTrue(Device.torch(Device.FRONT));
            FrontFlashTileService frontTile = Robolectric.setupService(FrontFlashTileService.class);
            frontTile.onStartListening();
            assertEquals(Tile.STATE_ACTIVE, frontTile.getQsTile().getState());
            tap(dual, R.id.imgFrontFlash);
            assertFalse(Device.torch(Device.FRONT));
            assertEquals("off", status("FRONT_FLASH_STATUS"));

            home.get().backFlashToggle.performClick();
            assertTrue(Device.torch(Device.BACK));
            BackFlashTileService backTile = Robolectric.setupService(BackFlashTileService.class);
            backTile.onStartListening();
            assertEquals(Tile.STATE_ACTIVE, backTile.getQsTile().getState());
            // Clicking the active back tile turns the back torch off and stores "off" under the
            // rear key.
            backTile.onClick();
            assertFalse(Device.torch(Device.BACK));
            assertEquals("off", status("REAR_FLASH_STATUS"));
        } finally {
            // Pausing home and joining the ad view's thread means the test ends only once that
            // thread has stopped.
            home.pause();
            home.get().internalAdView.thread.join();
        }
    }

    @Test
    public void frontTileShowsStoredStatusTogglesTorchAndRefreshes() {
        Device.addFlashes();
        tileShowsStoredStatusTogglesTorchAndRefreshes(
                Robolectric.setupService(FrontFlashTileService.class), Device.FRONT, "FRONT_FLASH_STATUS");
    }

    @Test
    public void backTileShowsStoredStatusTogglesTorchAndRefreshes() {
        Device.addFlashes();
        tileShowsStoredStatusTogglesTorchAndRefreshes(
                Robolectric.setupService(BackFlashTileService.class), Device.BACK, "REAR_FLASH_STATUS");
    }

    /** The front and back tiles are written alike: each is checked through this one path. */
    private static void tileShowsStoredStatusTogglesTorchAndRefreshes(TileService tile, String camera, String key) {
        // A fresh tile with no stored "on" reads inactive and has been refreshed at least once;
        // the later counts are measured from this value.
        tile.onStartListening();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Tile.STATE_INACTIVE, tile.getQsTile().getState());
        int before = updates(tile);
        assertTrue(before >= 1);

        // A click flips the tile state, the torch and the stored string, and refreshes once
        // straight away; a second refresh comes only once the clock has moved 500 ms, not at 499.
        tile.onClick();
        assertEquals(Tile.STATE_ACTIVE, tile.getQsTile().getState());
        assertTrue(Device.torch(camera));
        assertEquals("on", status(key));
        assertEquals(before + 1, updates(tile));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499));
        assertEquals(before + 1, updates(tile));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(before + 2, updates(tile));

        tile.onClick();
        assertEquals(Tile.STATE_INACTIVE, tile.getQsTile().getState());
        assertFalse(Device.torch(camera));
        assertEquals("off", status(key));

        // Writing "on" directly and calling onStartListening again shows that the tile takes its
        // state from the stored string, not only from its own clicks.
        AppData.putString(key, "on");
        tile.onStartListening();
        assertEquals(Tile.STATE_ACTIVE, tile.getQsTile().getState());
    }

    // --- rules the jobs rest on -----------------------------------------------------------

    @Test
    public void flashlessCameraHidesItsButtonsAndItsTapChangesNothing() {
        // A front camera with a flash and a back camera without one.
        Device.add(Device.FRONT, CameraCharacteristics.LENS_FACING_FRONT, true);
        // The false flag makes this a back camera without a flash.
        Device.add(Device.BACK, CameraCharacteristics.LENS_FACING_BACK, false);
        int dual = widgets.createWidget(DualSolvoLiaProvider.class, R.layout.widget_dual_flash);
        int front = widgets.createWidget(FrontSolvoLiaProvider.class, R.layout.widget_front_flash);
        int rear = widgets.createWidget(RearSolvoLiaProvider.class, R.layout.widget_rear_flash);
        // The buttons of the camera without a flash are GONE in both the dual and the rear widget,
        // while the front camera's buttons stay visible.
        assertEquals(View.GONE, button(dual, R.id.imgRearFlash).getVisibility());
        assertEquals(View.VISIBLE, button(dual, R.id.imgFrontFlash).getVisibility());
        assertEquals(View.GONE, button(rear, R.id.imgRearFlash).getVisibility());
        assertEquals(View.VISIBLE, button(front, R.id.imgFrontFlash).getVisibility());

        // A rear tap still arriving finds no rear flash: no status is written and no icon changes.
        send(RearSolvoLiaProvider.class, "REAR_FLASH_BUTTON");
        assertEquals("", status("REAR_FLASH_STATUS"));
        assertEquals(R.drawable.ic_back_glossy_off, icon(dual, R.id.imgRearFlash));
    }
}
