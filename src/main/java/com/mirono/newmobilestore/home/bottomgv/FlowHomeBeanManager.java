/*
 * Parses a web JSON response listing businesses and stores only the first entry through
 * AppItemUtil, returning what that save reports. The constructor writes the context, url and istel
 * into static fields, and the static parser reads them, so the values from the most recently built
 * instance are the ones used. A response that is not a JSON object returns null; an empty or
 * missing list saves a blank Businesses and returns false.
 */
package com.mirono.newmobilestore.home.bottomgv;

import android.content.Context;

import com.mirono.newmobilestore.util.DataUtils;
import com.mirono.newmobilestore.util.StringUtil;
import com.mirono.newmobilestore.view.AbstractWebLoadManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FlowHomeBeanManager extends AbstractWebLoadManager<Boolean> {

	/**
	 * Static and shared across instances, so building one manager changes the context that every
	 * later parse uses.
	 */
	static Context context;
	static String url;
	private static boolean istel;

	public FlowHomeBeanManager(Context context, String url, boolean istel) {
		super(context, url);
		FlowHomeBeanManager.context = context;
		FlowHomeBeanManager.url = url;
		FlowHomeBeanManager.istel = istel;
	}

	@Override
	protected Boolean paserJSON(String content) {
		return paserNewsList(content);
	}

	public static Boolean paserNewsList(String content) {
		JSONObject jsonObject = DataUtils.stringToJsonObject(content);
		if (jsonObject == null)
			return null;

		BomBean bomBean = new BomBean();
		bomBean.setAppcode(jsonObject.optString("appcode"));
		bomBean.setIstel(istel);
		bomBean.setAppversion(jsonObject.optInt("appversion"));
		JSONArray jsonArray = jsonObject.optJSONArray("businesses");
		List<Businesses> businessesnet = paserNewItems(jsonArray);
		// Entries after the first are parsed but not saved.
		if (businessesnet != null && businessesnet.size() > 0) {
			return AppItemUtil.getInstance().saveFlowHomeClass(context, businessesnet.get(0));
		} else {
			// saves an empty entry, but still reports false
			AppItemUtil.getInstance().saveFlowHomeClass(context, new Businesses());
			return false;
		}
	}

	private static List<Businesses> paserNewItems(JSONArray jsonArray) {
		// Any of these conditions means no list, which the caller treats like an empty one.
		if (jsonArray == null || "".equals(jsonArray.toString()) || "{}".equals(jsonArray.toString())
				|| jsonArray.toString().equalsIgnoreCase("null")) {
			return null;
		}

		List<Businesses> items = new ArrayList<Businesses>();
		// Each element is read with optJSONObject, so every element is expected to be an object.
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject itemJo = jsonArray.optJSONObject(i);
			Businesses item = new Businesses();
			item.setBusinesscode(itemJo.optString("businesscode"));
			item.setBusinessicon(itemJo.optString("businessicon"));
			item.setBusinessid(itemJo.optString("businessid"));
			item.setBusinessname(itemJo.optString("businessname"));
			item.setClientdownurl(itemJo.optString("clientdownurl"));
			item.setClientinvoke(itemJo.optString("clientinvoke"));
			buildInvoke(item.getClientinvoke(), item);
			item.setFixed(itemJo.optInt("fixed"));
			item.setIslogin(itemJo.optBoolean("islogin"));
			item.setNewtag(itemJo.optString("newtag"));
			item.setOther(itemJo.optString("other"));
			item.setSearchurl(itemJo.optString("searchurl"));
			item.setType(itemJo.optInt("type"));
			item.setBusinessdisdescribe(itemJo.optString("businessdisdescribe"));
			item.setMusthide(itemJo.optBoolean("musthide"));
			item.setAdd(itemJo.optBoolean("fristadd"));
			items.add(item);
		}
		return items;
	}

	// invoke format: package;class;action
	public static void buildInvoke(String invoke, Businesses b) {
		// Fields are set only for exactly three parts. "a;b;c" fills all three, while "a;b" and
		// "a;b;" leave them unset, because split drops trailing empty strings.
		if (!StringUtil.isNullOrWhitespaces(invoke)) {
			String[] strs = invoke.split(";");
			int len = strs.length;
			if (len == 3) {
				b.setPackagename(strs[0]);
				b.setClassname(strs[1]);
				b.setActionname(strs[2]);
			}
		}
	}

}
