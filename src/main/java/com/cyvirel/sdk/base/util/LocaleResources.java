package com.cyvirel.sdk.base.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.util.Locale;

/**
 * Resolves strings for a locale other than the current one.
 */
public class LocaleResources {

    /**
     * Returns the string resource resolved for the given locale,
     * then restores the original locale of the application configuration.
     **/
    public static synchronized String getLocalizedString(Context context, String locale, int resourceId) {
        // This Configuration belongs to the application resources and is changed in place, so the
        // method is synchronized to keep other callers from seeing the temporary locale.
        Configuration configuration = context.getApplicationContext().getResources().getConfiguration();
        Locale originalLocal = configuration.locale;
        {
            // 1. change locale
            configuration.locale = new Locale(locale);
            DisplayMetrics metrics = context.getApplicationContext().getResources().getDisplayMetrics();
            // A Resources object built on the changed configuration resolves resourceId for the
            // requested locale, for example "fa" or "en".
            Resources r = new Resources(
                    context.getApplicationContext().getAssets(),
                    metrics,
                    configuration);
            // get string for resource in current resource object.
            String result = r.getString(resourceId);
            // 2. reset configuration object
            configuration.locale = originalLocal;
            // re-apply the original configuration to the shared assets
            new Resources(
                    context.getApplicationContext().getAssets(),
                    metrics,
                    configuration);

            return result;
        }
    }
}
