// Stand-in for Cashfree's CFUPIUtil: lists the installed apps that open "upi://pay" links.
package com.cashfree.pg.core.api.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.ArrayList;

import upi.UpiAppsCallback;

public final class CFUPIUtil {
    private CFUPIUtil() {
    }

    public static void getInstalledUPIApps(Context context, UpiAppsCallback callback) {
        PackageManager pm = context.getPackageManager();
        ArrayList<CFUPIApp> apps = new ArrayList<>();
        for (ResolveInfo info : pm.queryIntentActivities(new Intent(Intent.ACTION_VIEW, Uri.parse("upi://pay")), 0)) {
            apps.add(new CFUPIApp(info.activityInfo.packageName, "", String.valueOf(info.loadLabel(pm))));
        }
        callback.onUPIApps(apps);
    }
}
