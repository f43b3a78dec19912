/*
 * Loads a web response and turns its JSON into a Commonbean. The result code is read under
 * "resultCode", falling back to "result_code", and the strategy field is read from the key named
 * by the constructor's tag. The instance path uses its own mTag. The static one-argument overload
 * uses the shared static tag.
 */
package com.mirono.newmobilestore.base;

import android.content.Context;

import com.mirono.newmobilestore.util.DataUtils;
import com.mirono.newmobilestore.util.StringUtil;
import com.mirono.newmobilestore.view.AbstractWebLoadManager;

import org.json.JSONObject;

public class CommonDetailManager extends AbstractWebLoadManager<Commonbean>
{

	/**
	 * Static, so the most recently constructed manager's tag applies to
	 * paserNewsList(String).
	 */
	private static String tag;

	private final String mTag;

	public CommonDetailManager(Context context, String url, String tag)
	{
		super(context, url);
		CommonDetailManager.tag = tag;
		this.mTag = tag;
	}

	@Override
	protected Commonbean paserJSON(String json)
	{
		Commonbean mesNew = paserNewsList(json, mTag);
		return mesNew;
	}

	public static Commonbean paserNewsList(String json)
	{
		return paserNewsList(json, tag);
	}

	/**
	 * Returns null when the text is not a JSON object. optString gives "" for a missing key, so
	 * with tag "x" and no "x" in the JSON the strategy is "".
	 */
	private static Commonbean paserNewsList(String json, String tag)
	{
		JSONObject jsonObject = DataUtils.stringToJsonObject(json);
		if(jsonObject == null)
		{
			return null;
		}
		Commonbean mCommonbean = new Commonbean();
		mCommonbean.setResult_code(jsonObject.optString("resultCode"));
		if(StringUtil.isNullOrEmpty(mCommonbean.getResult_code()))
		{
			mCommonbean.setResult_code(jsonObject.optString("result_code"));
		}
		mCommonbean.setSzoneStrategy(jsonObject.optString(tag));
		return mCommonbean;
	}

}
