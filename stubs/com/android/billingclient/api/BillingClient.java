/*
 * Stand-in for Google Play Billing's BillingClient, which is not served here. The remove-ads screen
 * only creates it: it never connects and nothing is ever bought, so the app always stays unpaid.
 */
package com.android.billingclient.api;

public final class BillingClient {
}
