/*
 * Sign-in stand-in for Google Play services' com.google.android.gms.auth (not served here): a plain stand-in, not the
 * real sign-in service. An authentication failure.
 */
package com.google.android.gms.auth;

public class GoogleAuthException extends Exception {
    public GoogleAuthException(String message) {
        super(message);
    }
}
