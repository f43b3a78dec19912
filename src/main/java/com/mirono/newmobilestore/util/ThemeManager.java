/*
 * Looks up this app's own drawables, strings, colors, animations, layouts, styles, dimensions and
 * view IDs by resource name rather than by generated constant. One shared instance is created by
 * init from the first Context it gets, and getInstance works only after that call. Each lookup
 * asks the PackageManager for the Resources of the Context's own package and turns the name plus a
 * type such as "drawable" or "layout" into an ID with getIdentifier. All methods except the
 * IdByName ones then load the value. Any exception is printed and swallowed, so callers get null,
 * -1 or white instead of an error.
 */
package com.mirono.newmobilestore.util;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * Extends ContextWrapper so that getPackageManager and getSystemService are answered by the
 * Context passed to the constructor.
 */
public class ThemeManager extends ContextWrapper {

    /**
     * Assigned only by init and never cleared, so it keeps the first Context passed in for as long
     * as the class stays loaded.
     */
    private static ThemeManager sInstance;

    /**
     * The same object as the wrapped base; its package name decides whose resources are read, and
     * it is used to load animations.
     */
    private Context context;

    private PackageManager packageManager;

    /**
     * 初始化单例实例
     * 
     * @param context
     *            Context对象
     * @return ThemeManager单例实例
     */
    public static ThemeManager init(Context context) {
        // Only the first call creates the instance; later calls ignore their context argument and
        // return the existing one.
        if (sInstance == null) {
            sInstance = new ThemeManager(context);
        }
        return sInstance;
    }

    /**
     * 获取ThemeManager实例
     * 
     * @return ThemeManager单例实例
     */
    public static ThemeManager getInstance() {
        // Callers must call init first; otherwise this throws rather than returning null.
        if (sInstance == null) {
            throw new IllegalArgumentException(
                    "You must call init() method before call getInstance()");
        }
        return sInstance;
    }

    private ThemeManager(Context base) {
        super(base);
        this.context = base;
        // Relies on super(base) having run, since getPackageManager is delegated to the wrapped
        // Context.
        packageManager = getPackageManager();
    }

