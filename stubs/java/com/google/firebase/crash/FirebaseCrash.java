// Stand-in for Firebase Crash Reporting's FirebaseCrash (not served by any registry here).
// A report is written to the device log instead of being sent to a crash server.
package com.google.firebase.crash;

import android.util.Log;

public class FirebaseCrash {

    public static void report(Throwable throwable) {
        Log.e("FirebaseCrash", "reported", throwable);
    }
}
