/*
 * Blinks the back camera's torch in an SOS pattern while this screen is showing, and closes the
 * screen once it leaves the foreground. onCreate picks a back-facing camera with a flash, adjusts
 * screen brightness and starts a background thread that walks the SOS timing table. The volatile
 * stopped flag is shared between that thread and the lifecycle methods. onPause sets the flag,
 * clears the quick-setting status, unregisters the receiver and finishes, and onDestroy switches
 * the torch off. onResume registers the receiver that onPause unregisters, so the two must stay
 * paired.
 */
package com.belvivio.flashlightwidget.activities

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.WindowManager
import android.widget.FrameLayout

import app.solvolia.AppData
import ads.AdBannerLoader
import compat.ReceiverCompat
import flashlight.widget.app.helpers.TorchControl

import com.belvivio.flashlightwidget.R

class SosFlashActivity: Activity() {
    lateinit var appData: AppData
    lateinit var resolver: ContentResolver
    lateinit var activityReceiver: ActivityReceiver
    lateinit var camManager: CameraManager
    /**
     * Stays "-1" when no back camera with a flash is found or the lookup throws.
     */
    var cameraId: String = "-1"
    var brightness: Int = 0
    /**
     * Advances twice per loop, so even indexes give on-times and odd indexes give off-times. For
     * example, index 6 gives 450 ms on and index 7 gives 150 ms off.
     */
    var sosIndex = 0
    var activity: Activity? = null
    inner class SosRunnable:Runnable{
        override fun run() {
            // The flag is read only at the top of each pair, so a pair that is already running
            // completes before the thread exits. The longest pair, indexes 16 and 17, takes 1350
            // ms.
            while(!stopped) {
                TorchControl.command(activity!!,camManager,"on",cameraId)
                Thread.sleep(SOS[sosIndex++ % SOS.size])
                TorchControl.command(activity!!,camManager,"off",cameraId)
                Thread.sleep(SOS[sosIndex++ % SOS.size])
            }
        }
    }
    override fun onBackPressed() {
        // Back is ignored only when the stored value is exactly "true". onCreate stores "false",
        // so back works by default.
        if(AppData.getString("DISABLE_BACK_BUTTON_ON_SOS_FLASH") != "true"){
            super.onBackPressed()
        }
    }

    override fun startActivity(intent: Intent) {
        super.startActivity(intent)
        overridePendingTransition(0,0)
    }

    inner class ActivityReceiver: BroadcastReceiver(){
        override fun onReceive(context: Context, intent: Intent) {
            try {
                with(intent) {
                    when {
                        // The match ignores case. A null action matches neither branch.
                        action.equals("com.belvivio.flashlightwidget.SOS_FLASH_OFF", true) -> {
                            // Finishing runs the onPause and onDestroy path, which stops the
                            // thread and turns the torch off.
                            if (activity != null) {
                                if(!activity!!.isFinishing) {
                                    activity!!.finish()
                                    Log.d("SosFlashActivity","com.belvivio.flashlightwidget.SOS_FLASH_OFF" + "finish this")
                                }
                            }
                            Log.d("SosFlashActivity","com.belvivio.flashlightwidget.SOS_FLASH_OFF")
                        }
                        // This broadcast is only logged.
                        action.equals("com.belvivio.flashlightwidget.SOS_FLASH_ON", true) -> {
                            Log.d("SosFlashActivity","com.belvivio.flashlightwidget.SOS_FLASH_ON")
                        }
                    }
                }
            }catch (e: Exception){
                Log.d("SosFlashActivity",e.message ?: "Exception occurred")
            }
        }
    }
    @Volatile var stopped = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity = this
        appData = MainApplication.appData()
        AppData.putString("DISABLE_BACK_BUTTON_ON_SOS_FLASH","false")
        setContentView(R.layout.activity_sos_flash)
        val cytRoot :FrameLayout = findViewById(R.id.cytRoot)
        camManager = applicationContext.
        getSystemService(Context.CAMERA_SERVICE) as CameraManager
        // This local shadows the field and is copied into it after the search.
        var cameraId: String? = "-1"
            try {
                val cameraIdList = camManager.cameraIdList
                for (id in cameraIdList) {
                    val cOrientation = camManager
                        .getCameraCharacteristics(id)
                        .get(CameraCharacteristics.LENS_FACING)
                    if (cOrientation == CameraCharacteristics.LENS_FACING_BACK) {
                        // The last matching id in list order wins. A missing flash characteristic
                        // becomes "null" and fails the check.
                        if ((id != null) && camManager.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE).toString() == "true") {
                            cameraId = id
                        }
                    }
                }
            }catch (e: Exception){ }

        this.cameraId = cameraId!!

        resolver = contentResolver

        // Get the system brightness

        // Get the system brightness
        try { // Get the current system brightness
            // If the setting is missing, brightness stays 0, which takes the dimming branch below.
            brightness =
                Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS)
        } catch (e: Settings.SettingNotFoundException) {
            // Log an error in case it couldn't be retrieved
            Log.d("Error", "Cannot access system brightness")
            e.printStackTrace()
        }
        //Set Brightness of screen if less than 10
        //Set Brightness of screen if less than 10
        if (brightness < 10) {
            // When the system value is under 10, the screen is kept on and this window is raised
            // to 0.1 of full brightness.
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            val lp = window.attributes
            lp.screenBrightness = 0.1f
            window.attributes = lp
        }
        findViewById<FrameLayout>(R.id.frmCloseScreen).setOnClickListener { finish() }

        // No reference to the thread is kept; only the stopped flag ends it.
        val sosRunnable = Thread(SosRunnable())
        sosRunnable.start()
    }
    override fun onDestroy() {
        super.onDestroy()
        stopped = true
        // Despite its name, this local holds the command, while this.cameraId holds the camera.
        val cameraId = "off"
        TorchControl.command(
            applicationContext,
            camManager,
            cameraId,
            this.cameraId)
    }
    override fun finish(){
        super.finish()
        overridePendingTransition(0,0)
    }
    override fun onPause() {
        super.onPause()
        stopped = true
        AppData.putString("SOS_FLASH_QUICK_SETTING_STATUS_ON","false")
        unregisterReceiver(activityReceiver)
        // Because the screen finishes on pause, reopening it creates a new instance with stopped
        // set to false.
        finish()
    }
    override fun onResume() {
        AppData.putString("SOS_FLASH_QUICK_SETTING_STATUS_ON","true")
        activityReceiver = ActivityReceiver()
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.belvivio.flashlightwidget.SOS_FLASH_OFF")
        intentFilter.addAction("com.belvivio.flashlightwidget.SOS_FLASH_ON")
        ReceiverCompat.register(this,activityReceiver,intentFilter)
        AdBannerLoader.loadBanner(activity!!,appData, findViewById(R.id.rytAd),getString(R.string.banner_live_ad_unit_sos_screen))
        super.onResume()
    }
    companion object{
        /**
         * Durations in ms alternate on and off: three 150 ms flashes, three 450 ms flashes, three
         * 150 ms flashes, then a 1200 ms pause. One full cycle takes 4650 ms.
         */
        val SOS = arrayListOf<Long>(150,150,150,150,150,150,450,150,450,150,450,150,150,150,150,150,150,1200)
    }
}
