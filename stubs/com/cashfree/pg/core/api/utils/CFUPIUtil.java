// Stand-in for Cashfree's CFUPIUtil: lists the installed apps that open "upi://pay" links and turns an app icon into the Base64 PNG text apps carry.
package com.cashfree.pg.core.api.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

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

    public static byte[] encodeIcon(Drawable drawable) {
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        return Base64.encode(png.toByteArray(), Base64.NO_WRAP);
    }
}
