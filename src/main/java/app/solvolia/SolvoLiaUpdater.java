/*
 * Drives the front and rear camera torches and redraws the home-screen flash widgets to match.
 * Camera ids are found by scanning the camera list for a lens facing the wanted way that reports a
 * flash, and "-1" is returned when none is found. Passing "-1" on makes the characteristics lookup
 * throw, which the callers' catch blocks absorb. setRearFlash and setFrontFlash switch a torch and
 * record its state through AppData. The update methods switch a torch, rebuild the widget views
 * with click broadcasts and icons, push them through AppWidgetManager, and record state through
 * LoaderUtils preferences.
 */
package app.solvolia;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.widget.RemoteViews;

import com.belvivio.flashlightwidget.R;
import com.belvivio.flashlightwidget.widgets.DualSolvoLiaProvider;
import com.belvivio.flashlightwidget.widgets.FrontSolvoLiaProvider;
import com.belvivio.flashlightwidget.widgets.RearSolvoLiaProvider;
import com.belvivio.flashlightwidget.widgets.VideoCallSolvoLiaProvider;

import app.flashlight.handlers.FlashToggleReset;
import dynamite.loader.LoaderUtils;

public final class SolvoLiaUpdater {

    public final Context context;
    public final CameraManager cameraManager;
    public final AppData appData;
    /**
     * Pushes the rebuilt RemoteViews to the placed widgets, either by provider ComponentName or by
     * widget id list.
     */
    public final AppWidgetManager appWidgetManager;

