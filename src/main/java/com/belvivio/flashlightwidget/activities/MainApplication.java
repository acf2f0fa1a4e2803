package com.belvivio.flashlightwidget.activities;

import android.app.Application;
import android.util.Log;

import app.flashlight.handlers.DiModuleInit;
import app.flashlight.handlers.FlashController;

import sdk.SdkInitializer;

import h1.l_2;

import modules.AppModuleDeclaration;

import org.koin.core.error.KoinAppAlreadyStartedException;

import app.solvolia.AnalyticsHolder;
import app.solvolia.AppData;
import app.solvolia.FlashControllerHolder;

/**
 * Application subclass that builds both Koin modules at construction and starts Koin once in
 * onCreate.
 */
public final class MainApplication extends Application {

    /**
     * Set in onCreate; stays null until the application has been created.
     */
    public static MainApplication instance;
    public static AppData preferenceStore;

    public final i6.a appModule;
    public final i6.a platformModule;

    /**
     * Both modules are filled here, before onCreate, so they exist by the time the Koin
     * declaration runs.
     */
    public MainApplication() {
        AppModuleDeclaration appDeclaration = AppModuleDeclaration.INSTANCE;
        i6.a module = new i6.a(false);
        appDeclaration.invoke(module);
        appModule = module;
        DiModuleInit platformDeclaration = new DiModuleInit(this, 0);
        i6.a module2 = new i6.a(false);
        platformDeclaration.invoke(module2);
        platformModule = module2;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Assigned before anything else so later code that reads the static instance does not see
        // null.
        instance = this;
        preferenceStore = new AppData();
        FlashController controller = FlashControllerHolder.controller;

        try {
            SdkInitializer.initialize(this);

        } catch (Exception e) {
            Log.getStackTraceString(e);
        }

        try {
            FlashController tracker = AnalyticsHolder.tracker;
        } catch (Exception e) {
            FlashController tracker = AnalyticsHolder.tracker;
            FlashController fallbackController = FlashControllerHolder.controller;
        }

        // The argument 1 selects the Koin start declaration; 0 above selects the platform module
        // declaration.
        DiModuleInit koinDeclaration = new DiModuleInit(this, 1);
        // Starts Koin; a second start is rejected
        synchronized (l_2.l) {
            d6.a koinApplication = new d6.a();
            // A non-null context means Koin was already started in this process; starting twice
            // throws.
            if (l_2.m != null) {
                throw new KoinAppAlreadyStartedException();
            }
            // The context is published before the declaration runs, while the lock is still held.
            l_2.m = koinApplication.a;
            koinDeclaration.invoke(koinApplication);
        }
    }

}
