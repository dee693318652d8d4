/*
 * Sign-in stand-in for Google Play services' com.google.android.gms.auth (not served here): a plain stand-in, not the
 * real sign-in service. A failure that the user can clear by answering the intent's consent screen.
 */
package com.google.android.gms.auth;

import android.content.Intent;

public class UserRecoverableAuthException extends GoogleAuthException {
    private final Intent intent;

    public UserRecoverableAuthException(String message, Intent intent) {
        super(message);
        this.intent = intent;
    }

    public Intent getIntent() {
        return intent == null ? null : new Intent(intent);
    }
}