    /**
     * 获取抽象Drawable
     * 
     * @param resName
     *            资源名称
     * @return Drawable对象
     */
    public Drawable getDrawable(String resName) {
        Drawable drawable = null;
        // The package is always this app's own, so only resources bundled with the app can be
        // found.
        String pkgName = getPkgName();
        try {
            Resources resources = packageManager
                    .getResourcesForApplication(pkgName);
            // getIdentifier returns 0 for an unknown name, and getDrawable(0) then throws
            // Resources.NotFoundException, which the catch turns into a null result.
            int resId = resources
                    .getIdentifier(resName, "drawable", pkgName);
            drawable = resources.getDrawable(resId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return drawable;
    }

    /**
     * 获取Drawable资源的ID
     * 
     * @param resName
     *            资源名称
     * @return -1表示获取不到该id
     */
    public int getDrawableIdByName(String resName) {
        // -1 comes back only when the lookup itself throws; an unknown name yields 0 from
        // getIdentifier, so 0 also means not found.
        int resId = -1;
        String pkgName = getPkgName();
        try {
            Resources resources = packageManager
                    .getResourcesForApplication(pkgName);
            resId = resources.getIdentifier(resName, "drawable", pkgName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resId;
    }

    /**
     * 获取上下文包名
     * 
     * @return 包名
     */
    private String getPkgName() {
        return context.getPackageName();
    }

    /**
     * 获取String
     * 
     * @param resName
     *            资源名称
     * @return String对象
     */
    public String getString(String resName) {
        String result = null;
        String pkgName = getPkgName();
        try {
            Resources resources = packageManager
                    .getResourcesForApplication(pkgName);
            // Same flow as getDrawable with type "string"; an unknown name ends in the catch and a
            // null result.
            int resId = resources.getIdentifier(resName, "string", pkgName);
            result = resources.getString(resId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取String资源的id
     * 
     * @param resName
     * @return
     */
    public int getStringIdByName(String resName) {
        int resId = -1;
        String pkgName = getPkgName();
        try {
            Resources resources = packageManager
                    .getResourcesForApplication(pkgName);
            resId = resources.getIdentifier(resName, "string", pkgName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resId;
    }

    /**
     * 获取Animation动画
     * 
     * @param resName
     *            资源名称
     * @return Animation动画
     */
    public Animation getAnimation(String resName) {
        Animation animation = null;
        String pkgName = getPkgName();
        try {
            Resources resources = packageManager
                    .getResourcesForApplication(pkgName);
            int resId = resources.getIdentifier(resName, "anim", pkgName);
            // Only the ID comes from the looked-up Resources; the animation itself is loaded
            // through the stored context.
            animation = AnimationUtils.loadAnimation(context, resId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return animation;
    }

    /**
     * 获取颜色
     * 
     * @param resName
     *            资源名称
     * @return 颜色值
     */
    public int getColor(String resName) {
        // Color.WHITE is what the caller gets when the name is unknown or the lookup fails.
        int color = Color.WHITE;
        String pkgName = getPkgName();
        try {
            Resources resources = packageManager
                    .getResourcesForApplication(pkgName);
            int resId = resources.getIdentifier(resName, "color", pkgName);
            color = resources.getColor(resId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return color;
    }

    /**
     * 获取Layout
     * 
     * @param resName
     *            布局名称
     * @return 视图对象
     */
    public View getLayout(String resName) {
        View layout = null;
        String pkgName = getPkgName();
        try {
            Resources resources = packageManager
                    .getResourcesForApplication(pkgName);
            int resId = resources.getIdentifier(resName, "layout", pkgName);
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // With a null root the top view comes back unattached, and its layout_ attributes take
            // effect only once the caller adds it to a parent.
            layout = inflater.inflate(resId, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return layout;
    }

    /**
     * 获取layout资源的id
     * 
     * @param resName
     * @return
     */
    public int getLayoutIdByName(String resName) {
        int resId = -1;
        String pkgName = getPkgName();
        try {
            Resources resources = packageManager
                    .getResourcesForApplication(pkgName);
            resId = resources.getIdentifier(resName, "layout", pkgName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resId;
    }

    /**
     * 根据ID名称获取视图ID
     * 
     * @param idName
     *            视图的ID名称
     * @return 视图ID
     */
    public int getViewIdByName(String idName) {
        int resId = -1;
        String pkgName = getPkgName();
        try {
            Resources resources = packageManager
                    .getResourcesForApplication(pkgName);
            // Type "id" finds view IDs declared with @+id names in this app's resources.
            resId = resources.getIdentifier(idName, "id", pkgName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resId;
    }

    /**
     * 根据名称获取Dimen资源Id
     * 
     * @param idName
     *            资源名称
     * @return Dimen资源Id
     */
    public int getDimenIdByName(String idName) {
        // Same pattern as getDrawableIdByName with type "dimen": 0 for an unknown name, -1 only on
        // an exception.
        int resId = -1;
        String pkgName = getPkgName();
        try {
            Resources resources = packageManager
                    .getResourcesForApplication(pkgName);
            resId = resources.getIdentifier(idName, "dimen", pkgName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resId;
    }

    /**
     * 根据名称获取Style资源Id
     * 
     * @param idName
     *            资源名称
     * @return Style资源Id
     */
    public int getStyleIdByName(String idName) {
        int resId = -1;
        String pkgName = getPkgName();
        try {
            Resources resources = packageManager
                    .getResourcesForApplication(pkgName);
            resId = resources.getIdentifier(idName, "style", pkgName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resId;
    }

    /**
     * Loads a ColorStateList by name, but searches the "drawable" type, so the selector XML has to
     * be stored among the drawables; any failure returns null.
     */
    public ColorStateList getSelectColor(String resName) {
        ColorStateList xml = null;
        String pkgName = getPkgName();
        try {
            Resources resources = packageManager
                    .getResourcesForApplication(pkgName);
            int resId = resources.getIdentifier(resName, "drawable", pkgName);
            xml = resources.getColorStateList(resId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return xml;
    }
}
