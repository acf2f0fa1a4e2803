/*
 * Builds a settings screen with front and back flash startup switches and entries for update,
 * contact, rating, sharing, more apps and about, each wired to a listener that gets this activity
 * and an index. initViews inflates the layout, asks the controller for the front and rear camera
 * ids and hides any flash switch whose id is "-1". It runs from onCreate and again on every
 * configuration change, binding all views anew. onResume queries the Play in-app update API each
 * time the screen returns, and onActivityResult handles request code 101 by showing a
 * manual-update dialog when the result is not OK.
 */
package com.belvivio.flashlightwidget.activities;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Toolbar;

import com.belvivio.flashlightwidget.R;
import com.belvivio.flashlightwidget.customviews.settings.SettingsNormalView;
import com.belvivio.flashlightwidget.customviews.settings.SettingsSwitchView;

import callbacks.ActivityCallback;

import app.flashlight.handlers.AnalyticsHelper;
import app.flashlight.handlers.DependencyProvider;
import app.flashlight.handlers.FlagCallable;
import app.flashlight.handlers.SettingsClickListener;
import app.flashlight.handlers.SettingsSwitchListener;
import app.flashlight.handlers.SettingsToolbarRunnable;
import app.flashlight.handlers.UiUpdateRunnable;

import app.solvolia.SolvoLiaUpdater;
import app.solvolia.FunctionConsumer;
import app.solvolia.UpdateFlowHandler;

import kotlin.LazyKt;

import kotlin.Lazy;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

public final class SettingsActivity extends Activity {
    public static final int NO_FLAG=0 ;
    /**
     * Set to the activity itself in onCreate, so it is null before then.
     */
    public SettingsActivity self;
    /**
     * Resolves to the SolvoLiaUpdater used for camera lookups in initViews.
     */
    public final Lazy flashControllerLazy;

    public Toolbar toolbar;
    /**
     * Both ids start as "-1", which initViews reads as no such camera, until the lookups there
     * replace them.
     */
    public String frontCameraId;
    public String backCameraId;
    public SettingsSwitchView frontFlashSwitch;
    public SettingsSwitchView backFlashSwitch;
    public SettingsNormalView updateView;
    public SettingsNormalView contactUsView;
    public SettingsNormalView rateUsView;
    public SettingsNormalView shareAppView;
    public SettingsNormalView moreAppsView;
    public SettingsNormalView aboutView;


    public SettingsActivity() {
        // Only the provider is created here; the controller is first resolved in initViews.
        this.flashControllerLazy = LazyKt.lazy(new DependencyProvider(this,18));
        this.frontCameraId="-1";
        this.backCameraId="-1";
    }

