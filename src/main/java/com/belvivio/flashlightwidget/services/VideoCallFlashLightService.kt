/*
 * Lights the screen edges for video calls by adding overlay windows and keeping them up from a
 * foreground service. On creation the service adds top, bottom, left and right strips, each as two
 * stacked windows, then a close button and a settings button. It then posts an ongoing
 * notification whose tap broadcasts an off action to the widget provider, and takes a one-hour
 * partial wake lock. All strips share one colour, which setShutterColor applies to all eight strip
 * windows, so the settings button has to be added after the four edges. Teardown removes every
 * window, refreshes the widget, stores an off status and releases the wake lock.
 */
package com.belvivio.flashlightwidget.services

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PixelFormat
import android.os.Build
import android.os.IBinder
import android.os.PowerManager
import android.provider.Settings
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible

import com.belvivio.flashlightwidget.R
import com.belvivio.flashlightwidget.activities.MainApplication
import com.belvivio.flashlightwidget.widgets.VideoCallSolvoLiaProvider

import app.solvolia.FlashControllerHolder
import app.solvolia.SolvoLiaUpdater

import dynamite.loader.LoaderUtils

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import java.util.concurrent.TimeUnit

/**
 * Works as a started-only service: the companion instance field lets other screens reach the
 * running object, and the injected updater refreshes the widget when the light goes off.
 */
class VideoCallFlashLightService : Service(), KoinComponent {
    /**
     * Each overlay view is null while it is not on screen; every show method replaces its own
     * views, and removeAllShutters removes and nulls all of them. The Alt fields and
     * topTouchShutter are second copies inflated from the same layout as their partner.
     */
    var topShutter: FrameLayout? = null
    var bottomShutter: LinearLayout? = null
    var leftShutter: LinearLayout? = null
    var rightShutter: LinearLayout? = null
    var closeShutter: FrameLayout? = null
    var settingsShutter: FrameLayout? = null
    var topTouchShutter: FrameLayout? = null
    var bottomShutterAlt: LinearLayout? = null
    var leftShutterAlt: LinearLayout? = null
    var rightShutterAlt: LinearLayout? = null
    /**
     * The parameters are kept after addView because the top touch listener passes topLayoutParams
     * back to updateViewLayout on every move event.
     */
    var topLayoutParams: WindowManager.LayoutParams? = null
    var bottomLayoutParams: WindowManager.LayoutParams? = null
    var leftLayoutParams: WindowManager.LayoutParams? = null
    var rightLayoutParams: WindowManager.LayoutParams? = null
    var closeLayoutParams: WindowManager.LayoutParams? = null
    var settingsLayoutParams: WindowManager.LayoutParams? = null
    /**
     * Resolved lazily through Koin on first use, which happens in onDestroy.
     */
    val updater: SolvoLiaUpdater by inject()

    /**
     * Assigned only at the end of onCreate; if an earlier step there throws, it stays
     * uninitialised, and the release in onDestroy throws inside that method's catch.
     */
    lateinit var wakeLock: PowerManager.WakeLock

