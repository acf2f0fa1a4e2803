/*
 * Shows the remove-ads screen. onCreate takes the shared AppData from MainApplication.appData(),
 * sets the layout, sends back-arrow and button clicks to RemoveAdsClickListener with selectors 0
 * and 1, and creates a BillingClient the first time.
 */
package com.belvivio.flashlightwidget.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.FrameLayout;

import com.belvivio.flashlightwidget.R;

import app.flashlight.handlers.RemoveAdsClickListener;

import app.solvolia.AppData;

import com.android.billingclient.api.BillingClient;

import kotlin.jvm.internal.Intrinsics;

public final class RemoveAdsActivity extends Activity {
    public static final int DEFAULT_INT = 0;
    /**
     * Null until onCreate, which creates it only while it is still null.
     */
    public BillingClient billingManager;
    /**
     * Both are created with the activity, so they are never null by the time onCreate checks them.
     */
    public final BillingClient purchaseCallback = new BillingClient();
    public final BillingClient billingClientStatusCallback = new BillingClient();
    public AppData preferences;

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        MainApplication mainApplication = MainApplication.instance;
        // appData() creates the store if MainApplication.onCreate has not yet done so, so this
        // field never receives null.
        this.preferences = MainApplication.appData();
        setContentView(R.layout.activity_remove_ads);
        FrameLayout backArrow = findViewById(R.id.frmBackArrow);
        backArrow.setOnClickListener(new RemoveAdsClickListener(this, 0));
        ((Button) findViewById(R.id.btnRemoveAdsTemp)).setOnClickListener(new RemoveAdsClickListener(this, 1));
        if (this.billingManager == null) {
            this.billingManager = new BillingClient();
            Intrinsics.checkNotNullParameter(this.purchaseCallback, "purchaseCallback");
            Intrinsics.checkNotNullParameter(this.billingClientStatusCallback, "billingClientStatusCallback");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(0, 0);
    }
}
