/*
 * Sends statistics requests. The singleton from getInstance weakly remembers the latest Activity.
 * When FlowStatHelper's shared executor exists, toWebStatUtile fires an XML request through
 * NewBaseAsyncTask; otherwise it builds a FlowStatHelper from the remembered Activity and does not
 * send the URL. The string helpers build the query parameters that callers append. The parsed
 * ResultBean is ignored, since both result callbacks are empty.
 */
package com.mirono.newmobilestore.util;

import android.app.Activity;

import com.mirono.newmobilestore.base.async.BaseXmlDoing;
import com.mirono.newmobilestore.base.async.NewBaseAsyncTask;
import com.mirono.newmobilestore.bean.ResultBean;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;

import org.xmlpull.v1.XmlPullParser;

public class StatUtile
{

	private ExecutorService				executorService;
	public static StatUtile				statUtile;
	private static WeakReference<Activity>	activityRef;

	/**
	 * Only the first call creates the instance; every call keeps a weak reference to its
	 * Activity.
	 */
	public static StatUtile getInstance(Activity context)
	{
		if (statUtile == null)
		{
			statUtile = new StatUtile();
		}
		activityRef = new WeakReference<Activity>(context);
		return statUtile;
	}

	public void toWebStatUtile(String urlPth)
	{
		// The executor is read fresh from FlowStatHelper on every call. When it is null, this URL
		// is dropped, not queued for later.
		executorService = FlowStatHelper.executorService;
		if (executorService != null)
		{
			newNetLoad(urlPth);

		}
		else
		{
			// The weak reference may already be cleared after the Activity was collected, and a
			// null result skips creating the helper.
			Activity current = activityRef == null ? null : activityRef.get();
			if (current != null)
			{
				FlowStatHelper.flowStatHelper = new FlowStatHelper(current);
			}
		}
	}

	private void newNetLoad(String url)
	{
		final ResultBean resultBean = new ResultBean();
		// The parser callback writes into the captured resultBean rather than into its t argument.
		NewBaseAsyncTask asyncTask = new NewBaseAsyncTask(
				true, resultBean, url, null, new BaseXmlDoing<ResultBean>()
		{

					@Override
					public void startTagDo(String tagName, XmlPullParser xmlPullParser, ResultBean t)
					{
						// Only a result element is read; its code and msg attributes each fill two
						// fields of the bean, and every other tag is ignored.
						if (tagName.equals("result"))
						{
							resultBean.setCode(xmlPullParser.getAttributeValue(null, "code"));
							resultBean.setMcode(xmlPullParser.getAttributeValue(null, "code"));
							resultBean.setMmsg(xmlPullParser.getAttributeValue(null, "msg"));
							resultBean.setMessage(xmlPullParser.getAttributeValue(null, "msg"));
						}
					}

					@Override
					public void initXmlPull(XmlPullParser xmlPullParser)
					{

					}

					@Override
					public void endTagDo(String tagName, XmlPullParser xmlPullParser, ResultBean t)
					{

					}
				}, new NewBaseAsyncTask.AsyncTaskBack<ResultBean>()
				{

					@Override
					public void nomalBack(ResultBean result)
					{
						// 请求正常的回调
					}

					@Override
					public void errorBack(String msg)
					{
						// 请求失败之后的回调
					}

					@Override
					public void backPress()
					{

					}
				});
		asyncTask.execute();
	}

	private void close(InputStream is)
	{
		if (is != null)
		{
			try
			{
				is.close();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * 流量统计
	 */
	public String stringLiuliang(String phoneNumber, int fc, int flowType)
	{
		// Example: ("123", 2, 1) gives "tel=123&fc=2&flowType=1". Values are concatenated as they
		// are, with no URL encoding.
		return "tel=" + phoneNumber + "&fc=" + fc + "&flowType=" + flowType;

	}

	public String stringFormat(String phoneNumber)
	{
		return "tel=" + phoneNumber;
	}

	public String stringFormat(String phoneNumber, String count)
	{
		return "tel=" + phoneNumber + "&info=" + count;
	}

}
