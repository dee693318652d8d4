/*
 * Sign-in stand-in for Google Play services' com.google.android.gms.auth (not served here): a plain stand-in, not the
 * real sign-in service. The type GoogleAccountCredential catches when Play services itself needs the user (missing
 * or out of date); this stand-in has no Play services to lack, so nothing here throws it.
 */
package com.google.android.gms.auth;

import android.content.Intent;

public class GooglePlayServicesAvailabilityException extends UserRecoverableAuthException {
    public GooglePlayServicesAvailabilityException(String message, Intent intent) {
        super(message, intent);
    }
}