    /**
     * Replaces both bottom strips with fresh windows anchored to the bottom edge and stretched
     * across the full width. The application is dereferenced with !!, so a null argument throws
     * before anything is removed.
     */
    fun showBottomShutters(application: MainApplication?) {
        val windowManager = application!!.getSystemService("window") as WindowManager
        try {
            // Removing any copies already on screen keeps a repeated call from stacking extra
            // windows; both removals share one try, so a failure on the first skips the second.
            bottomShutterAlt?.let {
                windowManager.removeView(it)
                bottomShutterAlt = null
            }
            bottomShutter?.let {
                windowManager.removeView(it)
                bottomShutter = null
            }
        } catch (e: Exception) {
            e.message
        }
        bottomShutter = View.inflate(this@VideoCallFlashLightService, R.layout.bottom_shutter, null) as LinearLayout
        bottomShutterAlt = View.inflate(this@VideoCallFlashLightService, R.layout.bottom_shutter, null) as LinearLayout
        val contentResolver = application.contentResolver
        var dim: Int
        try {
            // The system value is usually 0 to 255. A missing setting counts as 0, which takes the
            // full-brightness branch below.
            dim = Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS)
        } catch (e: Settings.SettingNotFoundException) {
            Log.getStackTraceString(e)
            dim = 0
        }
        bottomLayoutParams = WindowManager.LayoutParams().also {
            it.height =
                WindowManager.LayoutParams.WRAP_CONTENT
            it.width =
                WindowManager.LayoutParams.WRAP_CONTENT
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                it.type =
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            } else {
                it.type =
                    WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
            }
            // A non-focusable window leaves key input with the app underneath, and touches outside
            // the strip also pass through to the windows behind it.
            it.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            it.format = PixelFormat.TRANSLUCENT
            // Force full brightness while the system brightness is low
            if (dim < 100) {
                it.screenBrightness = android.view.WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL
            }
            it.gravity = Gravity.BOTTOM or Gravity.FILL_HORIZONTAL
            it.x = 0
            it.y = 0
        }
        // Both copies use the same parameters and gravity, so they sit exactly on top of each
        // other, and the one added second is drawn above the first.
        windowManager.addView(bottomShutter, bottomLayoutParams)
        windowManager.addView(bottomShutterAlt, bottomLayoutParams)


    }

    /**
     * Adds a single button in the top end corner with no brightness override. Tapping it tears the
     * service down through onDestroy.
     */
    fun showCloseShutter(application: MainApplication?) {
        val windowManager = application!!.getSystemService("window") as WindowManager
        try {
            closeShutter?.let {
                windowManager.removeView(it)
                closeShutter = null
            }
        } catch (e: Exception) {
            e.message
        }
        closeShutter = View.inflate(this@VideoCallFlashLightService, R.layout.close_shutter, null) as FrameLayout
        closeLayoutParams = WindowManager.LayoutParams().also {
            it.height =
                WindowManager.LayoutParams.WRAP_CONTENT
            it.width =
                WindowManager.LayoutParams.WRAP_CONTENT
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                it.type =
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            } else {
                it.type =
                    WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
            }
            it.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            it.format = PixelFormat.TRANSLUCENT
            it.gravity = Gravity.TOP or  Gravity.END
            it.x = 0
            it.y = 0
        }

        windowManager.addView(closeShutter, closeLayoutParams)

        closeShutter!!.setOnClickListener{
            // Calls the teardown method directly rather than stopping the service first; stopSelf
            // inside onDestroy then makes the system stop the service.
            onDestroy()
        }
    }


    /**
     * Same steps as showBottomShutters, but the two strips hug the start edge and stretch over the
     * full height.
     */
    fun showLeftShutters(application: MainApplication?) {
        val windowManager = application!!.getSystemService("window") as WindowManager
        try {
            leftShutterAlt?.let {
                windowManager.removeView(it)
                leftShutterAlt = null
            }
            leftShutter?.let {
                windowManager.removeView(it)
                leftShutter = null
            }
        } catch (e: Exception) {
            e.message
        }
        leftShutter = View.inflate(this@VideoCallFlashLightService, R.layout.left_shutter, null) as LinearLayout
        leftShutterAlt = View.inflate(this@VideoCallFlashLightService, R.layout.left_shutter, null) as LinearLayout
        val contentResolver = application.contentResolver
        var dim: Int
        try {
            dim = Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS)
        } catch (e: Settings.SettingNotFoundException) {
            Log.getStackTraceString(e)
            dim = 0
        }
        leftLayoutParams = WindowManager.LayoutParams().also {
            it.height =
                WindowManager.LayoutParams.WRAP_CONTENT
            it.width =
                WindowManager.LayoutParams.WRAP_CONTENT
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                it.type =
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            } else {
                it.type =
                    WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
            }
            it.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            it.format = PixelFormat.TRANSLUCENT
            if (dim < 100) {
                it.screenBrightness = android.view.WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL
            }
            it.gravity =  Gravity.TOP or Gravity.START or Gravity.FILL_VERTICAL
            it.x = 0
            it.y = 0
        }
        windowManager.addView(leftShutter, leftLayoutParams)
        windowManager.addView(leftShutterAlt, leftLayoutParams)



    }

    /**
     * Same steps as the other edge methods, for the end edge. It also stores the quick-setting
     * status as on, which removeAllShutters later sets back to off.
     */
    fun showRightShutters(application: MainApplication?) {
        // The flag is written before anything else here, so it reads on even if the window work
        // below throws.
        LoaderUtils.writePref("VIDEO_CALL_QUICK_SETTING_STATUS_ON", "on")
        val windowManager = application!!.getSystemService("window") as WindowManager
        try {
            rightShutterAlt?.let {
                windowManager.removeView(it)
                rightShutterAlt = null
            }
            rightShutter?.let {
                windowManager.removeView(it)
                rightShutter = null
            }
        } catch (e: Exception) {
            e.message
        }
        rightShutter = View.inflate(this@VideoCallFlashLightService, R.layout.right_shutter, null) as LinearLayout
        rightShutterAlt = View.inflate(this@VideoCallFlashLightService, R.layout.right_shutter, null) as LinearLayout
        val contentResolver = application.contentResolver
        var dim: Int
        try {
            dim = Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS)
        } catch (e: Settings.SettingNotFoundException) {
            Log.getStackTraceString(e)
            dim = 0
        }
        rightLayoutParams = WindowManager.LayoutParams().also {
            it.height =
                WindowManager.LayoutParams.WRAP_CONTENT
            it.width =
                WindowManager.LayoutParams.WRAP_CONTENT
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                it.type =
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            } else {
                it.type =
                    WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
            }
            it.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            it.format = PixelFormat.TRANSLUCENT
            if (dim < 100) {
                it.screenBrightness = android.view.WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL
            }
            it.gravity = Gravity.END or Gravity.TOP or  Gravity.FILL_VERTICAL
            it.x = 0
            it.y = 0
        }
        windowManager.addView(rightShutter, rightLayoutParams)
        windowManager.addView(rightShutterAlt, rightLayoutParams)
    }

    /**
     * Adds a button in the top start corner that opens the colour picker, and paints every strip
     * with the last saved colour.
     */
    fun showSettingsShutter(application: MainApplication?) {
        val windowManager = application!!.getSystemService("window") as WindowManager
        try {
            settingsShutter?.let {
                windowManager.removeView(it)
                settingsShutter = null
            }
        } catch (e: Exception) {
            e.message
        }
        settingsShutter = View.inflate(this@VideoCallFlashLightService, R.layout.settings_shutter, null) as FrameLayout
        settingsLayoutParams = WindowManager.LayoutParams().also {
            it.height =
                WindowManager.LayoutParams.WRAP_CONTENT
            it.width =
                WindowManager.LayoutParams.WRAP_CONTENT
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                it.type =
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            } else {
                it.type =
                    WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
            }
            it.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            it.format = PixelFormat.TRANSLUCENT
            it.gravity =  Gravity.TOP or  Gravity.START
            it.x = 0
            it.y = 0
        }
        // Falls back to white when no colour has been saved yet.
        val shutterColor : String = LoaderUtils.readPref("VIDEO_CALL_FLASH_LAST_COLOR","#FFFFFF")
        // Needs all eight strip views to be non-null, so in onCreate this method must run after
        // the four edge methods; otherwise the !! in setShutterColor throws and onCreate's catch
        // stops startup.
        setShutterColor(shutterColor)
        windowManager.addView(settingsShutter, settingsLayoutParams)

        settingsShutter!!.setOnClickListener{
            // An activity started from a service context needs FLAG_ACTIVITY_NEW_TASK, because
            // there is no existing task to place it in.
            startActivity(
                Intent(
                    this@VideoCallFlashLightService,
                    SelectTheShutterColorActivity::class.java
                ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }

    /**
     * Adds the two top strips and wires up the drag gesture on the upper copy. The lower copy is
     * the still background, and the upper copy reacts to touch.
     */
    fun showTopShutters(application: MainApplication?) {
        val windowManager = application!!.getSystemService("window") as WindowManager
        val screenHeight = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics = windowManager.currentWindowMetrics
            windowMetrics.bounds.width()
        } else {
            val displayMetrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(displayMetrics)
            displayMetrics.heightPixels
        }

        try {
            topTouchShutter?.let {
                windowManager.removeView(it)
                topTouchShutter = null
            }
            topShutter?.let {
                windowManager.removeView(it)
                topShutter = null
            }
        } catch (e: Exception) {
            e.message
        }
        topShutter = View.inflate(this@VideoCallFlashLightService, R.layout.top_shutter, null) as FrameLayout
        topShutter!!.findViewById<View>(R.id.dragHandleTop).visibility = View.GONE
        topTouchShutter = View.inflate(this@VideoCallFlashLightService, R.layout.top_shutter, null) as FrameLayout
        val contentResolver = application.contentResolver
        var dim: Int
        try {
            dim = Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS)
        } catch (e: Settings.SettingNotFoundException) {
            Log.getStackTraceString(e)
            dim = 0
        }
        topLayoutParams = WindowManager.LayoutParams().also {
            it.height =
                WindowManager.LayoutParams.WRAP_CONTENT
            it.width =
                WindowManager.LayoutParams.WRAP_CONTENT
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                it.type =
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            } else {
                it.type =
                    WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
            }
            it.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            it.format = PixelFormat.TRANSLUCENT
            if (dim < 100) {
                it.screenBrightness = android.view.WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL
            }

            it.gravity =
                Gravity.TOP or Gravity.FILL_HORIZONTAL
            it.x = 0
            it.y = 0
        }
        windowManager.addView(topShutter, topLayoutParams)
        windowManager.addView(topTouchShutter, topLayoutParams)
        // Only the touch copy gets this listener; the copy added first has its drag handle hidden
        // and stays still, so the touch copy is the one the user drags.
        // Kept between events, so the lift is measured from where the finger went down.
        var lastTouchedY = 0f
        // The event handling depends on the side shutters already existing, because the move
        // branch dereferences all eight views with !!.
        topTouchShutter!!.setOnTouchListener { view, event ->


            val dragHandle = topTouchShutter!!.findViewById<View>(R.id.dragHandleTop)
            // While the drag handle is visible, every touch pins it 20 px below the parent top and
            // 5 px above the parent bottom; the event then goes on to the drag branches below.
            if (dragHandle.isVisible) {
                val set = ConstraintSet()
                val constraintLayout = topTouchShutter!!.findViewById<ConstraintLayout>(R.id.constraintlayout)
                set.clone(constraintLayout)
                set.connect(dragHandle.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 20)
                set.connect(dragHandle.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 5)
                set.applyTo(constraintLayout)
            }



            // rawY is measured in screen coordinates, so the distance stays correct even though
            // the window itself is re-laid out during the drag.
            val currentY = event.rawY
            val action = event.action
            when (action) {
                MotionEvent.ACTION_DOWN -> {
                    // record the first touch
                    lastTouchedY = event.rawY
                }
                MotionEvent.ACTION_UP -> {
                    // A drag counts only when the finger moved more than 200 px downwards. For
                    // example, a press at 300 and a release at 550 give 250, so the touch copy
                    // turns transparent; a release at 450 gives 150, and nothing changes. Upward
                    // drags give a negative value and never match.
                    if ((currentY-lastTouchedY) > 200 ) {
                        val brightness = Color.TRANSPARENT
                        topTouchShutter!!.setBackgroundColor(brightness)
                    }
                }
                MotionEvent.ACTION_MOVE -> {
                        // Every move event repaints all eight strips and their fillers blue,
                        // replacing the colour set by setShutterColor until that method runs
                        // again. Here the fillers are looked up with ?. so a layout without one is
                        // skipped, unlike in setShutterColor.
                        val brightness = Color.BLUE

                        topShutter!!.setBackgroundColor(brightness)
                        bottomShutter!!.setBackgroundColor(brightness)
                        leftShutter!!.setBackgroundColor(brightness)
                        rightShutter!!.setBackgroundColor(brightness)
                        topTouchShutter!!.setBackgroundColor(brightness)
                        bottomShutterAlt!!.setBackgroundColor(brightness)
                        leftShutterAlt!!.setBackgroundColor(brightness)
                        rightShutterAlt!!.setBackgroundColor(brightness)
                        topShutter!!.findViewById<View>(R.id.fillerTop)?.setBackgroundColor(brightness)
                        bottomShutter!!.findViewById<View>(R.id.fillerBottom)?.setBackgroundColor(brightness)
                        leftShutter!!.findViewById<View>(R.id.fillerLeft)?.setBackgroundColor(brightness)
                        rightShutter!!.findViewById<View>(R.id.fillerRight)?.setBackgroundColor(brightness)
                        topTouchShutter!!.findViewById<View>(R.id.fillerTop)?.setBackgroundColor(brightness)
                        bottomShutterAlt!!.findViewById<View>(R.id.fillerBottom)?.setBackgroundColor(brightness)
                        leftShutterAlt!!.findViewById<View>(R.id.fillerLeft)?.setBackgroundColor(brightness)
                        rightShutterAlt!!.findViewById<View>(R.id.fillerRight)?.setBackgroundColor(brightness)

                        // The parameters are not changed, so this call only asks the window
                        // manager to lay out the two top windows again.
                        windowManager.updateViewLayout(topShutter, topLayoutParams)
                        windowManager.updateViewLayout(topTouchShutter, topLayoutParams)
                }
                else -> {
                }
            }
            // The listener returns whatever the view's own onTouchEvent returns. If that is false
            // for ACTION_DOWN, Android does not send the rest of that gesture to this view.
            view?.onTouchEvent(event) ?: true



        }
    }


    /**
     * Removes every overlay in a fixed order and nulls each field, then stores the quick-setting
     * status as off. All steps share one try, so if any removeView throws, the remaining windows
     * stay and the status is not written.
     */
    fun removeAllShutters() {
        try {
            // The window manager comes from the application singleton and not from the service, so
            // this method works without a live service context.
            val windowManager = MainApplication.instance!!.getSystemService("window") as WindowManager
            topTouchShutter?.let {
                windowManager.removeView(it)
                topTouchShutter = null
            }
            bottomShutterAlt?.let {
                windowManager.removeView(it)
                bottomShutterAlt = null
            }
            leftShutterAlt?.let {
                windowManager.removeView(it)
                leftShutterAlt = null
            }
            rightShutterAlt?.let {
                windowManager.removeView(it)
                rightShutterAlt = null
            }
            topShutter?.let {
                windowManager.removeView(it)
                topShutter = null
            }
            bottomShutter?.let {
                windowManager.removeView(it)
                bottomShutter = null
            }
            leftShutter?.let {
                windowManager.removeView(it)
                leftShutter = null
            }
            rightShutter?.let {
                windowManager.removeView(it)
                rightShutter = null
            }
            closeShutter?.let {
                windowManager.removeView(it)
                closeShutter = null
            }
            settingsShutter?.let {
                windowManager.removeView(it)
                settingsShutter = null
            }
            LoaderUtils.writePref("VIDEO_CALL_QUICK_SETTING_STATUS_ON", "off")
        } catch (e:Exception){
            e.message
        }
            }

    /**
     * Paints the eight strip windows and the filler view inside each one with a single colour.
     * Every view and filler must exist, because each lookup is dereferenced without a null check.
     */
    fun setShutterColor(color : String) {

        // Accepts forms such as #RRGGBB or #AARRGGBB and throws IllegalArgumentException on
        // anything else. For example, "#FFFFFF" becomes opaque white, 0xFFFFFFFF.
        val brightness = Color.parseColor(color)

        topShutter!!.setBackgroundColor(brightness)
        bottomShutter!!.setBackgroundColor(brightness)
        leftShutter!!.setBackgroundColor(brightness)
        rightShutter!!.setBackgroundColor(brightness)
        topTouchShutter!!.setBackgroundColor(brightness)
        bottomShutterAlt!!.setBackgroundColor(brightness)
        leftShutterAlt!!.setBackgroundColor(brightness)
        rightShutterAlt!!.setBackgroundColor(brightness)
        topShutter!!.findViewById<View>(R.id.fillerTop).setBackgroundColor(brightness)
        bottomShutter!!.findViewById<View>(R.id.fillerBottom).setBackgroundColor(brightness)
        leftShutter!!.findViewById<View>(R.id.fillerLeft).setBackgroundColor(brightness)
        rightShutter!!.findViewById<View>(R.id.fillerRight).setBackgroundColor(brightness)
        topTouchShutter!!.findViewById<View>(R.id.fillerTop).setBackgroundColor(brightness)
        bottomShutterAlt!!.findViewById<View>(R.id.fillerBottom).setBackgroundColor(brightness)
        leftShutterAlt!!.findViewById<View>(R.id.fillerLeft).setBackgroundColor(brightness)
        rightShutterAlt!!.findViewById<View>(R.id.fillerRight).setBackgroundColor(brightness)


    }

    /**
     * The order matters: the four edge methods must fill every strip field before
     * showSettingsShutter colours them. The foreground notification must then be posted soon after
     * the service starts. A failure at any step skips everything after it, including the wake
     * lock.
     */
    override fun onCreate() {
        super.onCreate()
        instance = this
        try {
            setTheme(R.style.FullScreenAppTheme_status2)
            showTopShutters(MainApplication.instance)
            showBottomShutters(MainApplication.instance)
            showLeftShutters(MainApplication.instance)
            showRightShutters(MainApplication.instance)
            showCloseShutter(MainApplication.instance)
            showSettingsShutter(MainApplication.instance)

            // From Android 12 on, a PendingIntent must state its mutability, so FLAG_IMMUTABLE is
            // added there.
            val flag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_UPDATE_CURRENT or
                    PendingIntent.FLAG_IMMUTABLE
            else PendingIntent.FLAG_UPDATE_CURRENT
            // Tapping the notification sends this broadcast to the widget provider. Request code 3
            // together with FLAG_UPDATE_CURRENT reuses the same PendingIntent across starts.
            val offIntent = Intent(MainApplication.instance, VideoCallSolvoLiaProvider::class.java)
            offIntent.setAction("com.belvivio.flashlightwidget.VIDEO_CALL_FLASH_BUTTON_OFF")
            val offPendingIntent: PendingIntent =
                PendingIntent.getBroadcast(MainApplication.instance, 3, offIntent, flag)


            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val notification: Notification.Builder
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The app name is used as both the channel id and the visible channel name.
                // Creating a channel again with the same id does not add a second one.
                val NOTIFICATION_CHANNEL_ID = MainApplication.instance!!.resources.getString(R.string.app_name)
                val notificationChannel = NotificationChannel(
                    NOTIFICATION_CHANNEL_ID,
                    NOTIFICATION_CHANNEL_ID,
                    NotificationManager.IMPORTANCE_MIN
                )

                notificationChannel.setSound(null, null)
                notificationChannel.enableLights(false)
                notificationChannel.lightColor = Color.BLUE
                notificationChannel.enableVibration(false)
                notificationChannel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
                notificationManager.createNotificationChannel(notificationChannel)
                notification = Notification.Builder(MainApplication.instance!!, NOTIFICATION_CHANNEL_ID)
                // Id 3 ties the ongoing notification to this service; the system removes it when
                // the service leaves the foreground or stops.
                startForeground(
                    3,
                    notification.setSmallIcon(R.drawable.ic_flashlight_white) // required
                        .setContentTitle(getString(R.string.video_call_flashlight_on))
                        .setContentText(getString(R.string.click_here_to_turn_off_flashlight))
                        .setContentIntent(offPendingIntent)
                        .setCategory(Notification.CATEGORY_SERVICE)
                        .setOngoing(true)
                        .build()
                )
            } else {
                // Before Android 8 there are no channels, so the builder takes only a context.
                notification = Notification.Builder(MainApplication.instance!!)
                startForeground(
                    3,
                    notification.setSmallIcon(R.drawable.ic_flashlight_white)
                        .setContentTitle(getString(R.string.video_call_flashlight_on))
                        .setContentText(getString(R.string.click_here_to_turn_off_flashlight))
                        .setContentIntent(offPendingIntent)
                        .setCategory(Notification.CATEGORY_SERVICE)
                        .setOngoing(true)
                        .build()
                )
            }


            val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
            wakeLock = powerManager.newWakeLock(
                PowerManager.PARTIAL_WAKE_LOCK,
                "com.belvivio.flashlightwidget:wakelog"
            )
            // Without reference counting, the single release in onDestroy frees the lock however
            // many times it was acquired.
            wakeLock.setReferenceCounted(false)
            // The timeout makes the system free the lock after one hour even if onDestroy never
            // runs.
            wakeLock.acquire(WAKE_LOCK_TIMEOUT)
        } catch (e: Exception) {
            // Any startup failure, such as a missing overlay permission making addView throw, is
            // reported to the flash controller, and the service keeps running in whatever state
            // was reached.
            FlashControllerHolder.controller.reportError()
            e.message
        }
    }

    /**
     * START_NOT_STICKY tells the system not to recreate the service after killing it, so the
     * overlays do not come back without a new start.
     */
    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        return START_NOT_STICKY
    }

    /**
     * Removes overlays, refreshes the widget, records the off status and releases the wake lock.
     * Each step is skipped if an earlier one throws.
     */
    override fun onDestroy() {
        super.onDestroy()
        instance = null
        try {
            removeAllShutters()
            updater.updateVideoCallWidget()
            LoaderUtils.writePref("VIDEO_CALL_FLASH_STATUS","off")
            // When onDestroy is reached from the close button or from onTaskRemoved, this asks the
            // system to stop the service, and the system then runs onDestroy again. By then the
            // shutter fields are already null, so the second pass removes nothing.
            stopSelf()
            wakeLock.release()
        } catch (e: Exception) {
            e.localizedMessage
        }
    }

    /**
     * Swiping the app's task away turns the light off by running the same teardown as the close
     * button.
     */
    override fun onTaskRemoved(rootIntent: Intent) {
        super.onTaskRemoved(rootIntent)
        onDestroy()
    }

    /**
     * The service only supports being started, so binding returns no binder.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    companion object {
        const val DEFAULT_VALUE = 0

        /**
         * The running service, set in onCreate and cleared in onDestroy; the shutter-colour
         * screen recolours the shutters through it.
         */
        @JvmField
        var instance: VideoCallFlashLightService? = null

        /**
         * One hour in milliseconds, 3,600,000, which caps how long the partial wake lock can be
         * held.
         */
        val WAKE_LOCK_TIMEOUT = TimeUnit.HOURS.toMillis(1)
    }
}
