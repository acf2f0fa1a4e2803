/*
 * Lets the user pick flashlight widgets for the launcher to pin, and also offers a transparent
 * path used when the activity is opened with extra "from" equal to "widget". onCreate asks the
 * lazily built SolvoLiaUpdater for the front and rear flash camera ids and uses them to show or
 * hide the front, rear and dual previews. Each preview and the back arrow gets an
 * AddWidgetClickListener with its own index. addWidget maps a string key to a widget provider
 * class, asks the launcher to pin it, and logs a widget_added event when the request goes out. The
 * widget path sets no layout and skips the ad banner in onResume, and finish and startActivity are
 * overridden to turn off transition animations.
 */
package com.belvivio.flashlightwidget.activities;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.flashlight.handlers.AddWidgetClickListener;
import app.flashlight.handlers.DependencyProvider;
import app.flashlight.handlers.FlashController;
import app.flashlight.handlers.StartOverlayPermissionTask;
import app.flashlight.handlers.YoutubeDemoClickListener;
import app.solvolia.AppData;
import app.solvolia.SolvoLiaUpdater;

import com.belvivio.flashlightwidget.R;
import com.belvivio.flashlightwidget.widgets.DualSolvoLiaProvider;
import com.belvivio.flashlightwidget.widgets.EmergencyAlarmWidgetProvider;
import com.belvivio.flashlightwidget.widgets.FrontSolvoLiaProvider;
import com.belvivio.flashlightwidget.widgets.MorseCodeWidgetProvider;
import com.belvivio.flashlightwidget.widgets.RearSolvoLiaProvider;
import com.belvivio.flashlightwidget.widgets.ScreenSolvoLiaProvider;
import com.belvivio.flashlightwidget.widgets.VideoCallSolvoLiaProvider;

import ads.AdBannerLoader;

import java.util.HashMap;

import kotlin.LazyKt;

import kotlin.Lazy;

public final class AddWidgetsActivity extends Activity {
    /**
     * Built on the first getValue() and cast to SolvoLiaUpdater; onCreate reads both camera ids
     * through it before any view work.
     */
    public final Lazy flashController$delegate;
    /**
     * Resolved to AppData only in onResume, when the ad banner is loaded.
     */
    public final Lazy adConfig$delegate = LazyKt.lazy(new DependencyProvider(this, 0));

    /**
     * "-1" means no camera with that flash was found; onCreate compares against this value to
     * choose which widget previews to show.
     */
    public String frontCameraId = "-1";
    /**
     * Uses the same "-1" sentinel as frontCameraId; the two values together pick one of four
     * preview layouts in onCreate.
     */
    public String rearCameraId = "-1";

    /**
     * Request code for the pin-callback PendingIntent built in addWidget.
     */
    public static final int DEFAULT_CODE = 0;

    public AddWidgetsActivity() {
        this.flashController$delegate = LazyKt.lazy(new DependencyProvider(this, 2));
    }

    /**
     * Logs widget_added with the key under widget_name, for example "morse_code"; addWidget calls
     * this only after requestPinWidget returns true.
     */
    public static void logWidgetAdded(String callFrom) {
        HashMap params = new HashMap<>();
        params.put("widget_name", callFrom);
        FlashController.logEvent("widget_added", params);
    }

