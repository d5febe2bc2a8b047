/*
 * Stand-in for Play Billing (com.android.billingclient): there is no Play Store here. It connects,
 * knows the ad-free product, holds no purchase and ends every purchase flow unpaid.
 */
package com.android.billingclient.api;

public final class PendingPurchasesParams {
    private PendingPurchasesParams() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        public Builder enableOneTimeProducts() {
            return this;
        }

        public PendingPurchasesParams build() {
            return new PendingPurchasesParams();
        }
    }
}
