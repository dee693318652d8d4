/*
 * Sign-in stand-in for Google Play services' com.google.android.gms.auth (not served here): a plain stand-in, not the
 * real sign-in service. Tokens come from the phone's AccountManager: an account of type "com.google" with the given
 * name must be on the phone, and the token for the scope is the one the user's consent (GrantActivity) stored there.
 * Until the user consents, getToken asks for the consent step with a UserRecoverableAuthException.
 */
package com.google.android.gms.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import java.io.IOException;

public final class GoogleAuthUtil {
    public static final String GOOGLE_ACCOUNT_TYPE = "com.google";

    private GoogleAuthUtil() {
    }

    public static String getToken(Context context, String accountName, String scope)
            throws IOException, UserRecoverableAuthException, GoogleAuthException {
        AccountManager manager = AccountManager.get(context);
        Account account = null;
        for (Account a : manager.getAccountsByType(GOOGLE_ACCOUNT_TYPE)) {
            if (a.name.equals(accountName)) {
                account = a;
            }
        }
        if (account == null) {
            throw new GoogleAuthException("BadUsername");
        }
        String token = manager.peekAuthToken(account, scope);
        if (token == null) {
            throw new UserRecoverableAuthException("NeedPermission", GrantActivity.intentFor(context, account, scope));
        }
        return token;
    }

    /** Forgets a token the server refused, so that the next getToken asks for consent again. */
    public static void clearToken(Context context, String token) throws GoogleAuthException, IOException {
        AccountManager.get(context).invalidateAuthToken(GOOGLE_ACCOUNT_TYPE, token);
    }
}
