/*
 * Stand-in for the Amazon Appstore DRM (com.amazon.android.Kiwi), which no registry serves.
 * It is not the Appstore: it answers "not licensed". Unlicensed, onCreate tells the user so and
 * finishes the activity. Only a test's own call to setLicensed may mark the app licensed.
 */
package com.amazon.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Toast;

public final class Kiwi {

    private static boolean licensed = false;

    private Kiwi() {
    }

    /** For tests only: the program never calls it. */
    public static void setLicensed(boolean isLicensed) {
        licensed = isLicensed;
    }

    public static void onCreate(Activity activity, boolean checkLicense) {
        if (checkLicense && !licensed) {
            Toast.makeText(activity, "This application is not licensed.", Toast.LENGTH_LONG).show();
            activity.finish();
        }
    }

    public static boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        return false;
    }

    public static Dialog onCreateDialog(Activity activity, int id) {
        return null;
    }

    public static void onStart(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }
}
