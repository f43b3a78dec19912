/* Stand-in for the Baidu Frontia SDK (not served): a plain Application; initFrontiaApplication
 * contacts no service and lets the app run. */
package com.baidu.frontia;

import android.app.Application;
import android.content.Context;

public class FrontiaApplication extends Application {
	public static boolean initFrontiaApplication(Context context) {
		return true;
	}
}
