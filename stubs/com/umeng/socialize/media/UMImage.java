/* Stand-in for the Umeng share SDK (not served): a share image, from a resource id or a URL/path. */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
	public UMImage(Context context, int resId) {
	}

	public UMImage(Context context, String url) {
	}
}
