/*
 * Parses the business list response and decides whether it replaces the stored BomBean. The
 * constructor puts context and istel into static fields that the static parse methods read, so a
 * manager must be built before parsing. paserNewItems builds the Businesses. paserNewsList then
 * copies the user's add flags from the stored list onto them and saves through AppItemUtil. The
 * Boolean it returns is true only when a save happened.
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

public class BomBeanManager extends AbstractWebLoadManager<Boolean> {
	static String url;
	static Context context;
	private static boolean istel;

	public BomBeanManager(Context context, String url, boolean istel) {
		super(context, url);
		BomBeanManager.context = context;
		BomBeanManager.url = url;
		BomBeanManager.istel = istel;
	}

	@Override
	protected Boolean paserJSON(String json) {
		return paserNewsList(json);
	}

	public static Boolean paserNewsList(String json) {
		// Stays null when the response is not a JSON object, which tells a parse failure apart
		// from false, meaning nothing was saved.
		Boolean b = null;
		JSONObject jsonObject = DataUtils.stringToJsonObject(json);
		if (jsonObject == null) {
			return b;
		}
		BomBean blbean = new BomBean();
		blbean.setAppcode(jsonObject.optString("appcode"));
		blbean.setIstel(istel);
		blbean.setAppversion(jsonObject.optInt("appversion"));
		JSONArray jsonArray = jsonObject.optJSONArray("businesses");
		List<Businesses> ls = paserNewItems(jsonArray);
		blbean.setList(ls);
		BomBean lbean = AppItemUtil.getInstance().getBomBean(context);
		boolean isday = false;
		// blbean is never null here; its list is null when "businesses" is missing or empty, and
		// then the stored bean is cleared.
		if (blbean != null && blbean.getList() != null) {
			if (lbean != null && lbean.getList() != null) {
				// A different appcode or a higher appversion replaces the stored list. The same
				// code with an equal or lower version keeps the stored list and returns false.
				// Before saving, each new item whose non-blank businesscode matches a stored one,
				// ignoring case, takes the stored add flag. Example: if stored A is added and the
				// new list has A and B, A comes out added and B does not.
				if (!blbean.getAppcode().equalsIgnoreCase(lbean.getAppcode())) {
					List<Businesses> netList = blbean.getList();
					List<Businesses> locList = lbean.getList();
					for (Businesses nl : netList) {
						for (Businesses rl : locList) {
							if (!StringUtil.isNullOrWhitespaces(nl
									.getBusinesscode())
									&& !StringUtil.isNullOrWhitespaces(rl
											.getBusinesscode())
									&& nl.getBusinesscode().equalsIgnoreCase(
											rl.getBusinesscode())) {
								nl.setAdd(rl.isAdd());
							}
						}
					}
					isday = AppItemUtil.getInstance().saveBomBean(context,
							blbean);
				} else if (blbean.getAppversion() > lbean.getAppversion()) {
					List<Businesses> netList = blbean.getList();
					List<Businesses> locList = lbean.getList();
					for (Businesses nl : netList) {
						for (Businesses rl : locList) {
							if (!StringUtil.isNullOrWhitespaces(nl
									.getBusinesscode())
									&& !StringUtil.isNullOrWhitespaces(rl
											.getBusinesscode())
									&& nl.getBusinesscode().equalsIgnoreCase(
											rl.getBusinesscode())) {
								nl.setAdd(rl.isAdd());
							}
						}
					}
					isday = AppItemUtil.getInstance().saveBomBean(context,
							blbean);
				} else if (blbean.getAppversion() > lbean.getAppversion()) {
					isday = AppItemUtil.getInstance().saveBomBean(context,
							blbean);
				}
			} else {
				// With no stored list, the new one is saved as is, so each item keeps its
				// "fristadd" value.
				isday = AppItemUtil.getInstance()
						.saveBomBean(context, blbean);
			}
		} else {
			AppItemUtil.getInstance().cleanBomBean(context);
		}

		b = isday;
		return b;
	}

	public static List<Businesses> paserNewItems(JSONArray jsonArray) {
		List<Businesses> beans = null;
		// An absent array, or one printing as empty, yields null rather than an empty list.
		if (jsonArray == null || "".equals(jsonArray.toString())
				|| "{}".equals(jsonArray.toString())
				|| jsonArray.toString().equalsIgnoreCase("null")) {
			return beans;
		}
		beans = new ArrayList<Businesses>();
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject jsonObject = jsonArray.optJSONObject(i);
			Businesses bean = new Businesses();
			bean.setBusinesscode(jsonObject.optString("businesscode"));
			bean.setBusinessicon(jsonObject.optString("businessicon"));
			bean.setBusinessid(jsonObject.optString("businessid"));
			bean.setBusinessname(jsonObject.optString("businessname"));
			bean.setClientdownurl(jsonObject.optString("clientdownurl"));
			bean.setClientinvoke(jsonObject.optString("clientinvoke"));
			buildInvoke(bean.getClientinvoke(), bean);
			bean.setFixed(jsonObject.optInt("fixed"));
			bean.setIslogin(jsonObject.optBoolean("islogin"));
			bean.setNewtag(jsonObject.optString("newtag"));
			bean.setOther(jsonObject.optString("other"));
			bean.setSearchurl(jsonObject.optString("searchurl"));
			bean.setType(jsonObject.optInt("type"));
			bean.setBusinessdisdescribe(jsonObject
					.optString("businessdisdescribe"));
			bean.setMusthide(jsonObject.optBoolean("musthide"));
			// "fristadd" sets the default add state only while no list is stored. Once one exists,
			// every new item starts unadded and gets its flag from the merge in paserNewsList.
			bean.setAdd(jsonObject.optBoolean("fristadd"));
			BomBean beanl = AppItemUtil.getInstance().getBomBean(context);
			if (beanl != null && beanl.getList() != null) {
				bean.setAdd(false);
			}
			beans.add(bean);
		}
		return beans;
	}

	/**
	 * Splits "package;class;action" at semicolons: "a;b;c" sets package a, class b and action c.
	 * Any other number of parts leaves all three unset.
	 */
	public static void buildInvoke(String invoke, Businesses bs) {
		if (!StringUtil.isNullOrWhitespaces(invoke)) {
			String[] contents = invoke.split(";");
			if (contents.length == 3) {
				bs.setPackagename(contents[0]);
				bs.setClassname(contents[1]);
				bs.setActionname(contents[2]);
			}
		}
	}
}
