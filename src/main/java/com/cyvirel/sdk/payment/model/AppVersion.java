/*
 * Immutable major.minor.patch triple, built from three ints by create or by parsing a dotted
 * string. Two predefined instances are gathered in KNOWN_VERSIONS.
 */
package com.cyvirel.sdk.payment.model;

import com.cyvirel.sdk.base.util.functional.Defaulted;
import com.cyvirel.sdk.base.util2.StringUtils;

public final class AppVersion {
    public static final AppVersion VERSION_100 = new AppVersion(201, 100, 1);
    public static final AppVersion VERSION_101 = new AppVersion(201, 101, 1);

    /**
     * Array order puts VERSION_101 before VERSION_100.
     */
    public static final AppVersion[] KNOWN_VERSIONS = { VERSION_101, VERSION_100 };

    private final int major;
    private final int minor;
    private final int patch;

    private AppVersion(int major, int minor, int patch) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
    }

    public static AppVersion create(int major, int minor, int patch) {
        return new AppVersion(major, minor, patch);
    }

    public static AppVersion parse(String version) {
        String[] parts = version.split("\\.", 3);
        int major = Defaulted.coalesce(StringUtils.toIntegerOrNull(parts[0]), 0);
        // Pieces missing from a short string pass null to toIntegerOrNull, with 0 as the coalesce
        // fallback. For "7", parts has length 1, so both minor and patch take that path.
        int minor = Defaulted.coalesce(StringUtils.toIntegerOrNull(parts.length > 1 ? parts[1] : null), 0);
        int patch = Defaulted.coalesce(StringUtils.toIntegerOrNull(parts.length > 2 ? parts[2] : null), 0);
        return new AppVersion(major, minor, patch);
    }

    public int getMajor() {
        return major;
    }

    public int getMinor() {
        return minor;
    }

    public int getPatch() {
        return patch;
    }

    public String toVersionString() {
        return StringUtils.joinNonEmpty(".", major, minor, patch);
    }
}
