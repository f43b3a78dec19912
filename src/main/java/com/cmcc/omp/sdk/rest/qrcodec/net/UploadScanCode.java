/*
 * Saves one scanned barcode to the local DBBarcode store. When the device is online, it then
 * uploads every stored row and deletes those rows once the server returns code 0. It runs as an
 * AsyncTask whose first string argument is the barcode.
 */
package com.cmcc.omp.sdk.rest.qrcodec.net;

import android.app.Activity;
import android.os.AsyncTask;

import com.cmcc.omp.sdk.rest.qrcodec.common.Function;
import com.cmcc.omp.sdk.rest.qrcodec.common.GlobalData;
import com.cmcc.omp.sdk.rest.qrcodec.common.PushSharePreference;
import com.cmcc.omp.sdk.rest.qrcodec.data.BarcodeLog;
import com.cmcc.omp.sdk.rest.qrcodec.db.DBBarcode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class UploadScanCode extends AsyncTask<String, Void, Void>
{

	private DBBarcode dbBarcode;
	private Activity activity;

	
	public UploadScanCode(Activity activitys)
	{
		// The GlobalData and PushSharePreference objects are not kept, so only their construction
		// with the activity matters.
		activity = activitys;
		new GlobalData(activity);
		new PushSharePreference(activity);
		dbBarcode = new DBBarcode(activity);
	}
	
	protected Void doInBackground(String... arg)
	{
		BarcodeLog pushData = new BarcodeLog();
		pushData.mobile = "";
		pushData.barcode = arg[0];
		pushData.time = Function.getCurrDate("");
		
		// The scan is stored before any network check, so an offline scan stays in the store for a
		// later run to upload.
		dbBarcode.inert(pushData);

		
		if (Function.isNetAvailable(activity))  //判断是否联网
		{
			List upList = new ArrayList();	//	存放到服务器
			Client client = new Client();
			List list = dbBarcode.getUserList();

			if (list != null && list.size() > 0)
			{
				for (Iterator it = list.iterator(); it.hasNext();)
				{
					BarcodeLog pID = (BarcodeLog) it.next();
					// Each row's mobile field is replaced in place with its encrypted form using
					// GlobalData.key.
					pID.mobile = Function.encrypt(pID.mobile, GlobalData.key);
					upList.add(pID);
				}

				if (Function.isNetAvailable(activity)) // 是否联网
				{
					com.cmcc.omp.sdk.rest.qrcodec.net.Status s = client.sendBarcodeLog(upList, Function.isCMWAP(activity),
							activity);
					if (s != null && s.code == 0)
					{
						String ids = "";

						String IDSlist="";
						for (Iterator it = list.iterator(); it.hasNext();)
						{
							BarcodeLog user = (BarcodeLog) it.next();
							IDSlist = IDSlist + (IDSlist == "" ? user.id+"" : ","+user.id);
							ids += user.barcode + " : " ;
						}

						// Rows are removed by a comma-separated id list; for example, ids 3, 7 and
						// 9 give "3,7,9".
						dbBarcode.delete(IDSlist);

					}
				}
			}
		
		}
		return null;
	}
}
