/*
 * Stand-in for the User Messaging Platform (com.google.android.ump): there is no consent server
 * here. Consent information updates with consent not required and no form to show.
 */
package com.google.android.ump;

import android.app.Activity;

public interface ConsentForm {
    void show(Activity activity, OnConsentFormDismissedListener listener);

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