    /**
     * Returns true only when the platform accepted the pin request. It returns false below API 26,
     * when the launcher does not support pinning, or when requestPinAppWidget throws
     * IllegalStateException, which is swallowed here. A true result means the request reached the
     * launcher, not that the user placed the widget.
     */
    public static boolean requestPinWidget(AppWidgetManager appWidgetManager, ComponentName componentName, PendingIntent pendingIntent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && appWidgetManager.isRequestPinAppWidgetSupported()) {
            try {
                return appWidgetManager.requestPinAppWidget(componentName, null, pendingIntent);
            } catch (IllegalStateException e) {
            }
        }
        return false;
    }

    /**
     * Below API 26 nothing is requested and only the no-animation transition runs.
     */
    public final void addWidget(String callFrom) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // getSystemService(Class) needs API 23, and this call sits inside the API 26 check.
            Object systemService = getSystemService(AppWidgetManager.class);
            Intrinsics.checkNotNullExpressionValue(systemService, "getSystemService(...)");
            AppWidgetManager appWidgetManager = (AppWidgetManager) systemService;
            PendingIntent pendingIntent = null;
            // pendingIntent stays null when pinning is unsupported, and every case below then
            // skips both the request and the log.
            if (appWidgetManager.isRequestPinAppWidgetSupported()) {
                Intent intent = new Intent();
                // Immutable on every API level, so the launcher can only send the empty intent and
                // can fill in no target of its own.
                pendingIntent = PendingIntent.getBroadcast(this, DEFAULT_CODE, intent, PendingIntent.FLAG_IMMUTABLE);
            }

            // A null key throws NullPointerException in a String switch, and an unknown key
            // matches no case and does nothing. For example, "e_alarm" targets
            // EmergencyAlarmWidgetProvider and is logged only when requestPinWidget returns true.
            switch (callFrom) {
                // The cases differ only in the provider class, and the key itself is what gets
                // logged, so a new widget type needs its own case here.
                case "dual_flash": {
                    ComponentName componentName = new ComponentName(this, DualSolvoLiaProvider.class);
                    if (pendingIntent != null) {
                        boolean widgetRequested = requestPinWidget(appWidgetManager, componentName, pendingIntent);
                        if(widgetRequested){
                            logWidgetAdded(callFrom);
                        }
                    }

                    break;
                }
                case "front_flash": {
                    ComponentName componentName = new ComponentName(this, FrontSolvoLiaProvider.class);
                    if (pendingIntent != null) {
                        boolean widgetRequested  =requestPinWidget(appWidgetManager, componentName, pendingIntent);
                        if(widgetRequested){
                            logWidgetAdded(callFrom);
                        }
                    }

                    break;
                }
                case "back_flash": {
                    ComponentName componentName = new ComponentName(this, RearSolvoLiaProvider.class);
                    if (pendingIntent != null) {
                        boolean widgetRequested = requestPinWidget(appWidgetManager, componentName, pendingIntent);
                        if(widgetRequested){
                            logWidgetAdded(callFrom);
                        }
                    }

                    break;
                }
                case "screen_flash": {
                    ComponentName componentName = new ComponentName(this, ScreenSolvoLiaProvider.class);
                    if (pendingIntent != null) {
                        boolean widgetRequested = requestPinWidget(appWidgetManager, componentName, pendingIntent);
                        if(widgetRequested){
                            logWidgetAdded(callFrom);
                        }
                    }

                    break;
                }
                case "video_call_flash": {
                    ComponentName componentName = new ComponentName(this, VideoCallSolvoLiaProvider.class);
                    if (pendingIntent != null) {
                        boolean widgetRequested = requestPinWidget(appWidgetManager, componentName, pendingIntent);
                        if(widgetRequested){
                            logWidgetAdded(callFrom);
                        }
                    }

                    break;
                }
                case "e_alarm": {
                    ComponentName componentName = new ComponentName(this, EmergencyAlarmWidgetProvider.class);
                    if (pendingIntent != null) {
                        boolean widgetRequested = requestPinWidget(appWidgetManager, componentName, pendingIntent);
                        if(widgetRequested){
                            logWidgetAdded(callFrom);
                        }
                    }

                    break;
                }
                case "morse_code": {
                    ComponentName componentName = new ComponentName(this, MorseCodeWidgetProvider.class);
                    if (pendingIntent != null) {
                        boolean widgetRequested = requestPinWidget(appWidgetManager, componentName, pendingIntent);
                        if(widgetRequested){
                            logWidgetAdded(callFrom);
                        }
                    }

                    break;
                }
            }
        }
        // Zero enter and exit animations make the change instant; this runs on every path,
        // including below API 26.
        overridePendingTransition(0, 0);
    }

    /**
     * Overridden so every close, including the immediate finish in the widget path, happens
     * without animation.
     */
    @Override
    public final void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Both ids are read before the branch; the preview logic below tests each of them against
        // "-1".
        frontCameraId = ((SolvoLiaUpdater) flashController$delegate.getValue()).findFrontCameraId();
        rearCameraId = ((SolvoLiaUpdater) flashController$delegate.getValue()).findRearCameraId();
        Bundle extras = getIntent().getExtras();
        // Extras are checked for null and for the key first; the launch counts as coming from a
        // widget only when the value under "from" equals the string "widget".
        if(extras!=null && extras.containsKey("from") && Intrinsics.areEqual(extras.get("from"), "widget")){
            // This path never calls setContentView, so the activity has no layout of its own and
            // only the dialog, when shown, is visible.
            setTheme(R.style.Transparent);
            // Without the draw-over-other-apps permission a dialog asks for it; both buttons are
            // handled by StartOverlayPermissionTask.
            if (!Settings.canDrawOverlays(MainApplication.instance)) {
                FlashController.showDialog(
                        this,
                        "Application needs permission to draw over other apps in order to secure it. Do you want to allow this permission?",
                            new StartOverlayPermissionTask(this, 0),
                            new StartOverlayPermissionTask(this, 1));
            } else {
                // The permission is already granted, so there is nothing to ask and the activity
                // closes at once.
                finish();
            }

        }else {
            // API 26 and up show the widget picker; older levels show the instruction panel
            // instead, since addWidget requests nothing below 26.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                setContentView(R.layout.activity_add_widgets);
                FrameLayout frmMain = findViewById(R.id.rytWidgetRoot);
                frmMain.setVisibility(View.VISIBLE);
                RelativeLayout rytMain = findViewById(R.id.rytInstructionRoot);
                rytMain.setVisibility(View.GONE);
            } else {
                setContentView(R.layout.activity_add_widgets);
                FrameLayout frmMain = findViewById(R.id.rytWidgetRoot);
                frmMain.setVisibility(View.GONE);
                RelativeLayout rytMain = findViewById(R.id.rytInstructionRoot);
                rytMain.setVisibility(View.VISIBLE);
            }

            // There are four cases, set by which ids differ from "-1". Both found shows front,
            // rear and dual; front only shows front; rear only shows rear; neither hides all
            // three. For example, front "1" with rear "-1" hides rear and dual. The screen,
            // video-call, alarm and Morse previews are not touched here.
            if (!Intrinsics.areEqual(frontCameraId, "-1") && !Intrinsics.areEqual(rearCameraId, "-1")) {
                TextView lblSizeRFlash = findViewById(R.id.lblSizeFrontWidget);
                lblSizeRFlash.setVisibility(View.VISIBLE);
                ImageView imgRFlash = findViewById(R.id.imgFrontFlash);
                imgRFlash.setVisibility(View.VISIBLE);

                TextView lblSizeRearFlash = findViewById(R.id.lblSizeRearWidget);
                lblSizeRearFlash.setVisibility(View.VISIBLE);
                ImageView imgRearFlash = findViewById(R.id.imgRearFlash);
                imgRearFlash.setVisibility(View.VISIBLE);

                TextView lblSizeDualFlash = findViewById(R.id.lblSizeDualWidget);
                lblSizeDualFlash.setVisibility(View.VISIBLE);
                ImageView imgDualFlash = findViewById(R.id.imgDualFlash);
                imgDualFlash.setVisibility(View.VISIBLE);

            } else if (!Intrinsics.areEqual(frontCameraId, "-1") && Intrinsics.areEqual(rearCameraId, "-1")) {
                TextView lblSizeRFlash = findViewById(R.id.lblSizeFrontWidget);
                lblSizeRFlash.setVisibility(View.VISIBLE);
                ImageView imgRFlash = findViewById(R.id.imgFrontFlash);
                imgRFlash.setVisibility(View.VISIBLE);

                TextView lblSizeRearFlash = findViewById(R.id.lblSizeRearWidget);
                lblSizeRearFlash.setVisibility(View.GONE);
                ImageView imgRearFlash = findViewById(R.id.imgRearFlash);
                imgRearFlash.setVisibility(View.GONE);

                TextView lblSizeDualFlash = findViewById(R.id.lblSizeDualWidget);
                lblSizeDualFlash.setVisibility(View.GONE);
                ImageView imgDualFlash = findViewById(R.id.imgDualFlash);
                imgDualFlash.setVisibility(View.GONE);

            } else if (!Intrinsics.areEqual(rearCameraId, "-1") && Intrinsics.areEqual(frontCameraId, "-1")) {

                TextView lblSizeRFlash = findViewById(R.id.lblSizeFrontWidget);
                lblSizeRFlash.setVisibility(View.GONE);
                ImageView imgRFlash = findViewById(R.id.imgFrontFlash);
                imgRFlash.setVisibility(View.GONE);

                TextView lblSizeRearFlash = findViewById(R.id.lblSizeRearWidget);
                lblSizeRearFlash.setVisibility(View.VISIBLE);
                ImageView imgRearFlash = findViewById(R.id.imgRearFlash);
                imgRearFlash.setVisibility(View.VISIBLE);

                TextView lblSizeDualFlash = findViewById(R.id.lblSizeDualWidget);
                lblSizeDualFlash.setVisibility(View.GONE);
                ImageView imgDualFlash = findViewById(R.id.imgDualFlash);
                imgDualFlash.setVisibility(View.GONE);


            } else {

                TextView lblSizeRFlash = findViewById(R.id.lblSizeFrontWidget);
                lblSizeRFlash.setVisibility(View.GONE);
                ImageView imgRFlash = findViewById(R.id.imgFrontFlash);
                imgRFlash.setVisibility(View.GONE);

                TextView lblSizeRearFlash = findViewById(R.id.lblSizeRearWidget);
                lblSizeRearFlash.setVisibility(View.GONE);
                ImageView imgRearFlash = findViewById(R.id.imgRearFlash);
                imgRearFlash.setVisibility(View.GONE);

                TextView lblSizeDualFlash = findViewById(R.id.lblSizeDualWidget);
                lblSizeDualFlash.setVisibility(View.GONE);
                ImageView imgDualFlash = findViewById(R.id.imgDualFlash);
                imgDualFlash.setVisibility(View.GONE);


            }

            // Listeners go on every preview, hidden ones included, but a GONE view gets no touch
            // events. The index passed to AddWidgetClickListener is 0 for dual, 1 front, 2 rear, 3
            // screen, 4 video call, 5 alarm, 6 Morse and 7 for the back arrow.
            ImageView imgDualFlash = findViewById(R.id.imgDualFlash);
            imgDualFlash.setOnClickListener(new AddWidgetClickListener(this, 0));

            ImageView imgRFlash = findViewById(R.id.imgFrontFlash);
            imgRFlash.setOnClickListener(new AddWidgetClickListener(this, 1));

            ImageView imgRearFlash = findViewById(R.id.imgRearFlash);
            imgRearFlash.setOnClickListener(new AddWidgetClickListener(this, 2));

            ImageView imgScreenFlash = findViewById(R.id.imgScreenFlash);
            imgScreenFlash.setOnClickListener(new AddWidgetClickListener(this, 3));

            ImageView imgVideoCallFlash = findViewById(R.id.imgVideoCallFlash);
            imgVideoCallFlash.setOnClickListener(new AddWidgetClickListener(this, 4));

            ImageView imgEmergencyAlarm = findViewById(R.id.imgEmergencyAlarm);
            imgEmergencyAlarm.setOnClickListener(new AddWidgetClickListener(this, 5));

            ImageView imgMorseCode = findViewById(R.id.imgMorseCode);
            imgMorseCode.setOnClickListener(new AddWidgetClickListener(this, 6));

            // This listener takes no reference to the activity, unlike the AddWidgetClickListener
            // instances above.
            ImageView imgGoToYoutube = findViewById(R.id.imgGoToYoutube);
            imgGoToYoutube.setOnClickListener(new YoutubeDemoClickListener());

            FrameLayout frmBackArrowClick = findViewById(R.id.frmBackArrow);
            frmBackArrowClick.setOnClickListener(new AddWidgetClickListener(this, 7));
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Mirrors onCreate's widget test in reverse, so the banner loads only for a normal launch.
        // The widget path set no layout, so findViewById(R.id.rytAd) would find no view there and
        // checkNotNullExpressionValue would throw.
        if (getIntent().getExtras() == null ||
                !getIntent().getExtras().containsKey("from") ||
                !Intrinsics.areEqual(getIntent().getExtras().get("from"), "widget")) {
            AppData reader = (AppData) adConfig$delegate.getValue();
            View viewById = findViewById(R.id.rytAd);
            Intrinsics.checkNotNullExpressionValue(viewById, "findViewById(...)");
            RelativeLayout relativeLayout = (RelativeLayout) viewById;
            String string = getString(R.string.banner_live_ad_unit_add_widgets_screen);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            // Runs on every resume, so returning to the screen requests a banner again.
            AdBannerLoader.loadBanner(this, reader, relativeLayout, string);
        }
    }

    /**
     * Overridden so each activity launched from here opens without animation.
     */
    @Override
    public final void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(0, 0);
    }
}
