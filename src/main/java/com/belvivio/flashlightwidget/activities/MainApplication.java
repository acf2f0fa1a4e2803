/*
 * Builds the app-wide dependency setup and shared state when the process starts. The constructor
 * runs two declaration objects over empty Koin Module instances to produce appModule and
 * platformModule. onCreate then publishes the instance, creates the AppData store, initializes
 * Firebase and starts Koin. Activities read the static instance and preferenceStore fields.
 */
package com.belvivio.flashlightwidget.activities;

import android.app.Application;
import android.util.Log;

import app.flashlight.handlers.DiModuleInit;

import com.google.firebase.FirebaseApp;

import org.koin.core.context.GlobalContext;
import org.koin.core.module.Module;

import modules.AppModuleDeclaration;


import app.solvolia.AppData;

public final class MainApplication extends Application {

    /**
     * Set only in onCreate, so it is null before that point; the Morse and party screens check it
     * non-null.
     */
    public static MainApplication instance;
    public static AppData preferenceStore;

    public final Module appModule;
    public final Module platformModule;

    /**
     * The same DiModuleInit type fills platformModule here with selector 0, while onCreate passes
     * selector 1 to startKoin.
     */
    public MainApplication() {
        AppModuleDeclaration appDeclaration = AppModuleDeclaration.INSTANCE;
        Module module = new Module(false);
        appDeclaration.invoke(module);
        appModule = module;
        DiModuleInit platformDeclaration = new DiModuleInit(this, 0);
        Module module2 = new Module(false);
        platformDeclaration.invoke(module2);
        platformModule = module2;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        instance = this;
        preferenceStore = new AppData();

        // Any exception from Firebase setup is caught, so the rest of onCreate, including the Koin
        // start, still runs.
        try {
            FirebaseApp.initializeApp(this);

        } catch (Exception e) {
            Log.getStackTraceString(e);
        }

        DiModuleInit koinDeclaration = new DiModuleInit(this, 1);
        // Starts Koin; a second start is rejected, so a container left from an earlier
        // application object in this process is stopped first
        GlobalContext.INSTANCE.stopKoin();
        GlobalContext.INSTANCE.startKoin(koinDeclaration);
    }

    /** The settings store, created here if onCreate has not run yet. */
    public static AppData appData() {
        if (preferenceStore == null) {
            preferenceStore = new AppData();
        }
        return preferenceStore;
    }

}
