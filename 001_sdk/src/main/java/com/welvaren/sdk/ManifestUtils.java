/*
 * Reads one string from the application's manifest meta-data through PackageManager with
 * GET_META_DATA.
 */
package com.welvaren.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class ManifestUtils {
    /**
     * Returns the application's meta-data string under this name, or null when it is absent.
     */
    public static String getMetaData(Context context, String name) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            // A missing meta-data bundle, a missing name and a failed package lookup all give
            // null; per Bundle.getString, a value of another type also gives null.
            return info.metaData == null ? null : info.metaData.getString(name);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
