/*
 * Converts between pixels and density-independent pixels using the system display density, which
 * is read once when the class loads.
 */
package com.mirono.newmobilestore.util;

import android.content.res.Resources;

public class DisplayUtils {

    public static final float DENSITY = Resources.getSystem().getDisplayMetrics().density;

    public static int pixelToDip(int pixels) {
        return (int) ((pixels - 0.5f) / DENSITY);
    }

    public static int dipToPixel(int dp) {
        return (int) (dp * DENSITY + 0.5f);
    }

}
