/*
 * Wraps the global ImageLoader with three option sets that initImageUtil builds. initImageUtil
 * must run before any other method here, because until then the option fields are null and the
 * loader has no configuration. optionsNo also serves as the loader's default, and loadImage uses
 * it to fetch into the caches without a view. getDiscSize and clearDiscCache act on that same disc
 * cache.
 */
package com.mirono.newmobilestore.util;

import android.content.Context;
import android.widget.ImageView;

import com.mirono.mobilestore.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

/**
 * Image loading over Universal Image Loader: display shows the launcher icon while loading and on
 * failure, displayNo shows nothing meanwhile, displayNoCh also skips the caches. All cache in
 * memory and on disc (the loader's own cache folder).
 */
public class ImageUtil {

	private static DisplayImageOptions options, optionsNo, optionsNoCh;

	public static void initImageUtil(Context context) {
		// All three fallbacks use the launcher icon, so a missing URL, an image still loading and
		// a failed load all look the same.
		options = new DisplayImageOptions.Builder().showStubImage(R.drawable.ic_launcher)
				.showImageForEmptyUri(R.drawable.ic_launcher).showImageOnFail(R.drawable.ic_launcher)
				.cacheInMemory().cacheOnDisc().build();
		optionsNo = new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc().build();
		optionsNoCh = new DisplayImageOptions.Builder().build();
		ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(context)
				.defaultDisplayImageOptions(optionsNo).build());
	}

	public static void display(String url, ImageView view) {
		display(url, view, null);
	}

	public static void display(String url, ImageView view, ImageLoadingListener l) {
		ImageLoader.getInstance().displayImage(url, view, options, l);
	}

	/**
	 * Loads the image into the caches only; the version names the image the url holds.
	 */
	public static void display(String url, String version, ImageLoadingListener l) {
		loadImage(url, l);
	}

	public static void displayNo(String url, ImageView view) {
		displayNo(url, view, null);
	}

	public static void displayNo(String url, ImageView view, ImageLoadingListener l) {
		ImageLoader.getInstance().displayImage(url, view, optionsNo, l);
	}

	public static void displayNoCh(String url, ImageView view, ImageLoadingListener l) {
		ImageLoader.getInstance().displayImage(url, view, optionsNoCh, l);
	}

	public static void loadImage(String url, ImageLoadingListener l) {
		ImageLoader.getInstance().loadImage(url, optionsNo, l);
	}

	/**
	 * The size of the disc cache, e.g. "1.25M".
	 */
	public static String getDiscSize(Context context) {
		long size = 0;
		// Only the entries directly inside the cache folder are summed; the contents of sub
		// folders are not counted. A missing folder makes listFiles return null, which is reported
		// as "0.00M".
		File[] files = StorageUtils.getIndividualCacheDirectory(context).listFiles();
		if (files != null) {
			for (File f : files) {
				size += f.length();
			}
		}
		// Divides the bytes by 1048576 (1024 × 1024), so 1310720 bytes give "1.25M". String.format
		// uses the default locale, so the decimal mark may be a comma.
		return String.format("%.2fM", size / 1048576d);
	}

	public static void clearDiscCache() {
		ImageLoader.getInstance().clearDiscCache();
	}
}
