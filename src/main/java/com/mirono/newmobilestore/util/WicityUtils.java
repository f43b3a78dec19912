/*
 * Static helpers for device and app checks. They cover whether a package is installed or older
 * than a given version, dip and pixel conversion using the system display density, and whether the
 * active network is mobile. Others read the preferred APN's proxy setting, test for the presence
 * of either of two system property files, and check whether any activity can handle an Intent. The
 * only state is the density, read once when the class loads.
 */
package com.mirono.newmobilestore.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

/**
 * 通用的android工具类
 */
public class WicityUtils {
    /**
     * Scale from the system Resources, read once at class load; for example 2.0 means one dip is
     * two pixels.
     */
    public static final float DENSITY = Resources.getSystem().getDisplayMetrics().density;

    /**
     * Private constructor keeps the class usable only through its static methods.
     */
    private WicityUtils() {
    }


    /**
     * 播放指定链接的视频（空实现）
     *
     * @param context 上下文对象
     * @param url     视频链接地址
     */
    public static void openVideo(Context context, String url) {

        openVideo(context, url, null);
    }

    /**
     * 播放指定链接的视频（空实现）
     *
     * @param context     上下文对象
     * @param url         视频链接地址
     * @param videotitle: 影片标题
     */

    public static void openVideo(Context context, String url, String videotitle) {
    }

    /**
     * 指定的应用程序是否已经安装
     *
     * @param context     上下文对象
     * @param packageName 移动应用的包名
     * @return
     */
    public static boolean isApplicationInstalled(Context context, String packageName) {
        boolean result = false;
        // A null or empty package name returns false before the context is checked, so a null
        // context throws only when a name is given.
        if (!TextUtils.isEmpty(packageName)) {
            if (context == null) {
                throw new IllegalArgumentException("context may not be null.");
            }
            try {
                // getPackageInfo throws NameNotFoundException for an absent package, which is how
                // false is produced; flag 0 requests no extra details.
                context.getPackageManager().getPackageInfo(packageName, 0);
                result = true;
            } catch (PackageManager.NameNotFoundException ignore) {
            }
        }
        return result;
    }

    /**
     * 指定的应用程序是否已经安装且版本号低于最新的版本号
     *
     * @param context     上下文对象
     * @param packageName 移动应用的包名
     * @param versionCode 移动应用的版本号
     * @return
     */
    public static boolean isApplicationUpdatable(Context context, String packageName, int versionCode) {
        boolean result = false;
        if (!TextUtils.isEmpty(packageName)) {
            if (context == null) {
                throw new IllegalArgumentException("context may not be null.");
            }
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
                // True only when installed and strictly older: installed 5 with versionCode 6
                // gives true, 6 with 6 gives false, and not installed gives false.
                if (packageInfo.versionCode < versionCode) {
                    result = true;
                }
            } catch (PackageManager.NameNotFoundException ignore) {
            }
        }
        return result;
    }


    /**
     * dip转java中pixel的转换
     *
     * @param dip
     * @return
     */
    public static int dipToPixel(int dip) {
        // Adding 0.5 before the int cast rounds positive results to nearest: 3 dip at density 1.5
        // is 4.5, plus 0.5 is 5.0, giving 5.
        return (int) (dip * DENSITY + 0.5f);
    }

    /**
     * java中pixel转dip的转换
     *
     * @param px java中pixel单位的值
     * @return dip的值
     */
    public static float pixelToDip(float px) {

        // Subtracts the same 0.5 offset that dipToPixel adds: 5 px at density 1.5 gives (5 - 0.5)
        // / 1.5 = 3.0.
        return (px - 0.5f) / DENSITY;
    }


    /**
     * 返回当前网络是否是Mobile　ture:是　false：否
     *
     * @param context:
     * @return :　true　为手机网络
     */
    public static Boolean isMOBILE(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo nInfo = cm.getActiveNetworkInfo();
        // No active network counts as not mobile.
        if (nInfo == null) {
            return false;
        }
        String name = nInfo.getTypeName();
        // The type name is compared case-insensitively by upper-casing it first.
        if (name.toUpperCase().equals("MOBILE")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取APN信息
     */
    public static String getAPN(Context context) {
        Cursor cr = null;
        try {
            Uri contentUri = Uri
                    .parse("content://telephony/carriers/preferapn");
            cr = context.getContentResolver().query(contentUri, null, null,
                    null, null);
            // Only the first row of the preferred-APN query is read; "CMWAP" is returned when its
            // proxy column equals one fixed value, and "CMNET" for any other value.
            if (cr != null && cr.moveToNext()) {
                String proxy = cr.getString(cr.getColumnIndex("proxy"));
                if (proxy.equals("10.0.0.172")) {
                    return "CMWAP";

                } else {
                    return "CMNET";

                }
            }
        } catch (Exception e) {
        } finally {
            // Runs on every path, including the returns inside the try, so the cursor is always
            // closed.
            if (cr != null)
                cr.close();
        }

        // Reached when the cursor is null or empty, or when an exception was caught, for example a
        // null proxy column; the caller then gets null.
        return null;
    }

    public static boolean isOMS() {
        // True when either property file exists and could be opened.
        return getPropertyStream() != null;
    }

    private static FileInputStream getPropertyStream() {
        FileInputStream fis = null;
        try {
            File f = new File("/opl/etc/properties.xml");
            // The first path wins; the second is checked only when the first does not exist, and
            // an open failure gives null.
            if (f.exists()) {

                fis = new FileInputStream(new File("/opl/etc/properties.xml"));

            } else {

                File fProduct = new File("/opl/etc/product_properties.xml");
                if (fProduct.exists()) {
                    fis = new FileInputStream(new File("/opl/etc/product_properties.xml"));
                } else {
                    fis = null;
                }
            }
        } catch (Exception e) {
            fis = null;
            e.printStackTrace();
        }


        return fis;
    }

    /**
     * 效验意图是否有效
     *
     * @param context
     * @param intent
     * @return true : 有效 , false : 无效
     */
    public static boolean isIntentAvailable(Context context, Intent intent) {

        final PackageManager packageManager = context.getPackageManager();
        // MATCH_DEFAULT_ONLY limits results to activities accepting CATEGORY_DEFAULT, the ones an
        // implicit startActivity can reach.
        final List<ResolveInfo> list = packageManager.queryIntentActivities(
                intent, PackageManager.MATCH_DEFAULT_ONLY);

        // Valid when at least one activity matches.
        return list.size() > 0;
    }

}
