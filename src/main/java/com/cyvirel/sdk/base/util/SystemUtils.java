package com.cyvirel.sdk.base.util;

import android.os.Build;

import java.io.File;

public final class SystemUtils {
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su",
            "/system/app/Superuser.apk", "/data/local/bin/su", "/data/local/xbin/su"};

    /**
     * True when the device looks rooted: a test-keys build or an su binary in a usual place.
     */
    public static boolean check() {
        // TAGS can be null, hence the check.
        if (Build.TAGS != null && Build.TAGS.contains("test-keys")) {
            return true;
        }
        // Any single path that exists counts as rooted. Only existence is checked.
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
