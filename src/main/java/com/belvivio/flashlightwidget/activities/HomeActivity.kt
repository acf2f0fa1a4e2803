/*
 * Runs the home screen of a flashlight app. onCreate binds the views and asks SolvoLiaUpdater for
 * the front and rear camera ids. It uses the "-1" sentinel to choose which toggles are shown and
 * which widget providers and tile services stay enabled. It then wires the click listeners, picks
 * between the Play in-app review flow and RateUsDialog by a stored timestamp, applies the
 * turn-on-at-startup preferences, restores the strobe and, on API 33 and later, opens a
 * notification permission screen. State survives rotation through four Bundle keys that are
 * written only during configuration changes and read back in onCreate. onResume and onPause start
 * and interrupt the internal ad pager thread as a pair.
 */
package com.belvivio.flashlightwidget.activities

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Space
import android.widget.ToggleButton
import android.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.belvivio.flashlightwidget.R
import com.belvivio.flashlightwidget.customviews.internalads.BelvivioInternalAdView
import com.belvivio.flashlightwidget.customviews.permission.TedPermissionActivity
import com.belvivio.flashlightwidget.customviews.seekbar.ProtractorView
import com.belvivio.flashlightwidget.tileservices.BackFlashTileService
import com.belvivio.flashlightwidget.tileservices.FrontFlashTileService
import com.belvivio.flashlightwidget.widgets.DualSolvoLiaProvider
import com.belvivio.flashlightwidget.widgets.FrontSolvoLiaProvider
import com.belvivio.flashlightwidget.widgets.RearSolvoLiaProvider
import ads.AdBannerLoader
import dialogs.RateUsDialog
import app.solvolia.AppData
import app.solvolia.SolvoLiaUpdater
import app.solvolia.ReviewRequestListener
import app.flashlight.handlers.AnalyticsHelper
import app.flashlight.handlers.FeatureClickListener
import app.flashlight.handlers.FlashToggleReset
import app.flashlight.handlers.HomeClickListener
import app.flashlight.handlers.HomeRunnable
import app.flashlight.handlers.HomeStateHolder
import app.flashlight.handlers.UiUpdateRunnable
import pager.ViewPagerThread
import app.party.PartyModeStore
import app.permission.BusRegistrar as PermissionBuilder
import app.tasks.DispatchRunnable
import java.util.ArrayList
import java.util.Date
import java.util.concurrent.TimeUnit

class HomeActivity : Activity() {

    /**
     * Set to true by launchScreenFlash and back to false in every onResume, so it stays true only
     * while ScreenFlashActivity covers this screen; onSaveInstanceState copies it under
     * "SCREEN_FLASH".
     */
    var screenFlashActive = false
    lateinit var toolbar: Toolbar
    lateinit var protractorView: ProtractorView
    lateinit var frontFlashToggle: ToggleButton
    lateinit var backFlashToggle: ToggleButton
    lateinit var screenTorchImage: ImageView
    lateinit var superBrightImage: ImageView
    lateinit var emergencyAlarmImage: ImageView
    lateinit var partyFlashImage: ImageView
    lateinit var videoFlashImage: ImageView
    lateinit var morseCodeImage: ImageView
    lateinit var centerBoxLayout: LinearLayout
    lateinit var centerSpace: Space
    lateinit var adContainer: RelativeLayout
    lateinit var internalAdView: BelvivioInternalAdView
    /**
     * Holds the strobe worker started in onCreate; onCreate and onDestroy interrupt it and then
     * join it, so at most one thread from this field runs at a time.
     */
    @JvmField var strobeThread: Thread? = null
    /**
     * Volatile so that a write on one thread is seen by reads on another, such as the strobe
     * worker, without locking.
     */
    @JvmField @Volatile var strobePatternIndex = 0
    @JvmField @Volatile var strobeLevel = 0

