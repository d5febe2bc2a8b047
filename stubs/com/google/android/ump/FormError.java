/*
 * Stand-in for the User Messaging Platform (com.google.android.ump): there is no consent server
 * here. Consent information updates with consent not required and no form to show.
 */
package com.google.android.ump;

public class FormError {
    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

}