    public final void initViews(){
        // Setting the content view first matters: every lookup below reads from this layout, and
        // on a configuration change it replaces the old view tree so that the fields point at the
        // new views.
        setContentView(R.layout.activity_settings);
        frontCameraId=((SolvoLiaUpdater) flashControllerLazy.getValue()).findFrontCameraId();
        backCameraId=((SolvoLiaUpdater) flashControllerLazy.getValue()).findRearCameraId();
        View findViewById = findViewById(R.id.toolbar);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        toolbar=(Toolbar) findViewById;
        View findViewById2 = findViewById(R.id.settingsTurnOnFrontFlashOnStartup);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        frontFlashSwitch=(SettingsSwitchView) findViewById2;
        View findViewById3 = findViewById(R.id.settingsTurnOnBackFlashOnStartup);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        backFlashSwitch=(SettingsSwitchView) findViewById3;
        View findViewById4 = findViewById(R.id.settingsTurnOnScreenFlashOnStartup);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
        SettingsSwitchView settingsSwitchView=(SettingsSwitchView) findViewById4;
        View findViewById5 = findViewById(R.id.settingsUpdate);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(...)");
        updateView=(SettingsNormalView) findViewById5;
        View findViewById6 = findViewById(R.id.settingsContactUs);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "findViewById(...)");
        contactUsView=(SettingsNormalView) findViewById6;
        View findViewById7 = findViewById(R.id.settingsRateUs);
        Intrinsics.checkNotNullExpressionValue(findViewById7, "findViewById(...)");
        rateUsView=(SettingsNormalView) findViewById7;
        View findViewById8 = findViewById(R.id.settingsShareApp);
        Intrinsics.checkNotNullExpressionValue(findViewById8, "findViewById(...)");
        shareAppView=(SettingsNormalView) findViewById8;
        View findViewById9 = findViewById(R.id.settingsMoreApps);
        Intrinsics.checkNotNullExpressionValue(findViewById9, "findViewById(...)");
        moreAppsView=(SettingsNormalView) findViewById9;
        View findViewById10 = findViewById(R.id.settingsAbout);
        Intrinsics.checkNotNullExpressionValue(findViewById10, "findViewById(...)");
        aboutView=(SettingsNormalView) findViewById10;
        // The index tells the shared listener class whether it serves the front switch (0) or the
        // back switch (1).
        frontFlashSwitch.setListener(new SettingsSwitchListener(this,0));
        backFlashSwitch.setListener(new SettingsSwitchListener(this,1));
        Context applicationContext = getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        AnalyticsHelper.runWhenReady(applicationContext, new UiUpdateRunnable(this,1));
        updateView.setOnClickListener(new SettingsClickListener(this,0));
        // areEqual is null-safe, so only an id exactly equal to "-1" hides a switch; a device
        // whose front lookup returns "-1" shows only the back switch.
        if (!Intrinsics.areEqual(frontCameraId,"-1")) {
            frontFlashSwitch.setVisibility(View.VISIBLE);
        }
        else{
            frontFlashSwitch.setVisibility(View.GONE);
        }
        if (!Intrinsics.areEqual(backCameraId,"-1")) {
            backFlashSwitch.setVisibility(View.VISIBLE);
        }
        else{
            backFlashSwitch.setVisibility(View.GONE);
        }
        aboutView.setDescription("Version : 1.0.17");

        // Posting defers the toolbar work until after the current message, once the newly inflated
        // toolbar is attached.
        toolbar.post(new SettingsToolbarRunnable(this,0));
        // Indices 1 to 4 select the action for rate, share, more apps and contact; 0 is used by
        // the update entry above.
        rateUsView.setOnClickListener(new SettingsClickListener(this,1));
        shareAppView.setOnClickListener(new SettingsClickListener(this,2));
        moreAppsView.setOnClickListener(new SettingsClickListener(this,3));
        contactUsView.setOnClickListener(new SettingsClickListener(this,4));
    }


    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Only request code 101 is handled here, and any other code passes through untouched. Any
        // result other than RESULT_OK, cancellation included, shows the manual-update dialog and
        // returns early.
        if (i == 101) {
            if (i2 != RESULT_OK) {
                Context applicationContext = getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                AnalyticsHelper.showDialog(this, "Update failed. please update manually from play store",
                    new ActivityCallback(2,this), new FlagCallable(4));

                return;
            }
            String string2 = getString(R.string.app_updated_successfully);
            Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
        }
    }

    @Override // android.app.Activity
    public void onConfigurationChanged(Configuration newConfig) {
        // Throws NullPointerException at once if the framework passes a null configuration.
        Intrinsics.checkNotNullParameter(newConfig, "newConfig");
        super.onConfigurationChanged(newConfig);

        // Android calls this only for changes the manifest marks as handled, in which case the
        // activity is not recreated, so the views are inflated and bound again here to match the
        // new configuration.
        initViews();
    }

    @Override
    public void onCreate(Bundle depend) {
        super.onCreate(depend);
        self=this;
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new manager is created and queried on every resume. The success listener runs on the
        // main thread, where FunctionConsumer passes the update info to UpdateFlowHandler, which
        // holds both the manager and this activity.
        AppUpdateManager appUpdateManager =
            AppUpdateManagerFactory.create(this);
        Intrinsics.checkNotNullExpressionValue(appUpdateManager, "create(...)");
        Task appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
        Intrinsics.checkNotNullExpressionValue(appUpdateInfoTask, "getAppUpdateInfo(...)");
        UpdateFlowHandler listener = new UpdateFlowHandler(appUpdateManager, this);
        appUpdateInfoTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new FunctionConsumer(0,listener));
    }

    @Override
    public void startActivity(Intent intent) {
        // Throws NullPointerException before anything is launched if the intent is null.
        Intrinsics.checkNotNullParameter(intent, "intent");
        super.startActivity(intent);
        // Zero for both animations starts the next screen with no transition, matching finish.
        overridePendingTransition(0, 0);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }


}
