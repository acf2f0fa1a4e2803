/*
 * Drives a home-screen widget with two buttons that toggle the front and the rear flash. onUpdate
 * builds the layout for each widget id. It binds each button to a broadcast back to this provider
 * carrying that button's own action, and hides a button when its camera is not found or reports no
 * flash. onReceive reads the stored on/off status for the tapped side and passes the turn-on or
 * turn-off to the shared FlashControllerHolder.controller. onEnabled resets both click-time
 * entries to "0".
 */
package com.belvivio.flashlightwidget.widgets

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Build
import android.view.View
import android.widget.RemoteViews

import com.belvivio.flashlightwidget.R
import com.belvivio.flashlightwidget.activities.MainApplication

import app.solvolia.FlashControllerHolder
import app.solvolia.SolvoLiaUpdater
import dynamite.loader.LoaderUtils
import app.solvolia.AppData

class DualSolvoLiaProvider : AppWidgetProvider() {
    /**
     * Read once when the provider is constructed and handed to every SolvoLiaUpdater built in
     * onUpdate.
     */
    private val clickTimeStore = MainApplication.appData()
    /**
     * Assigned on each pass of the onUpdate loop and read only there; onReceive never uses these
     * two fields.
     */
    private lateinit var camManager: CameraManager
    private lateinit var cameraUtil: SolvoLiaUpdater

    /**
     * Runs when the first widget of this provider is placed, so both click-time entries start from
     * "0".
     */
    override fun onEnabled(context: Context?) {
        super.onEnabled(context)
        AppData.putString("FRONT_FLASH_CLICK_TIME", "0")
        AppData.putString("REAR_FLASH_CLICK_TIME", "0")
    }

    /**
     * super.onReceive runs first so the framework's update and enable broadcasts still reach
     * onUpdate and onEnabled. The two button actions are not framework actions, so they reach the
     * comparisons below. intent must be non-null, and so must context for either button, or !!
     * throws.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
        if ("com.belvivio.flashlightwidget.FRONT_FLASH_BUTTON" == intent!!.action) {
            // Any stored value other than "on" counts as off, including the "off" default when
            // nothing is stored. In that case a tap turns the flash on, and the action string is
            // passed along with the context.
            if (LoaderUtils.readPref("FRONT_FLASH_STATUS", "off") != "on") {
                FlashControllerHolder.controller.turnOnFrontFlash(context!!, "com.belvivio.flashlightwidget.FRONT_FLASH_BUTTON")
            } else {
                // Only the off branch writes the status here. It is set back to "off" after the
                // controller call, and a failed write is swallowed, leaving the old value.
                FlashControllerHolder.controller.turnOffFrontFlash(context!!)
                try {
                    LoaderUtils.writePref("FRONT_FLASH_STATUS", "off")
                } catch (e: Exception) {
                }
            }
        } else if ("com.belvivio.flashlightwidget.REAR_FLASH_BUTTON" == intent.action) {
            if (LoaderUtils.readPref("REAR_FLASH_STATUS", "off") != "on") {
                FlashControllerHolder.controller.turnOnRearFlash(context!!, "com.belvivio.flashlightwidget.REAR_FLASH_BUTTON")
            } else {
                FlashControllerHolder.controller.turnOffRearFlash(context!!)
                try {
                    LoaderUtils.writePref("REAR_FLASH_STATUS", "off")
                } catch (e: Exception) {
                }
            }
        }
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        for (appWidgetId in appWidgetIds) {
            val pkgName = context.packageName
            val views = RemoteViews(pkgName, R.layout.widget_dual_flash)
            var intent = Intent(context, DualSolvoLiaProvider::class.java)
            intent.action = "com.belvivio.flashlightwidget.FRONT_FLASH_BUTTON"
            // From API 31 a PendingIntent must state its mutability, so FLAG_IMMUTABLE is added
            // there. FLAG_UPDATE_CURRENT lets a rebuilt intent replace one the system already
            // holds.
            val pendingIntentFlags = if (Build.VERSION.SDK_INT >= 31) {
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }
            // Both buttons use request code 0, but their intents differ in action, so the system
            // keeps them as two separate PendingIntents.
            views.setOnClickPendingIntent(
                R.id.imgFrontFlash,
                PendingIntent.getBroadcast(context, 0, intent, pendingIntentFlags)
            )
            intent = Intent(context, DualSolvoLiaProvider::class.java)
            intent.action = "com.belvivio.flashlightwidget.REAR_FLASH_BUTTON"
            views.setOnClickPendingIntent(
                R.id.imgRearFlash,
                PendingIntent.getBroadcast(context, 0, intent, pendingIntentFlags)
            )
            // A fresh CameraManager and SolvoLiaUpdater are made for each widget id; here the
            // updater is used only to look up camera ids.
            camManager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
            cameraUtil = SolvoLiaUpdater(
                MainApplication.instance!!,
                camManager,
                clickTimeStore,
                appWidgetManager
            )
            // A rear id of "-1" hides the rear button, as does a camera whose flash flag is not
            // true.
            try {
                val rearCameraId = cameraUtil.findRearCameraId()
                if (rearCameraId != "-1") {
                    val characteristics = camManager.getCameraCharacteristics(rearCameraId)
                    // The flag is turned into a string, so a missing value becomes "null" and
                    // counts as no flash. Only Boolean true gives "true" and keeps the button.
                    if ("${characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE)}" != "true") {
                        views.setViewVisibility(R.id.imgRearFlash, View.GONE)
                    }
                } else {
                    views.setViewVisibility(R.id.imgRearFlash, View.GONE)
                }
            } catch (e: CameraAccessException) {
                // lookup failed; the button is left visible
                e.message
            } catch (e: Exception) {
                // Other exceptions are caught as well, so a failed lookup never stops the widget
                // from being updated below.
                e.message
            }
            // The front button goes through the same check on its own, so one side can be hidden
            // while the other stays.
            try {
                val frontCameraId = cameraUtil.findFrontCameraId()
                if (frontCameraId != "-1") {
                    val characteristics = camManager.getCameraCharacteristics(frontCameraId)
                    if ("${characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE)}" != "true") {
                        views.setViewVisibility(R.id.imgFrontFlash, View.GONE)
                    }
                } else {
                    views.setViewVisibility(R.id.imgFrontFlash, View.GONE)
                }
            } catch (e: CameraAccessException) {
                // lookup failed; the button is left visible
                e.message
            } catch (e: Exception) {
                e.message
            }
            // Pushes the views built for this one id, with both click bindings and any hidden
            // button.
            appWidgetManager.updateAppWidget(appWidgetId, views)
        }
    }
}
