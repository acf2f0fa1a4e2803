/*
 * Drives a one-button widget that toggles the front flash. onUpdate binds the button to a
 * broadcast back to this provider, and hides it when no front camera is found or that camera
 * reports no flash. onReceive reads FRONT_FLASH_STATUS to choose between turning the flash on or
 * off through FlashControllerHolder.controller. It also accepts a separate action that only turns
 * the flash off. onEnabled resets the front click-time entry to "0".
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

class FrontSolvoLiaProvider : AppWidgetProvider() {
    /**
     * Read once at construction and passed to each SolvoLiaUpdater made in onUpdate.
     */
    private val clickTimeStore = MainApplication.appData()
    private lateinit var camManager: CameraManager

    override fun onEnabled(context: Context?) {
        super.onEnabled(context)
        // Runs when the first front widget is placed; only the front click-time entry is reset.
        AppData.putString("FRONT_FLASH_CLICK_TIME", "0")

    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // super.onReceive handles the framework's own widget broadcasts; only the two flash
        // actions are matched below, and intent must not be null.
        super.onReceive(context, intent)
        if ("com.belvivio.flashlightwidget.FRONT_FLASH_BUTTON" == intent!!.action) {
            // Anything other than "on" counts as off, so a missing status turns the flash on.
            if (LoaderUtils.readPref("FRONT_FLASH_STATUS", "off") != "on") {
                FlashControllerHolder.controller.turnOnFrontFlash(context!!, "com.belvivio.flashlightwidget.FRONT_FLASH_BUTTON")
            } else {
                // After the controller call the status is written back to "off"; a failed write is
                // ignored and leaves the old value.
                FlashControllerHolder.controller.turnOffFrontFlash(context!!)
                try {
                    LoaderUtils.writePref("FRONT_FLASH_STATUS", "off")
                } catch (e: Exception) {
                }
            }
        } else if ("com.belvivio.flashlightwidget.FRONT_FLASH_BUTTON_OFF" == intent.action) {
            FlashControllerHolder.controller.turnOffFrontFlash(context!!)
            try {
                LoaderUtils.writePref("FRONT_FLASH_STATUS", "off")
            } catch (e: Exception) {
            }
        }
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        // Computed once for all ids; on API 31 and up a PendingIntent must carry a mutability
        // flag, hence FLAG_IMMUTABLE.
        val pendingIntentFlags = if (Build.VERSION.SDK_INT >= 31) {
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
        for (appWidgetId in appWidgetIds) {
            val pkgName = context.packageName
            val views = RemoteViews(pkgName, R.layout.widget_front_flash)
            var intent = Intent(context, FrontSolvoLiaProvider::class.java)
            intent.action = "com.belvivio.flashlightwidget.FRONT_FLASH_BUTTON"
            views.setOnClickPendingIntent(
                R.id.imgFrontFlash,
                PendingIntent.getBroadcast(context, 0, intent, pendingIntentFlags)
            )
            // Manager and updater are rebuilt for each id; the updater serves only the camera-id
            // lookup.
            camManager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
            val cameraUtil = SolvoLiaUpdater(
                MainApplication.instance!!,
                camManager,
                clickTimeStore,
                appWidgetManager
            )
            try {
                // A returned "-1" means no front camera was found, and the button is hidden.
                val frontCameraId = cameraUtil.findFrontCameraId()
                if (frontCameraId != "-1") {
                    val characteristics = camManager.getCameraCharacteristics(frontCameraId)
                    // A null flag becomes the string "null", so only Boolean true keeps the button
                    // visible.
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
                // Any other exception is swallowed too, so the widget is still updated below.
                e.message
            }
            // Sends this id's views, carrying the click binding and the button's visibility.
            appWidgetManager.updateAppWidget(appWidgetId, views)
        }
    }

}
