/*
 * Stand-in for Play Billing (com.android.billingclient): there is no Play Store here. It connects,
 * knows the ad-free product, holds no purchase and ends every purchase flow unpaid.
 */
package com.android.billingclient.api;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, java.util.List<Purchase> purchases);
}
