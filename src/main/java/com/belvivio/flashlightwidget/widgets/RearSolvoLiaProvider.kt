/*
 * Drives a one-button widget that toggles the rear flash. onUpdate binds the button to a broadcast
 * back to this provider, and hides it when no rear camera is found or that camera reports no
 * flash. onReceive reads REAR_FLASH_STATUS to pick between turning the flash on or off via
 * FlashControllerHolder.controller. It also takes an extra action that only turns the flash off.
 * onEnabled resets the rear click-time entry to "0".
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

class RearSolvoLiaProvider : AppWidgetProvider() {
    /**
     * Taken once when the provider is constructed and given to each SolvoLiaUpdater built in
     * onUpdate.
     */
    private val clickTimeStore = MainApplication.appData()
    private lateinit var camManager: CameraManager

    override fun onEnabled(context: Context?) {
        super.onEnabled(context)
        // Runs when the first rear widget is placed; only the rear click-time entry starts over at
        // "0".
        AppData.putString("REAR_FLASH_CLICK_TIME", "0")

    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // Framework widget broadcasts go through super.onReceive to onUpdate and onEnabled; the
        // rear actions are matched afterwards, and intent must not be null.
        super.onReceive(context, intent)
        if ("com.belvivio.flashlightwidget.REAR_FLASH_BUTTON" == intent!!.action) {
            // Any status but "on", including the "off" default, is treated as off, so the tap
            // turns the flash on.
            if (LoaderUtils.readPref("REAR_FLASH_STATUS", "off") != "on") {
                FlashControllerHolder.controller.turnOnRearFlash(context!!, "com.belvivio.flashlightwidget.REAR_FLASH_BUTTON")
            } else {
                // The status is written back to "off" after the controller call; a failed write is
                // swallowed.
                FlashControllerHolder.controller.turnOffRearFlash(context!!)
                try {
                    LoaderUtils.writePref("REAR_FLASH_STATUS", "off")
                } catch (e: Exception) {
                }
            }
        } else if ("com.belvivio.flashlightwidget.REAR_FLASH_BUTTON_OFF" == intent.action) {
            FlashControllerHolder.controller.turnOffRearFlash(context!!)
            try {
                LoaderUtils.writePref("REAR_FLASH_STATUS", "off")
            } catch (e: Exception) {
            }
        }
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        // Built once for every id; API 31 and later demand an explicit mutability flag, so
        // FLAG_IMMUTABLE is set there.
        val pendingIntentFlags = if (Build.VERSION.SDK_INT >= 31) {
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
        for (appWidgetId in appWidgetIds) {
            val pkgName = context.packageName
            val views = RemoteViews(pkgName, R.layout.widget_rear_flash)
            var intent = Intent(context, RearSolvoLiaProvider::class.java)
            intent.action = "com.belvivio.flashlightwidget.REAR_FLASH_BUTTON"
            views.setOnClickPendingIntent(
                R.id.imgRearFlash,
                PendingIntent.getBroadcast(context, 0, intent, pendingIntentFlags)
            )
            // A new manager and updater per id; the updater is used here only to find the rear
            // camera id.
            camManager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
            val cameraUtil = SolvoLiaUpdater(
                MainApplication.instance!!,
                camManager, clickTimeStore, appWidgetManager
            )
            try {
                // "-1" stands for no rear camera found, and the button is then hidden.
                val rearCameraId = cameraUtil.findRearCameraId()
                if (rearCameraId != "-1") {
                    val characteristics = camManager.getCameraCharacteristics(rearCameraId)
                    // String conversion turns a missing flag into "null", so only Boolean true
                    // leaves the button shown.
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
                // Other exceptions are caught as well, so the update below still runs.
                e.message
            }
            // Pushes this id's views, with the click binding and the button's visibility.
            appWidgetManager.updateAppWidget(appWidgetId, views)
        }
    }

}
