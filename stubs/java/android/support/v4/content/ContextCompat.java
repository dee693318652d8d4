/*
 * Stand-in for the Android support library's ContextCompat (com.android.support:support-v4 is not served here).
 * Only the member the app calls; it hands on to the platform.
 */
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
