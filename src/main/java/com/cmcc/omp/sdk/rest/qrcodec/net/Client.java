/*
 * Sends XML requests to the server URL in the qr_client_server string resource and reads the XML
 * replies by converting them with org.json's XML class. Each public method builds its body with an
 * API helper and posts it with Http.doPost. If a CMWAP attempt returns an empty string, it posts
 * once more without CMWAP. parseStatus turns any reply into a Status. Internet and getKey read
 * their own element under cmcc/body only when that status has code 0.
 */
package com.cmcc.omp.sdk.rest.qrcodec.net;

import android.app.Activity;

import com.cmcc.omp.sdk.rest.qrcodec.common.Base64;
import com.cmcc.omp.sdk.rest.qrcodec.common.InternetData;
import com.mirono.mobilestore.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.XML;

public class Client
{

	/**
	 * Never returns null: a Status with empty strings is made first. That object is returned when
	 * the reply is too short. org.json throws JSONException for a missing element, so a reply
	 * without cmcc/body/status ends in the catch below.
	 */
	private static Status parseStatus(String result)
	{

		Status s = new Status();
		s.StatusText = "";
		s.TransactionID = "";
		s.PicData = "";
		s.AssistNumber = "";
		// Replies of five characters or fewer skip parsing, including the empty string left after
		// both posts fail.
		if (result.length() > 5)
		{
			try
			{
				JSONObject json = XML.toJSONObject(result);
				if (json != null)
				{
					JSONObject status = json.getJSONObject("cmcc").getJSONObject("body")
							.getJSONObject("status");
					if (status != null)
					{
						s = new Status();
						try
						{
							s.StatusCode = Integer.parseInt(status.getString("code"));
							s.StatusText = status.getString("text");
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
						// PicData and AssistNumber come from cmcc/ResData, not cmcc/body, and are
						// read only for status code 10000.
						if (s.StatusCode == 10000)
						{
							JSONObject internet = json.getJSONObject("cmcc").getJSONObject("ResData");
							if (internet != null)
							{
								try
								{
									s.PicData = internet.getString("PicData");
									s.AssistNumber = internet.getString("AssistNumber");
								}
								catch (Exception e)
								{
									e.printStackTrace();
								}
							}
						}
					}
				}
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}

		return s;
	}

	public InternetData Internet(int flag, String mobile, String barcode, boolean isCmwap, Activity context)
	{

		String temp;
		InternetData data = new InternetData();

		String postBody = API.getInternetXML(flag, mobile, barcode, context);

		temp = Http.doPost(context.getString(R.string.qr_client_server), postBody, isCmwap);
		// An empty reply over CMWAP counts as a failed route, so the same body is posted again
		// with CMWAP off.
		if (isCmwap && temp.length() == 0)
			temp = Http.doPost(context.getString(R.string.qr_client_server), postBody, false);

		Status status = parseStatus(temp);

		data.status = status;

		if (status != null && status.code == 0)
		{
			try
			{
				JSONObject json = XML.toJSONObject(temp);
				if (json != null)
				{
					JSONObject internet = json.getJSONObject("cmcc").getJSONObject("body")
							.getJSONObject("internet");
					// The content element holds Base64 text, and its decoded bytes become the URL
					// string.
					data.url = new String(Base64.decode(internet.getString("content"), 0));
				}
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}

		}

		return data;
	}

	public String getKey(boolean isCmwap, Activity context)
	{
		String key = null;
		String temp;
		String postBody = API.getKeyXML(context);

		temp = Http.doPost(context.getString(R.string.qr_client_server), postBody, isCmwap);
		if (isCmwap && temp.length() == 0)
			temp = Http.doPost(context.getString(R.string.qr_client_server), postBody, false);

		Status status = parseStatus(temp);

		if (status != null && status.code == 0)
		{
			try
			{
				JSONObject json = XML.toJSONObject(temp);
				if (json != null)
				{
					JSONObject encrypt = json.getJSONObject("cmcc").getJSONObject("body")
							.getJSONObject("encrypt");
					key = encrypt.getString("key");
				}
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}

		return key;
	}

	public Status sendAction(boolean isCmwap, Activity context)
	{
		String temp;
		String postBody = API.getActionXML(context);

		temp = Http.doPost(context.getString(R.string.qr_client_server), postBody, isCmwap);
		if (isCmwap && temp.length() == 0)
			temp = Http.doPost(context.getString(R.string.qr_client_server), postBody, false);

		// Unlike the other methods, an empty reply yields null instead of a blank Status, so
		// callers must check for null.
		if (!"".equals(temp))
		{
			return parseStatus(temp);
		}

		return null;
	}

	public Status sendBarcodeLog(List list, boolean isCmwap, Activity context)
	{
		String temp;
		String postBody = API.getBarcodeLog(list, context);

		temp = Http.doPost(context.getString(R.string.qr_client_server), postBody, isCmwap);
		if (isCmwap && temp.length() == 0)
			temp = Http.doPost(context.getString(R.string.qr_client_server), postBody, false);

		// An empty reply still yields a non-null Status with blank strings.
		Status state = parseStatus(temp);

		return state;

	}

}
