/*
 * Lets AuthManager report a finished sign-in and reach the activity that opens login.
 */
package com.meizu.flyme.find.auth;

import android.app.Activity;

public interface AuthCallback {
    void onAuthSuccess();
    Activity getActivity();
}
