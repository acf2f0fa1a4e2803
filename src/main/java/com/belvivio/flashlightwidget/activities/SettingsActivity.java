package com.belvivio.flashlightwidget.activities;

import checks.NullChecks;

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

import common.AppUtils;
import app.flashlight.handlers.DependencyProvider;
import app.flashlight.handlers.FlagCallable;
import app.flashlight.handlers.SettingsClickListener;
import app.flashlight.handlers.SettingsSwitchListener;
import app.flashlight.handlers.SettingsToolbarRunnable;
import app.flashlight.handlers.UiUpdateRunnable;

import core.AppLog;
import core.AppTools;
import app.solvolia.SolvoLiaUpdater;
import app.solvolia.FunctionConsumer;
import app.solvolia.UpdateFlowHandler;

import lazyinit.LazyFactory;

import lazyvalue.LazyValue;

import tasks.MainExecutors;
import tasks.PendingTask;

import updates.UpdateManager;
import updates.UpdateManagerFactory;

/**
 * Settings screen with flash-on-startup switches, update checks and links. Toolbar is the
 * framework android.widget.Toolbar.
 */
public final class SettingsActivity extends Activity {
    public static final int NO_FLAG=0 ;
    public SettingsActivity self;
    /**
     * Despite its name, this resolves to the SolvoLiaUpdater used for camera lookups in
     * initViews.
     */
    public final LazyValue prefs;

    public Toolbar toolbar;
    public String frontFlashState;
    public String backFlashState;
    public SettingsSwitchView frontFlashSwitch;
    public SettingsSwitchView backFlashSwitch;
    public SettingsNormalView updateView;
    public SettingsNormalView contactUsView;
    public SettingsNormalView rateUsView;
    public SettingsNormalView shareAppView;
    public SettingsNormalView moreAppsView;
    public SettingsNormalView aboutView;


    public SettingsActivity() {
        LazyFactory.create(new DependencyProvider(this,16));
        LazyFactory.create(new DependencyProvider(this,17));
        this.prefs = LazyFactory.create(new DependencyProvider(this,18));
        // "-1" is the "no camera" marker. It stays in place until initViews replaces it with the
        // looked-up ids.
        this.frontFlashState="-1";
        this.backFlashState="-1";
    }

