/*
 * Static entry points for the push client: starting the push service and binding an account to a
 * device. Binding posts through BindAndoridMobile to the push_api_url resource and starts the
 * service once a parsed reply comes back.
 */
package org.elderen.client.manager;

import android.content.Context;

import com.example.testpush.R;
import com.mirono.mobilestore.BaseApplication;

import org.elderen.client.ServiceManager;

public class PushUitls {

	protected static final String TAG = PushUitls.class.getSimpleName();

	/**
	 * Both URLs are read from string resources once, when the class is first loaded, through the
	 * application instance.
	 */
	public static final String sUrl = BaseApplication.getBaseApplication().getString(com.mirono.mobilestore.R.string.push_api_url);
	public static final String sUrl_item = BaseApplication.getBaseApplication().getString(com.mirono.mobilestore.R.string.push_mgt_url);
	
	/**
	 * Creates a new ServiceManager on each call and sets the launcher icon for notifications
	 * before starting it.
	 */
	public static void startSevice(Context context) {
		ServiceManager serviceManager = new ServiceManager(context);
		serviceManager.setNotificationIcon(R.drawable.ic_launcher);
		serviceManager.startService();
	}


	/**
	 * 帐号与设备绑定
	 * @param context
	 * @param account  帐号 11位
	 */
	public static void bindAccount(final Context context, String deviceId , String account) {

        BindAndoridMobile manager = new BindAndoridMobile(sUrl);
        manager.setLoadListener(new AbstractManager.OnLoadListener<ReturnBean>() {

			@Override
			public void start() {
				
			}

			@Override
			public void end(ReturnBean result) {
				// Any non-null reply starts the service, whatever its retCode. A failed or non-200
				// request yields null and starts nothing.
				if(result!=null){
           		startSevice(context);
				}
			}
        	
        });
        manager.bind(context, deviceId, account);
		
	}

	

}
