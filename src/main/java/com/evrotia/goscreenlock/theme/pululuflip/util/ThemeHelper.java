/*
 * Static helpers for the theme. They send an unlock-request broadcast, vibrate, open the theme's
 * own activities or a market page, test whether a package is installed, and read or write ints and
 * booleans in the "theme_setting" preferences. The static fields are shared, mutable values with
 * preset screen metrics.
 */
package com.evrotia.goscreenlock.theme.pululuflip.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;

import com.evrotia.goscreenlock.theme.pululuflip.view.NewDownLoadPululuActivity;
import com.evrotia.goscreenlock.theme.pululuflip.view.NewGoToPululuTipsActivity;

public final class ThemeHelper {
    public static int screenWidth = 480;// 初始化默认
    public static int screenHeight = 800;
    public static float density = 1.0f;
    public static int pageSpacing = 25;
    public static boolean enabled = false;



    /**
     * The type extra is chosen in order of precedence: a share intent gives 3; a package and class
     * name with a null action give 2; any action gives 1; anything else gives 0. Example: a
     * non-null action together with a package and class name gives 1, because type 2 requires a
     * null action. The action, package and class extras are sent in every case.
     */
    public static void sendUnlockBroadcast(Context context, String action, String pkgname, String className, Intent shareIntent) {
        Intent launcherIntent = new Intent("com.evrotia.goscreenlock.unlock");

        // The receiver learns which theme sent the request from this package name.
        launcherIntent.putExtra("theme", context.getPackageName());

        // type: 3 分享, 2 包名+类名, 1 action, 0 无
        if (shareIntent != null) {
            launcherIntent.putExtra("type", 3);
            Bundle bundle = new Bundle();
            // The share intent is wrapped in a Bundle, which travels under the same extra name.
            bundle.putParcelable("shareIntent", shareIntent);
            launcherIntent.putExtra("shareIntent", bundle);
        } else if (action == null && pkgname != null && className != null) {
            launcherIntent.putExtra("type", 2);
        } else if (action != null) {
            launcherIntent.putExtra("type", 1);
        } else {
            launcherIntent.putExtra("type", 0);
        }
        launcherIntent.putExtra("action", action);
        launcherIntent.putExtra("pkgname", pkgname);
        launcherIntent.putExtra("classname", className);
        context.sendBroadcast(launcherIntent);
    }

    public static void vibrate(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

        // In the pattern, the first value is the delay and the second the vibration, both in
        // milliseconds. The -1 means the pattern does not repeat.
        vibrator.vibrate(new long[] { 50, 50 }, -1);
    }

    public static void openDownloadPage(Context context) {
        Intent intent = new Intent(context, NewDownLoadPululuActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    public static void openTipsPage(Context context) {
        Intent intent = new Intent(context, NewGoToPululuTipsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    public static boolean openMarket(Context context, String url){
        boolean hasLaunch = true;
        Intent marketIntent = new Intent(Intent.ACTION_VIEW);
        marketIntent.setData(Uri.parse(url));
        // The intent is limited to the package named here. If that package is absent,
        // startActivity throws and the method returns false.
        marketIntent.setPackage("com.android.vending");
        marketIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(marketIntent);
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
            hasLaunch = false;
        }catch (Exception e) {
            e.printStackTrace();
            hasLaunch = false;
        }
        return hasLaunch;
    }

    /**
     * 判断包名所指的应用是否存在
     */
    public static boolean isPackageInstalled(Context context, String pkg) {
        boolean installed = false;
        if (context != null && pkg != null) {
            try {
                // Any exception counts as not installed. A null context or package also returns
                // false without a lookup.
                context.getPackageManager().getPackageInfo(pkg, PackageManager.GET_SHARED_LIBRARY_FILES);
                installed = true;
            } catch (PackageManager.NameNotFoundException e) {
                installed = false;
            } catch (Exception e) {
                installed = false;
            }
        }
        return installed;
    }

    /**
     * 获取相关属性
     *
     * @param key
     * 属性名称
     * @return 属性值
     */
    public static int getThemeInt(final Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences("theme_setting", Context.MODE_PRIVATE);
        // A key that was never set reads as 0.
        return sp.getInt(key, 0);
    }

    /**
     * 保存相关属性
     *
     * @param key
     * 属性名称
     * @param value
     * 属性值
     */
    public static void setThemeInt(final Context context, String key, int value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("theme_setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        // commit blocks until the value is written, so a read right afterwards sees it.
        editor.commit();
    }

    /**
     * 获取相关属性
     *
     * @param key
     * 属性名称
     * @return 属性值
     */
    public static boolean getThemeBoolean(final Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences("theme_setting", Context.MODE_PRIVATE);
        // Unlike getThemeInt, a missing key reads as true here.
        return sp.getBoolean(key, true);
    }

    /**
     * 保存相关属性
     *
     * @param key
     * 属性名称
     * @param value
     * 属性值
     */
    public static void setThemeBoolean(final Context context, String key, Boolean value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("theme_setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The Boolean is unboxed here, so a null value throws NullPointerException.
        editor.putBoolean(key, value);
        editor.commit();
    }

}