    /**
     * Lazy, so it is built on first access, after the Activity has its base context.
     */
    val appData: AppData by lazy { AppData(this) }
    /**
     * Lazy because getSystemService needs the base context, which is attached only after
     * construction; the first access is the findFrontCameraId call in onCreate.
     */
    val flashController: SolvoLiaUpdater by lazy { SolvoLiaUpdater(this, getSystemService(android.hardware.camera2.CameraManager::class.java), appData, android.appwidget.AppWidgetManager.getInstance(this)) }

    /**
     * "-1" means no camera of that side was found; onCreate's branches and the startup preferences
     * compare against this exact string.
     */
    var frontCameraId = "-1"
    var backCameraId = "-1"

    /**
     * Reached from the startup preference in onCreate; the flag is set before the launch so a
     * rotation during the screen flash saves true.
     */
    fun launchScreenFlash() {
        AnalyticsHelper.logEvent("home_activity_screen_flash_clicked", HashMap<String, String>())
        screenFlashActive = true
        val intent = Intent(applicationContext, ScreenFlashActivity::class.java)
        // The screen flash gets no entry in the recents list and opens without a transition.
        intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS or Intent.FLAG_ACTIVITY_NO_ANIMATION)
        // Request code 101 is not checked anywhere, because onActivityResult only delegates to
        // super.
        startActivityForResult(intent, 101)
    }

    /**
     * Delegates only; the screen-flash flag is cleared in onResume instead.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)

        // First launch: postpone the native review prompt by one day
        if (AppData.getString("NATIVE_IN_APP_REVIEW_DISPLAY_TIME") == "") {
            // The offset is 1000 * 60 * 60 * 24 = 86,400,000 ms, which fits in an Int before it is
            // added to the Long clock; a launch at time T stores T + 86,400,000 as a decimal
            // string.
            val firstReviewTime: String = java.lang.Long.toString(System.currentTimeMillis() + (1000 * 60 * 60 * 24 * 1))
            AppData.putString("NATIVE_IN_APP_REVIEW_DISPLAY_TIME", firstReviewTime)
        }

        protractorView = findViewById(R.id.sbStrobe)
        screenTorchImage = findViewById(R.id.imgScreenTorchLight)
        superBrightImage = findViewById(R.id.imgSuperBrightMode)
        emergencyAlarmImage = findViewById(R.id.imgEmergencyAlarm)
        partyFlashImage = findViewById(R.id.imgPartyFlash)
        videoFlashImage = findViewById(R.id.imgVideoFlash)
        morseCodeImage = findViewById(R.id.imgMorseCode)
        frontFlashToggle = findViewById(R.id.toggleFrontFlash)
        backFlashToggle = findViewById(R.id.toggleBackFlash)
        centerSpace = findViewById(R.id.spaceCenter)
        centerBoxLayout = findViewById(R.id.lnrCenterBoxLayout)
        adContainer = findViewById(R.id.rytAd)
        internalAdView = findViewById(R.id.piavHome)
        toolbar = findViewById(R.id.toolbar)
        // Posted rather than run now, so it runs on the main thread after onCreate returns and the
        // toolbar is attached.
        toolbar.post(HomeRunnable(this, 0))
        // These ids must be known before the branch below, which shows the toggles and enables or
        // disables the components.
        frontCameraId = flashController.findFrontCameraId()
        backCameraId = flashController.findRearCameraId()
        val frontSolvoLia = ComponentName(applicationContext, FrontSolvoLiaProvider::class.java)
        val backSolvoLia = ComponentName(applicationContext, RearSolvoLiaProvider::class.java)
        val dualSolvoLia = ComponentName(applicationContext, DualSolvoLiaProvider::class.java)
        val frontFlashTile = ComponentName(applicationContext, FrontFlashTileService::class.java)
        val backFlashTile = ComponentName(applicationContext, BackFlashTileService::class.java)
        // Show the toggles and enable the widgets and tiles that match the available flashes
        if (frontCameraId != "-1" && backCameraId != "-1") {
            frontFlashToggle.visibility = View.VISIBLE
            backFlashToggle.visibility = View.VISIBLE
            packageManager.setComponentEnabledSetting(frontSolvoLia, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP)
            packageManager.setComponentEnabledSetting(backSolvoLia, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP)
            packageManager.setComponentEnabledSetting(dualSolvoLia, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP)
            packageManager.setComponentEnabledSetting(frontFlashTile, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP)
            packageManager.setComponentEnabledSetting(backFlashTile, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP)
        } else if (frontCameraId != "-1" && backCameraId == "-1") {
            frontFlashToggle.visibility = View.VISIBLE
            backFlashToggle.visibility = View.GONE
            centerSpace.visibility = View.GONE
            // Typed as Any so one value can hold either params class; any other LayoutParams type
            // makes the cast below throw ClassCastException.
            val params: Any = if (centerBoxLayout.layoutParams is LinearLayout.LayoutParams) {
                centerBoxLayout.layoutParams as LinearLayout.LayoutParams
            } else {
                centerBoxLayout.layoutParams as FrameLayout.LayoutParams
            }
            if (params is LinearLayout.LayoutParams) {
                // The margin is reassigned through layoutParams so that the view requests a new
                // layout with it.
                params.topMargin = AnalyticsHelper.dpToPx(applicationContext!!, 40)
                centerBoxLayout.layoutParams = params
            } else if (params is FrameLayout.LayoutParams) {
                params.topMargin = AnalyticsHelper.dpToPx(applicationContext!!, 40)
                centerBoxLayout.layoutParams = params
            }
            packageManager.setComponentEnabledSetting(frontSolvoLia, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP)
            packageManager.setComponentEnabledSetting(dualSolvoLia, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP)
            packageManager.setComponentEnabledSetting(backSolvoLia, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP)
            packageManager.setComponentEnabledSetting(frontFlashTile, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP)
            packageManager.setComponentEnabledSetting(backFlashTile, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP)
        } else if (frontCameraId == "-1" && backCameraId != "-1") {
            frontFlashToggle.visibility = View.GONE
            backFlashToggle.visibility = View.VISIBLE
            centerSpace.visibility = View.GONE
            val params: Any = if (centerBoxLayout.layoutParams is LinearLayout.LayoutParams) {
                centerBoxLayout.layoutParams as LinearLayout.LayoutParams
            } else {
                centerBoxLayout.layoutParams as FrameLayout.LayoutParams
            }
            if (params is LinearLayout.LayoutParams) {
                params.topMargin = AnalyticsHelper.dpToPx(applicationContext!!, 40)
                centerBoxLayout.layoutParams = params
            } else if (params is FrameLayout.LayoutParams) {
                params.topMargin = AnalyticsHelper.dpToPx(applicationContext!!, 40)
                centerBoxLayout.layoutParams = params
            }
            packageManager.setComponentEnabledSetting(backSolvoLia, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP)
            packageManager.setComponentEnabledSetting(dualSolvoLia, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP)
            packageManager.setComponentEnabledSetting(frontSolvoLia, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP)
            packageManager.setComponentEnabledSetting(backFlashTile, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP)
            packageManager.setComponentEnabledSetting(frontFlashTile, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP)
        } else {
            frontFlashToggle.visibility = View.GONE
            backFlashToggle.visibility = View.GONE
            val params: Any = if (centerBoxLayout.layoutParams is LinearLayout.LayoutParams) {
                centerBoxLayout.layoutParams as LinearLayout.LayoutParams
            } else {
                centerBoxLayout.layoutParams as FrameLayout.LayoutParams
            }
            if (params is LinearLayout.LayoutParams) {
                params.topMargin = AnalyticsHelper.dpToPx(applicationContext!!, 40)
                centerBoxLayout.layoutParams = params
            } else if (params is FrameLayout.LayoutParams) {
                params.topMargin = AnalyticsHelper.dpToPx(applicationContext!!, 40)
                centerBoxLayout.layoutParams = params
            }
            // DONT_KILL_APP keeps the process alive while component states change; the call is
            // made on every launch, so the enabled set always follows the current hardware.
            packageManager.setComponentEnabledSetting(dualSolvoLia, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP)
            packageManager.setComponentEnabledSetting(frontSolvoLia, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP)
            packageManager.setComponentEnabledSetting(backSolvoLia, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP)
            packageManager.setComponentEnabledSetting(frontFlashTile, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP)
            packageManager.setComponentEnabledSetting(backFlashTile, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP)
        }
        // The front and back toggles pass opposite integers to FlashToggleReset and to
        // HomeClickListener; each of the six feature images gets its own index from 0 to 5.
        frontFlashToggle.setOnClickListener(HomeClickListener(this, FlashToggleReset(this, 1), 0))
        backFlashToggle.setOnClickListener(HomeClickListener(this, FlashToggleReset(this, 0), 1))
        screenTorchImage.setOnClickListener(FeatureClickListener(this, 0))
        superBrightImage.setOnClickListener(FeatureClickListener(this, 1))
        emergencyAlarmImage.setOnClickListener(FeatureClickListener(this, 2))
        morseCodeImage.setOnClickListener(FeatureClickListener(this, 3))
        partyFlashImage.setOnClickListener(FeatureClickListener(this, 4))
        videoFlashImage.setOnClickListener(FeatureClickListener(this, 5))

        AnalyticsHelper.runWhenReady(applicationContext!!, UiUpdateRunnable(this, 0))
        // An empty stored value becomes 0, which makes the difference below negative and selects
        // the native flow.
        val reviewDisplayTime = if (AppData.getString("NATIVE_IN_APP_REVIEW_DISPLAY_TIME").isNotEmpty()) {
            AppData.getString("NATIVE_IN_APP_REVIEW_DISPLAY_TIME").toLong()
        } else {
            0L
        }
        // Use the native review flow once its display time has passed, otherwise the rate-us dialog
        if (TimeUnit.MILLISECONDS.toSeconds(Date(reviewDisplayTime).time - Date(System.currentTimeMillis()).time) < 0) {
            // Falls back to the Activity itself as the context if applicationContext is null.
            val manager: ReviewManager = ReviewManagerFactory.create(applicationContext ?: this)
            val request = manager.requestReviewFlow()
            request.addOnCompleteListener(ReviewRequestListener(manager, this, appData))
        } else {
            // Shown on every launch before the review time has passed; the nine strings, the color
            // and the two numbers go straight to RateUsDialog.
            RateUsDialog.show(
                this,
                this.getString(R.string.rate_us),
                this.getString(R.string.tell_others_what_you_think_about_this_app),
                this.getString(R.string.continue_txt),
                this.getString(R.string.please_take_a_moment_to_rate_us),
                this.getString(R.string.click_here),
                this.getString(R.string.ask_me_later),
                this.getString(R.string.never_ask_again),
                this.getString(R.string.cancel),
                this.getString(R.string.thanks_for_the_feedback),
                Color.parseColor("#2196F3"),
                12,
                12
            )
        }
        protractorView.setOnProtractorViewChangeListener(HomeStateHolder(this))
        val prefIdLoadFront: String = this.getString(R.string.pref_turn_on_front_flash_on_startup)
        if (frontCameraId != "-1") {
            // Only the exact value "on" turns the front flash on at startup.
            if (AppData.getString(prefIdLoadFront).isNotEmpty() && AppData.getString(prefIdLoadFront) == "on") {
                // As with "SCREEN_FLASH", a missing key counts as on, so a state restored after
                // the process was killed still follows the preference. Those keys are written only
                // on configuration changes.
                if (savedInstanceState == null || savedInstanceState.getBoolean("FRONT_FLASH", true)) {
                    // Setting isChecked below does not fire the OnClickListener, so the flash is
                    // switched here directly and the toggle only mirrors it.
                    flashController.setFrontFlash("on", null)
                    frontFlashToggle.isChecked = true
                }
            }
        }
        val prefIdLoadRear: String = this.getString(R.string.pref_turn_on_back_flash_on_startup)
        if (backCameraId != "-1") {
            if (AppData.getString(prefIdLoadRear).isNotEmpty() && AppData.getString(prefIdLoadRear) == "on") {
                // A missing "BACK_FLASH" key counts as true, as with the front toggle.
                if (savedInstanceState == null || savedInstanceState.getBoolean("BACK_FLASH", true)) {
                    flashController.setRearFlash("on", null)
                    backFlashToggle.isChecked = true
                }
            }
        }
        val pref: String = this.getString(R.string.pref_turn_on_screen_flash_on_startup)
        if (AppData.getString(pref).isNotEmpty() && AppData.getString(pref) == "on") {
            // As for the flash toggles, a missing "SCREEN_FLASH" key counts as on. Only an
            // explicit false, saved during a configuration change while the screen flash was
            // inactive, suppresses the relaunch.
            if (savedInstanceState == null || !savedInstanceState.containsKey("SCREEN_FLASH") || savedInstanceState.getBoolean("SCREEN_FLASH")) {
                launchScreenFlash()
            }
        }
        // A rotation saves the strobe angle, and a new worker is started only when the restored
        // angle is nonzero.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("strobeAngle")) {
                protractorView.setAngle(savedInstanceState.getInt("strobeAngle"))
                if (protractorView.getAngle() != 0) {
                    // Interrupt and join before starting a new worker keep it to one; join blocks
                    // the main thread until the old worker exits.
                    if (strobeThread != null && strobeThread!!.isAlive) {
                        strobeThread!!.interrupt()
                        strobeThread!!.join()
                    }
                    // The worker gets this Activity, so it can read the strobe fields and the
                    // protractor.
                    strobeThread = Thread(DispatchRunnable(7, this))
                    strobeThread!!.start()
                }
            }
        }
        PartyModeStore.loadAllModes()
        val permissions: ArrayList<String> = arrayListOf()
        // POST_NOTIFICATIONS is a runtime permission only from API 33; on older versions the list
        // stays empty and the block below is skipped.
        if (Build.VERSION.SDK_INT >= 33) {
            permissions.add("android.permission.POST_NOTIFICATIONS")
        }
        val permissionsArr = permissions.toTypedArray()
        if (permissions.isNotEmpty()) {
            val permissionBuilder: PermissionBuilder = PermissionBuilder(applicationContext!!)
            // A listener is always assigned here, and the array is non-empty inside this block, so
            // the start-and-return path is the one taken.
            permissionBuilder.listener = RateUsDialog()
            permissionBuilder.rationale = permissionBuilder.context.getString(R.string.ted_permission_rationale_msg)
            permissionBuilder.deniedMessage = permissionBuilder.context.getString(R.string.ted_permission_deniel_msg)
            permissionBuilder.settingsMessage = permissionBuilder.context.getString(R.string.tedpermission_setting)
            permissionBuilder.permissions = permissionsArr
            if (permissionBuilder.listener != null) {
                if (permissionsArr.isNotEmpty()) {
                    val context: Context = permissionBuilder.context
                    val intent = Intent(context, TedPermissionActivity::class.java)
                    // The extras hand the permission list, the messages and the labels to
                    // TedPermissionActivity; closeLabel and confirmLabel keep whatever values the
                    // builder already holds.
                    intent.putExtra("permissions", permissionBuilder.permissions)
                    intent.putExtra("rationale_message", permissionBuilder.rationale)
                    intent.putExtra("deny_message", permissionBuilder.deniedMessage)
                    intent.putExtra("package_name", context.packageName)
                    intent.putExtra("setting_button", true)
                    intent.putExtra("denied_dialog_close_text", permissionBuilder.closeLabel)
                    intent.putExtra("rationale_confirm_text", permissionBuilder.confirmLabel)
                    intent.putExtra("setting_button_text", permissionBuilder.settingsMessage)
                    // NEW_TASK is required because the start goes through the application context,
                    // not through an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
                    // Ends onCreate after the permission screen has been started.
                    return
                }
                throw NullPointerException("You must setPermissions() on TedPermission")
            }
            throw NullPointerException("You must setPermissionListener() on TedPermission")
        }
    }

    public override fun onDestroy() {
        // The strobe worker is stopped and joined before the angle is reset, so the worker is no
        // longer running when the angle changes.
        if (strobeThread != null && strobeThread!!.isAlive) {
            strobeThread!!.interrupt()
            strobeThread!!.join()
        }
        protractorView.setAngle(0)
        // On a configuration change the flash stays on, because onSaveInstanceState recorded the
        // toggles and the new instance's onCreate restores them.
        if (!this.isChangingConfigurations) {
            flashController.setFrontFlash("off", null)
            // Posted to the main looper with a 1,000 ms delay, so it runs after this Activity has
            // finished being destroyed.
            Handler(Looper.getMainLooper()).postDelayed(HomeRunnable(this, 1), 1000)
        }
        super.onDestroy()
    }

    public override fun onPause() {
        super.onPause()
        // Interrupts the pager thread that onResume stored; any exception is caught so that
        // onPause always completes.
        try {
            internalAdView.thread.interrupt()
        } catch (e: Exception) {
            Log.getStackTraceString(e)
        }
    }

    public override fun onResume() {
        super.onResume()
        // Clear the ad-free period once it has expired
        if (AppData.getString("AD_FREE_TIME") != "") {
            val time: Long = TimeUnit.MILLISECONDS.toSeconds(
                java.util.Date(
                    (AppData.getString(
                        "AD_FREE_TIME"
                    ).toLong())
                ).time
                        -
                        java.util.Date(
                            java.lang.System.currentTimeMillis()
                        ).time
            )
            // Because of the truncation, a period with 999 ms left gives 0 and is cleared; one
            // with 1,500 ms left gives 1 and is kept.
            if (time <= 0) {
                AppData.putString("AD_FREE_TIME", "")
            }
        }
        // Returning from ScreenFlashActivity resumes this screen, which clears the flag that
        // launchScreenFlash set.
        this.screenFlashActive = false
        AdBannerLoader.loadBanner(
            this,
            this.appData,
            this.adContainer,
            this.getString(R.string.banner_live_ad_unit_home_screen)
        )
        try {
            // A new pager thread is started on every resume and stored on the view, so the next
            // onPause can interrupt it; any failure is caught and the ad pager simply does not
            // rotate.
            val viewPager = internalAdView.findViewById<ViewPager>(R.id.viewPager)
            viewPager.adapter = this.internalAdView.adapter
            internalAdView.thread = ViewPagerThread.start(viewPager)
        } catch (exception: Exception) {
            Log.getStackTraceString(exception)
        }
    }

    /**
     * Delegates only; all restoring of the saved keys happens in onCreate.
     */
    public override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
    }

    public override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Written only during configuration changes, so a process restart finds no keys and
        // onCreate's defaults apply.
        if (isChangingConfigurations) {
            outState.putBoolean("FRONT_FLASH", frontFlashToggle.isChecked)
            outState.putBoolean("BACK_FLASH", backFlashToggle.isChecked)
            // Zero means no strobe; onCreate starts a worker only for a nonzero restored angle.
            outState.putInt("strobeAngle", protractorView.getAngle())
            outState.putBoolean("SCREEN_FLASH", screenFlashActive)
        }
    }

    companion object {
        /**
         * A shared list of 18 Long values, 6 + 5 + 6 + 1, exposed as a static field by JvmField.
         */
        @JvmField val strobeIntervals = arrayListOf(
            150L, 150L, 150L, 150L, 150L, 150L,
            450L, 150L, 450L, 150L, 450L,
            150L, 150L, 150L, 150L, 150L, 150L,
            1_200L
        )
    }
}
