/*
 * Stand-in for the User Messaging Platform (com.google.android.ump): there is no consent server
 * here. Consent information updates with consent not required and no form to show.
 */
package com.google.android.ump;

public class ConsentRequestParameters {
    private ConsentRequestParameters() {
    }

    public static final class Builder {
        public Builder setTagForUnderAgeOfConsent(boolean underAge) {
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
