/*
 * Sign-in stand-in for Google Play services' com.google.android.gms.auth (not served here): a plain stand-in, not the
 * real consent screen. Shows which account the app wants to use for which scope, with Allow and Deny. Allow makes a
 * token for that account ("standin.<account name, base64url>.<random hex>"), stores it in the phone's AccountManager
 * for the scope and returns RESULT_OK; Deny returns RESULT_CANCELED.
 */
package com.google.android.gms.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

public class GrantActivity extends Activity {
    private static final String EXTRA_SCOPE = "scope";

    static Intent intentFor(Context context, Account account, String scope) {
        return new Intent(context, GrantActivity.class)
                .putExtra(AccountManager.KEY_ACCOUNT_NAME, account.name)
                .putExtra(EXTRA_SCOPE, scope);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String name = getIntent().getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
        final String scope = getIntent().getStringExtra(EXTRA_SCOPE);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(this);
        text.setText("Allow access to " + scope + " as " + name + "?");
        Button allow = new Button(this);
        allow.setId(android.R.id.button1);
        allow.setText("Allow");
        allow.setOnClickListener(v -> {
            byte[] random = new byte[16];
            new SecureRandom().nextBytes(random);
            StringBuilder token = new StringBuilder("standin.").append(Base64.encodeToString(
                    name.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING))
                    .append('.');
            for (byte b : random) {
                token.append(String.format("%02x", b));
            }
            AccountManager.get(this).setAuthToken(new Account(name, GoogleAuthUtil.GOOGLE_ACCOUNT_TYPE), scope,
                    token.toString());
            setResult(RESULT_OK, new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, name)
                    .putExtra(AccountManager.KEY_AUTHTOKEN, token.toString()));
            finish();
        });
        Button deny = new Button(this);
        deny.setId(android.R.id.button2);
        deny.setText("Deny");
        deny.setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        layout.addView(text);
        layout.addView(allow);
        layout.addView(deny);
        setContentView(layout);
    }
}
