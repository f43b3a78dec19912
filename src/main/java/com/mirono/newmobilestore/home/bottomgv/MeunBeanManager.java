/*
 * Turns a server JSON response into Businesses items for the menu. paserJSON hands the content to
 * paserNewsList, which takes the "businesses" array. paserNewItems copies each object's fields
 * into a Businesses item and calls buildInvoke to split clientinvoke into package, class and
 * action names. While parsing, it also sets the "meun_tag" preference.
 */
package com.mirono.newmobilestore.home.bottomgv;

import android.content.Context;

import com.mirono.newmobilestore.util.DataUtils;
import com.mirono.newmobilestore.util.PreferenceUtils;
import com.mirono.newmobilestore.util.StringUtil;
import com.mirono.newmobilestore.view.AbstractWebLoadManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MeunBeanManager extends AbstractWebLoadManager<List<Businesses>>{


	static Context context;
	public MeunBeanManager(Context context, String url) {
		super(context, url);
		// Every new instance overwrites the shared static context.
		MeunBeanManager.context = context;
	}
	static String url ;
	private static boolean istel=false;

	@Override
	protected List<Businesses> paserJSON(String content) {
		return paserNewsList(content);
	}
	
	public static List<Businesses> paserNewsList(String content) {
		JSONObject jsonObject = DataUtils.stringToJsonObject(content);
		if (jsonObject == null) {
			// Content that does not parse to a JSON object gives null rather than an empty list.
			return null;
		}


		JSONArray jsonArray = jsonObject.optJSONArray("businesses");
		return paserNewItems(jsonArray);
	}
	
	private static List<Businesses> paserNewItems(JSONArray jsonArray) {
		List<Businesses> result = null;

		// A missing array returns null, while an empty "[]" passes this check and yields an empty
		// list.
		if (jsonArray == null || "".equals(jsonArray.toString()) || "{}".equals(jsonArray.toString()) || jsonArray.toString().equalsIgnoreCase("null")) {
			return result;
		} else {
			result = new ArrayList<Businesses>();
		}

		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject jsonObj = jsonArray.optJSONObject(i);
			Businesses newsBean = new Businesses();

			newsBean.setBusinesscode(jsonObj.optString("businesscode"));
			newsBean.setBusinessicon(jsonObj.optString("businessicon"));
			newsBean.setBusinessid(jsonObj.optString("businessid"));
			newsBean.setBusinessname(jsonObj.optString("businessname"));
			newsBean.setClientdownurl(jsonObj.optString("clientdownurl"));
			newsBean.setClientinvoke(jsonObj.optString("clientinvoke"));
			// Called right after clientinvoke is set, so the package, class and action names come
			// from that string.
			buildInvoke(newsBean.getClientinvoke(),newsBean);
			newsBean.setFixed(jsonObj.optInt("fixed"));
			newsBean.setIslogin(jsonObj.optBoolean("islogin"));
			newsBean.setNewtag(jsonObj.optString("newtag"));
			newsBean.setOther(jsonObj.optString("other"));
			newsBean.setSearchurl(jsonObj.optString("searchurl"));
			newsBean.setType(jsonObj.optInt("type"));
			newsBean.setBusinessdisdescribe(jsonObj.optString("businessdisdescribe"));
			newsBean.setMusthide(jsonObj.optBoolean("musthide"));
			newsBean.setAdd(jsonObj.optBoolean("fristadd"));
			// The parsed newtag is overwritten with "1", so the check below holds for every item
			// and sets meun_tag to true whenever the array has at least one entry.
			newsBean.setNewtag("1");
			if (!StringUtil.isNullOrWhitespaces(newsBean.getNewtag())&&newsBean.getNewtag().equalsIgnoreCase("1")) {
				PreferenceUtils.getConfiguration().putBoolean("meun_tag", true);
			}
			result.add(newsBean);
		}
		

		return result;
	 }


/**
 * 创建客户方安装包信息
 */
public static void buildInvoke(String clienndkinvoke,
		Businesses clientInvokeBean) {
	if (!StringUtil.isNullOrWhitespaces(clienndkinvoke)) {
		// Only exactly three parts are used: "com.a;.Main;act" gives package com.a, class .Main
		// and action act. Because split drops trailing empty strings, "com.a;.Main;" has two parts
		// and leaves the item unchanged.
		String[] invokes = clienndkinvoke.split(";");

		// 格式: 包名;类名;action
		if (invokes.length == 3) {
			clientInvokeBean.setPackagename(invokes[0]);
			clientInvokeBean.setClassname(invokes[1]);
			clientInvokeBean.setActionname(invokes[2]);
		}
	}
}
}
