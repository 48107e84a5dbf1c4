/*
 * Stores a single logged-in flag in a private shared-preferences file; reads default to false when
 * nothing has been written yet.
 */
package com.braritor.shoppingguide.util.common;

import android.content.Context;

/**
 * 登录状态，由登录页写入
 */
public class LoginStateUtil {
    private static final String PREFS = "user_login";
    private static final String KEY_LOGGED_IN = "logged_in";

    public static boolean isLoggedIn(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_LOGGED_IN, false);
    }

    public static void setLoggedIn(Context context, boolean loggedIn) {
        // apply() writes to disk asynchronously, but the in-memory preferences change at once, so
        // a following isLoggedIn already sees the new value.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_LOGGED_IN, loggedIn).apply();
    }
}