    public SolvoLiaUpdater(Context context,
            CameraManager camManager,
            AppData appData, AppWidgetManager appWidgetManager) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(camManager, "camManager");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(appData, "appData");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(appWidgetManager, "appWidgetManager");
        this.context = context;
        this.cameraManager = camManager;
        this.appData = appData;
        this.appWidgetManager = appWidgetManager;
    }

    /**
     * Returns the id of a back-facing camera that has a flash, or "-1" if none is found or the
     * camera list cannot be read.
     */
    public final String findRearCameraId() {
        String cameraId = "-1";
        try {
            CameraManager camManager = this.cameraManager;
            String[] cameraIds = camManager.getCameraIdList();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(cameraIds, "getCameraIdList(...)");
            // Every id is checked and a later match overwrites an earlier one. With ids "0", "1"
            // and "2", where "0" and "2" are back cameras with flash, the result is "2".
            for (String id : cameraIds) {
                Object lensFacing = camManager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
                // LENS_FACING 1 is LENS_FACING_BACK. Cameras that report no facing are skipped.
                if (lensFacing == null || ((Integer) lensFacing).intValue() != 1) {
                    continue;
                }
                // FLASH_INFO_AVAILABLE is a Boolean. String.valueOf turns a missing value into
                // "null", which fails the "true" test.
                if (id != null && kotlin.jvm.internal.Intrinsics.areEqual(String.valueOf(camManager.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE)), "true")) {
                    cameraId = id;
                }
            }
        } catch (Exception e) {
        }
        // An exception part way through the scan keeps whatever id was found before it.
        return cameraId;
    }

    /**
     * Same scan as findRearCameraId, but for LENS_FACING 0, the front-facing lens.
     */
    public final String findFrontCameraId() {
        String cameraId = "-1";
        try {
            CameraManager camManager = this.cameraManager;
            String[] cameraIds = camManager.getCameraIdList();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(cameraIds, "getCameraIdList(...)");
            for (String id : cameraIds) {
                Object lensFacing = camManager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
                if (lensFacing == null || ((Integer) lensFacing).intValue() != 0) {
                    continue;
                }
                if (id != null && kotlin.jvm.internal.Intrinsics.areEqual(String.valueOf(camManager.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE)), "true")) {
                    cameraId = id;
                }
            }
        } catch (Exception e) {
        }
        return cameraId;
    }

    /**
     * Turns the rear torch on or off, and any status other than "on" turns it off. When turning
     * on, it switches the front torch off first. If flashToggleReset is given, uncheckFlash is
     * called after the state is stored.
     */
    public final void setRearFlash(String status, FlashToggleReset flashToggleReset) {
        String cameraId;
        try {
            CameraManager camManager = this.cameraManager;
            cameraId = this.findRearCameraId();
            // With no rear flash, cameraId is "-1", getCameraCharacteristics throws, and the catch
            // blocks end the call with the torch left unchanged.
            String flashAvailable = String.valueOf(camManager.getCameraCharacteristics(cameraId).get(CameraCharacteristics.FLASH_INFO_AVAILABLE));
            if (!kotlin.jvm.internal.Intrinsics.areEqual(flashAvailable, "true")) {
                return;
            }
            if (kotlin.jvm.internal.Intrinsics.areEqual(status, "on")) {
                // The nested call passes "off", and setFrontFlash calls back into this method only
                // for "on", so the two never recurse more than one level.
                this.setFrontFlash("off", null);
                camManager.setTorchMode(cameraId, true);
                // State is written only after setTorchMode returns, so a torch failure leaves
                // REAR_FLASH_STATUS unchanged.
                AppData.putString("REAR_FLASH_STATUS", "on");
                if (flashToggleReset != null) {
                    flashToggleReset.uncheckFlash();
                }
            } else {
                camManager.setTorchMode(cameraId, false);
                AppData.putString("REAR_FLASH_STATUS", "off");
            }
        } catch (CameraAccessException torchEx) {
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(this.context.getString(R.string.flashlight_not_accessible), "getString(...)");
        } catch (Exception torchEx) {
        }
    }

    /**
     * Front-torch counterpart of setRearFlash with the two cameras' roles swapped. It stores
     * FRONT_FLASH_STATUS.
     */
    public final void setFrontFlash(String status, FlashToggleReset flashToggleReset) {
        String cameraId;
        try {
            CameraManager camManager = this.cameraManager;
            cameraId = this.findFrontCameraId();
            // A device without a front flash gives "-1" here, which makes this lookup throw, so
            // the method ends in a catch block with nothing changed.
            String flashAvailable = String.valueOf(camManager.getCameraCharacteristics(cameraId).get(CameraCharacteristics.FLASH_INFO_AVAILABLE));
            if (!kotlin.jvm.internal.Intrinsics.areEqual(flashAvailable, "true")) {
                return;
            }
            if (kotlin.jvm.internal.Intrinsics.areEqual(status, "on")) {
                this.setRearFlash("off", null);
                camManager.setTorchMode(cameraId, true);
                AppData.putString("FRONT_FLASH_STATUS", "on");
                if (flashToggleReset != null) {
                    flashToggleReset.uncheckFlash();
                }
            } else {
                camManager.setTorchMode(cameraId, false);
                AppData.putString("FRONT_FLASH_STATUS", "off");
            }
        } catch (CameraAccessException torchEx) {
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(this.context.getString(R.string.flashlight_not_accessible), "getString(...)");
        } catch (Exception torchEx) {
        }
    }

    /**
     * Sets the torch, then redraws the front icon on the dual widget and on every front widget and
     * writes FRONT_FLASH_STATUS. The widgets are updated after setTorchMode, so a torch call that
     * throws leaves them as they were.
     */
    public final void updateFrontSolvoLia(String status) {
        CameraManager camManager = this.cameraManager;
        AppWidgetManager widgetManager = this.appWidgetManager;
        Context context = this.context;
        try {
            // With no front flash the id is "-1". The lookup below then throws, and the generic
            // catch ends the call with no widget redrawn.
            String cameraId = this.findFrontCameraId();
            String flashAvailable = String.valueOf(camManager.getCameraCharacteristics(cameraId).get(CameraCharacteristics.FLASH_INFO_AVAILABLE));
            // A camera that reports no flash also returns early, leaving the torch and widgets
            // untouched.
            if (!kotlin.jvm.internal.Intrinsics.areEqual(flashAvailable, "true")) {
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(this.context.getString(R.string.front_flash_not_avail_device), "getString(...)");
                return;
            }
            // FLAG_IMMUTABLE | FLAG_UPDATE_CURRENT on API 31+, otherwise FLAG_UPDATE_CURRENT
            int flag = Build.VERSION.SDK_INT >= 31
                    ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT;
            // Both dual-widget click intents are rebuilt on every update, because a RemoteViews
            // pushed with updateAppWidget replaces the widget's whole view.
            RemoteViews dualFlashView = new RemoteViews(context.getPackageName(), R.layout.widget_dual_flash);
            ComponentName dualWidgetProvider = new ComponentName(context, DualSolvoLiaProvider.class);
            Intent frontIntent = new Intent(context, DualSolvoLiaProvider.class);
            frontIntent.setAction("com.belvivio.flashlightwidget.FRONT_FLASH_BUTTON");
            // All broadcasts use request code 0. They stay distinct PendingIntents because their
            // action or target class differs, and FLAG_UPDATE_CURRENT reuses a matching one. From
            // API 31 a PendingIntent must state its mutability, hence FLAG_IMMUTABLE there.
            PendingIntent frontFlashPendingIntent = PendingIntent.getBroadcast(context, 0, frontIntent, flag);
            dualFlashView.setOnClickPendingIntent(R.id.imgFrontFlash, frontFlashPendingIntent);
            Intent rearIntent = new Intent(context, DualSolvoLiaProvider.class);
            rearIntent.setAction("com.belvivio.flashlightwidget.REAR_FLASH_BUTTON");
            PendingIntent rearFlashPendingIntent = PendingIntent.getBroadcast(context, 0, rearIntent, flag);
            dualFlashView.setOnClickPendingIntent(R.id.imgRearFlash, rearFlashPendingIntent);
            ComponentName frontWidgetProvider = new ComponentName(context, FrontSolvoLiaProvider.class);
            // Ids of every placed front widget. An empty array makes the later updateAppWidget
            // call change nothing.
            int[] frontWidgetIds = widgetManager.getAppWidgetIds(frontWidgetProvider);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(frontWidgetIds, "getAppWidgetIds(...)");
            RemoteViews frontFlashView = new RemoteViews(context.getPackageName(), R.layout.widget_front_flash);
            Intent frontFlashIntent = new Intent(context, FrontSolvoLiaProvider.class);
            frontFlashIntent.setAction("com.belvivio.flashlightwidget.FRONT_FLASH_BUTTON");
            PendingIntent frontWidgetPendingIntent = PendingIntent.getBroadcast(context, 0, frontFlashIntent, flag);
            frontFlashView.setOnClickPendingIntent(R.id.imgFrontFlash, frontWidgetPendingIntent);
            // The rebuilt dual widget keeps showing the rear torch's stored state.
            dualFlashView.setImageViewResource(R.id.imgRearFlash, kotlin.jvm.internal.Intrinsics.areEqual(LoaderUtils.readPref("REAR_FLASH_STATUS", ""), "on") ? R.drawable.ic_back_glossy_on : R.drawable.ic_back_glossy_off);
            // Any status other than "on" takes the off branch.
            if (kotlin.jvm.internal.Intrinsics.areEqual(status, "on")) {
                // Unlike setFrontFlash, this does not switch the rear torch off first.
                camManager.setTorchMode(cameraId, true);
                dualFlashView.setImageViewResource(R.id.imgFrontFlash, R.drawable.ic_front_glossy_on);
                // The ComponentName form updates every dual widget instance at once, while the
                // front widgets are updated through their id list.
                widgetManager.updateAppWidget(dualWidgetProvider, dualFlashView);
                frontFlashView.setImageViewResource(R.id.imgFrontFlash, R.drawable.ic_front_glossy_on);
                widgetManager.updateAppWidget(frontWidgetIds, frontFlashView);
                // The preference is written last, so an exception from a widget update leaves the
                // stored state as it was even though the torch has already changed.
                LoaderUtils.writePref("FRONT_FLASH_STATUS", "on");
            } else {
                camManager.setTorchMode(cameraId, false);
                dualFlashView.setImageViewResource(R.id.imgFrontFlash, R.drawable.ic_front_glossy_off);
                widgetManager.updateAppWidget(dualWidgetProvider, dualFlashView);
                frontFlashView.setImageViewResource(R.id.imgFrontFlash, R.drawable.ic_front_glossy_off);
                widgetManager.updateAppWidget(frontWidgetIds, frontFlashView);
                LoaderUtils.writePref("FRONT_FLASH_STATUS", "off");
            }
        } catch (CameraAccessException e) {
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context.getString(R.string.flashlight_not_accessible), "getString(...)");
            e.getMessage();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Mirror of updateFrontSolvoLia for the rear camera, using the rear widget and
     * REAR_FLASH_STATUS.
     */
    public final void updateRearSolvoLia(String status) {
        CameraManager camManager = this.cameraManager;
        AppWidgetManager widgetManager = this.appWidgetManager;
        Context context = this.context;
        try {
            // As in the front version, a "-1" id makes the lookup below throw, and the call ends
            // in the generic catch.
            String cameraId = this.findRearCameraId();
            String flashAvailable = String.valueOf(camManager.getCameraCharacteristics(cameraId).get(CameraCharacteristics.FLASH_INFO_AVAILABLE));
            if (!kotlin.jvm.internal.Intrinsics.areEqual(flashAvailable, "true")) {
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(this.context.getString(R.string.rear_flash_not_avail_device), "getString(...)");
                return;
            }
            // FLAG_IMMUTABLE | FLAG_UPDATE_CURRENT on API 31+, otherwise FLAG_UPDATE_CURRENT
            int flag = Build.VERSION.SDK_INT >= 31
                    ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT;
            RemoteViews dualFlashView = new RemoteViews(context.getPackageName(), R.layout.widget_dual_flash);
            ComponentName dualWidgetProvider = new ComponentName(context, DualSolvoLiaProvider.class);
            Intent frontIntent = new Intent(context, DualSolvoLiaProvider.class);
            frontIntent.setAction("com.belvivio.flashlightwidget.FRONT_FLASH_BUTTON");
            PendingIntent frontFlashPendingIntent = PendingIntent.getBroadcast(context, 0, frontIntent, flag);
            dualFlashView.setOnClickPendingIntent(R.id.imgFrontFlash, frontFlashPendingIntent);
            Intent rearIntent = new Intent(context, DualSolvoLiaProvider.class);
            rearIntent.setAction("com.belvivio.flashlightwidget.REAR_FLASH_BUTTON");
            PendingIntent rearFlashPendingIntent = PendingIntent.getBroadcast(context, 0, rearIntent, flag);
            dualFlashView.setOnClickPendingIntent(R.id.imgRearFlash, rearFlashPendingIntent);
            ComponentName rearWidgetProvider = new ComponentName(context, RearSolvoLiaProvider.class);
            // Ids of every placed rear widget. Only these and the dual widget are redrawn.
            int[] rearWidgetIds = widgetManager.getAppWidgetIds(rearWidgetProvider);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(rearWidgetIds, "getAppWidgetIds(...)");
            RemoteViews rearFlashView = new RemoteViews(context.getPackageName(), R.layout.widget_rear_flash);
            Intent rearFlashIntent = new Intent(context, RearSolvoLiaProvider.class);
            rearFlashIntent.setAction("com.belvivio.flashlightwidget.REAR_FLASH_BUTTON");
            PendingIntent rearWidgetPendingIntent = PendingIntent.getBroadcast(context, 0, rearFlashIntent, flag);
            rearFlashView.setOnClickPendingIntent(R.id.imgRearFlash, rearWidgetPendingIntent);
            // The rebuilt dual widget keeps showing the front torch's stored state.
            dualFlashView.setImageViewResource(R.id.imgFrontFlash, kotlin.jvm.internal.Intrinsics.areEqual(LoaderUtils.readPref("FRONT_FLASH_STATUS", ""), "on") ? R.drawable.ic_front_glossy_on : R.drawable.ic_front_glossy_off);
            if (kotlin.jvm.internal.Intrinsics.areEqual(status, "on")) {
                // Unlike setRearFlash, this does not switch the front torch off first. Only the
                // rear torch changes.
                camManager.setTorchMode(cameraId, true);
                dualFlashView.setImageViewResource(R.id.imgRearFlash, R.drawable.ic_back_glossy_on);
                widgetManager.updateAppWidget(dualWidgetProvider, dualFlashView);
                rearFlashView.setImageViewResource(R.id.imgRearFlash, R.drawable.ic_back_glossy_on);
                widgetManager.updateAppWidget(rearWidgetIds, rearFlashView);
                LoaderUtils.writePref("REAR_FLASH_STATUS", "on");
            } else {
                camManager.setTorchMode(cameraId, false);
                dualFlashView.setImageViewResource(R.id.imgRearFlash, R.drawable.ic_back_glossy_off);
                widgetManager.updateAppWidget(dualWidgetProvider, dualFlashView);
                rearFlashView.setImageViewResource(R.id.imgRearFlash, R.drawable.ic_back_glossy_off);
                widgetManager.updateAppWidget(rearWidgetIds, rearFlashView);
                // Written after both widget updates, so an exception from either leaves
                // REAR_FLASH_STATUS as it was.
                LoaderUtils.writePref("REAR_FLASH_STATUS", "off");
            }
        } catch (CameraAccessException e) {
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context.getString(R.string.flashlight_not_accessible), "getString(...)");
            e.getMessage();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Rebuilds every video-call widget with its click broadcast and no camera is touched. The
     * condition compares two fixed, different strings, so the off icon is drawn and
     * VIDEO_CALL_FLASH_STATUS is stored as "off".
     */
    public final void updateVideoCallWidget() {
        Context context = this.context;

        try {
            // FLAG_IMMUTABLE | FLAG_UPDATE_CURRENT on API 31+, otherwise FLAG_UPDATE_CURRENT
            int flag = Build.VERSION.SDK_INT >= 31
                    ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT;
            RemoteViews videoCallFlashView = new RemoteViews(context.getPackageName(), R.layout.widget_video_call_flash);
            ComponentName videoCallWidgetProvider = new ComponentName(context, VideoCallSolvoLiaProvider.class);
            Intent videoCallIntent = new Intent(context, VideoCallSolvoLiaProvider.class);
            videoCallIntent.setAction("com.belvivio.flashlightwidget.VIDEO_CALL_FLASH_BUTTON");
            PendingIntent videoCallPendingIntent = PendingIntent.getBroadcast(context, 0, videoCallIntent, flag);
            videoCallFlashView.setOnClickPendingIntent(R.id.imgVideoCallFlash, videoCallPendingIntent);
            if (kotlin.jvm.internal.Intrinsics.areEqual("off", "on")) {
                videoCallFlashView.setImageViewResource(R.id.imgVideoCallFlash, R.drawable.ic_video_call_flash_glossy_on);
                this.appWidgetManager.updateAppWidget(videoCallWidgetProvider, videoCallFlashView);
                LoaderUtils.writePref("VIDEO_CALL_FLASH_STATUS", "on");
            } else {
                videoCallFlashView.setImageViewResource(R.id.imgVideoCallFlash, R.drawable.ic_video_call_flash_glossy_off);
                // Updating by ComponentName redraws every placed video-call widget.
                this.appWidgetManager.updateAppWidget(videoCallWidgetProvider, videoCallFlashView);
                LoaderUtils.writePref("VIDEO_CALL_FLASH_STATUS", "off");
            }
        } catch (Exception e) {
            e.getMessage();
            e.getMessage();
        }
    }
}
