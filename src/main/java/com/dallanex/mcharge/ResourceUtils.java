/*
 * Turns a drawable name into its id in the app's own package; an unknown name gives 0.
 */
package com.dallanex.mcharge;

import android.content.Context;

/** The library finds its drawables by name. */
class ResourceUtils {
	static int getDrawableId(Context c, String name) {
		return c.getResources().getIdentifier(name, "drawable", c.getPackageName());
	}
}