    /**
     * Called again on every configuration change. Inflating the layout again drops the old views,
     * so all lookups and listeners are redone here.
     */
    public final void initViews(){
        setContentView(R.layout.activity_settings);
        frontFlashState=((SolvoLiaUpdater) prefs.getValue()).findFrontCameraId();
        backFlashState=((SolvoLiaUpdater) prefs.getValue()).findRearCameraId();
        View findViewById = findViewById(R.id.toolbar);
        NullChecks.checkExpressionNotNull(findViewById, "findViewById(...)");
        toolbar=(Toolbar) findViewById;
        View findViewById2 = findViewById(R.id.settingsTurnOnFrontFlashOnStartup);
        NullChecks.checkExpressionNotNull(findViewById2, "findViewById(...)");
        frontFlashSwitch=(SettingsSwitchView) findViewById2;
        View findViewById3 = findViewById(R.id.settingsTurnOnBackFlashOnStartup);
        NullChecks.checkExpressionNotNull(findViewById3, "findViewById(...)");
        backFlashSwitch=(SettingsSwitchView) findViewById3;
        View findViewById4 = findViewById(R.id.settingsTurnOnScreenFlashOnStartup);
        NullChecks.checkExpressionNotNull(findViewById4, "findViewById(...)");
        SettingsSwitchView settingsSwitchView=(SettingsSwitchView) findViewById4;
        View findViewById5 = findViewById(R.id.settingsUpdate);
        NullChecks.checkExpressionNotNull(findViewById5, "findViewById(...)");
        updateView=(SettingsNormalView) findViewById5;
        View findViewById6 = findViewById(R.id.settingsContactUs);
        NullChecks.checkExpressionNotNull(findViewById6, "findViewById(...)");
        contactUsView=(SettingsNormalView) findViewById6;
        View findViewById7 = findViewById(R.id.settingsRateUs);
        NullChecks.checkExpressionNotNull(findViewById7, "findViewById(...)");
        rateUsView=(SettingsNormalView) findViewById7;
        View findViewById8 = findViewById(R.id.settingsShareApp);
        NullChecks.checkExpressionNotNull(findViewById8, "findViewById(...)");
        shareAppView=(SettingsNormalView) findViewById8;
        View findViewById9 = findViewById(R.id.settingsMoreApps);
        NullChecks.checkExpressionNotNull(findViewById9, "findViewById(...)");
        moreAppsView=(SettingsNormalView) findViewById9;
        View findViewById10 = findViewById(R.id.settingsAbout);
        NullChecks.checkExpressionNotNull(findViewById10, "findViewById(...)");
        aboutView=(SettingsNormalView) findViewById10;
        frontFlashSwitch.setListener(new SettingsSwitchListener(this,0));
        backFlashSwitch.setListener(new SettingsSwitchListener(this,1));
        AppUtils analytcsTracker = AppTools.INSTANCE;
        Context applicationContext = getApplicationContext();
        NullChecks.checkExpressionNotNull(applicationContext, "getApplicationContext(...)");
        AppUtils.runWhenReady(applicationContext, new UiUpdateRunnable(this,1));
        updateView.setOnClickListener(new SettingsClickListener(this,0));
        // A switch is shown only when a camera id was found, so devices without that flash never
        // see its option.
        if (!NullChecks.areEqual(frontFlashState,"-1")) {
            frontFlashSwitch.setVisibility(View.VISIBLE);
        }
        else{
            frontFlashSwitch.setVisibility(View.GONE);
        }
        if (!NullChecks.areEqual(backFlashState,"-1")) {
            backFlashSwitch.setVisibility(View.VISIBLE);
        }
        else{
            backFlashSwitch.setVisibility(View.GONE);
        }
        aboutView.setDescription("Version : 1.0.17");

        // Posted so the toolbar setup runs after the toolbar is attached and laid out.
        toolbar.post(new SettingsToolbarRunnable(this,0));
        analytcsTracker.refresh();
        rateUsView.setOnClickListener(new SettingsClickListener(this,1));
        shareAppView.setOnClickListener(new SettingsClickListener(this,2));
        moreAppsView.setOnClickListener(new SettingsClickListener(this,3));
        contactUsView.setOnClickListener(new SettingsClickListener(this,4));
    }


    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // 101 is the update flow's request code. Any result other than RESULT_OK (-1) shows the
        // manual-update dialog and returns early.
        if (i == 101) {
            if (i2 != -1) {
                AppUtils analytcsTracker = AppLog.INSTANCE;
                Context applicationContext = getApplicationContext();
                NullChecks.checkExpressionNotNull(applicationContext, "getApplicationContext(...)");
                AppUtils.showDialog(applicationContext, "Update failed. please update manually from play store",
                    new ActivityCallback(2,this), new FlagCallable(4));

                return;
            }
            AppUtils analytcsTracker2 = AppLog.INSTANCE;
            String string2 = getString(R.string.app_updated_successfully);
            NullChecks.checkExpressionNotNull(string2, "getString(...)");
        }
    }

    @Override // android.app.Activity
    public void onConfigurationChanged(Configuration newConfig) {
        NullChecks.checkParameterNotNull(newConfig, "newConfig");
        super.onConfigurationChanged(newConfig);

        // The configuration change is handled in place, without recreation, so the views are built
        // again for the new configuration.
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
        AppUtils analytcsTracker = AppTools.INSTANCE;
        UpdateManager appUpdateManager =
            UpdateManagerFactory.create(this);
        NullChecks.checkExpressionNotNull(appUpdateManager, "create(...)");
        PendingTask appUpdateInfoTask = appUpdateManager.getUpdateInfo();
        NullChecks.checkExpressionNotNull(appUpdateInfoTask, "getAppUpdateInfo(...)");
        UpdateFlowHandler listener = new UpdateFlowHandler(appUpdateManager, this);
        // Queried on every resume. The handler runs on the main thread because it may start the
        // update flow from this activity.
        appUpdateInfoTask.addSuccessListener(MainExecutors.MAIN_THREAD, new FunctionConsumer(0,listener));
    }

    @Override
    public void startActivity(Intent intent) {
        NullChecks.checkParameterNotNull(intent, "intent");
        super.startActivity(intent);
        // Opens other screens with no transition animation, matching finish().
        overridePendingTransition(0, 0);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }


}
